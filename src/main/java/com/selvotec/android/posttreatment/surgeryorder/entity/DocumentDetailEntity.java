/*
 * Holds one document's details. Every value in Content is a String, including age, open time and
 * status, so callers parse or format them themselves.
 */
package com.selvotec.android.posttreatment.surgeryorder.entity;

import com.selvotec.android.base.api.ResponseData;

public class DocumentDetailEntity extends ResponseData {

    public Content content;

    public static class Content {
        public String status;
        public String statusDesc;
        public String documentId;
        public String patientId;
        public String patientName;
        public String patientAge;
        public String initialDiagnosis;
        public String operationName;
        public String operationHospitalName;
        public String city;
        public String province;
        public String openTime;
        public String doctorTell;
        public String helperPhoneNumber;
        public String patientSex;
    }

}
