/*
 * Response whose content carries only an isSuccess flag, kept as a String.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

public class AddOrCancelCollectionEntity extends ResponseData {

    /**
     * isSuccess : true
     */
    public ContentEntity content;

    public static class ContentEntity {
        public String isSuccess;
    }
}
