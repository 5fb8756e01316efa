/*
 * Response whose content holds an isSuccess string; the hospital-time screen parses it as a
 * number, with 1 meaning the change succeeded.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.entity;

import com.selvotec.android.base.api.ResponseData;

public class ConfirmHospitalTimeEntity extends ResponseData{

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {

        private String isSuccess;

        public String getIsSuccess() {
            return isSuccess;
        }
    }
}
