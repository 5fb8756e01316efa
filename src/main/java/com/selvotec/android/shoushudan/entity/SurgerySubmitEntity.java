/*
 * Generic operation result; the adapter's delete handler treats content.isSuccess equal to "1" as
 * success.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 手术室-操作结果返回的Entity
 */
public class SurgerySubmitEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String isSuccess;
    }
}
