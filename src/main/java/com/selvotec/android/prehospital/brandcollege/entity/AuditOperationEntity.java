/*
 * Response to an audit action whose content carries only an isSuccess flag, kept as a String.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

public class AuditOperationEntity extends ResponseData {

    /**
     * isSuccess : true
     */

    public ContentEntity content;

    public static class ContentEntity {
        public String isSuccess;
    }
}
