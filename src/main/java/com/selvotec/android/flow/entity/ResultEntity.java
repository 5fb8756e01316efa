/*
 * Response type whose content carries a result string and an isSuccess flag, neither of which is
 * interpreted here.
 */
package com.selvotec.android.flow.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class ResultEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String result;
        public String isSuccess;
    }
}
