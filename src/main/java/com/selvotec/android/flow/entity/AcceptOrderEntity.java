/*
 * Response type extending ResponseEntity whose nested content holds a single baseFlowId string.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class AcceptOrderEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public String baseFlowId;
    }
}
