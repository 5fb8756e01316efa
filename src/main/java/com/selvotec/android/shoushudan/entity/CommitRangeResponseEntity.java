/*
 * Response to submitting a surgery scope; content.isSuccess carries the result flag as a string.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 手术室-提交手术范围返回的Entity
 */
public class CommitRangeResponseEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String isSuccess;
    }

}
