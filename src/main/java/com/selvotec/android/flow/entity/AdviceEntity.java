/*
 * Response type extending ResponseEntity whose nested content holds a single adviceId string.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class AdviceEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public String adviceId;
    }
}
