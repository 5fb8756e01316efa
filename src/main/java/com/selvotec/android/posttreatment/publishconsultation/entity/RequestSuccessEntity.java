/*
 * Generic response whose content holds only an isSuccess flag, stored as a String.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import com.selvotec.android.base.api.ResponseData;


public class RequestSuccessEntity extends ResponseData {
    public Content content;

    public static class Content {

        public String isSuccess;
    }
}
