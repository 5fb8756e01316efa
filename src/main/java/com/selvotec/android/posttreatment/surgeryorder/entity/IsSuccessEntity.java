/*
 * Holds a response whose Content gives isSuccess as a String, along with the lowerDoctorId and
 * documentId strings.
 */
package com.selvotec.android.posttreatment.surgeryorder.entity;

import com.selvotec.android.base.api.ResponseData;

public class IsSuccessEntity extends ResponseData {

    public Content content;

    public static class Content {
        public String isSuccess;
        public String lowerDoctorId;
        public String documentId;
    }
}
