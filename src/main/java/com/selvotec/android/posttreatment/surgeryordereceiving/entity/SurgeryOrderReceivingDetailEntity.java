/*
 * Response data for one order's detail. Content carries the order's status, expert, hospital, time
 * and pay fields, plus a nested DocumentInfo with the patient and diagnosis fields. Every value is
 * a public String with no logic, so readers must parse any number or date themselves. Nothing here
 * checks for null.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.entity;

import com.selvotec.android.base.api.ResponseData;

public class SurgeryOrderReceivingDetailEntity extends ResponseData {

    public Content content;

    public static class Content {

        public String salary;
        public String processStatusDesc;
        public String operationTimeDesc;
        public String lowerDoctorId;

        public DocumentInfo documentInfo;
        public String hasPatientHistoryData;
        public String patientCaseId;
        public String expertHospitalName;
        public String processStatus;
        public String expertName;
        public String orderStatusDesc;
        public String helperPhoneNumber;
        public String orderId;
        public String operationTime;
        public String hospitalTime;
        public String operationHospitalName ;

    }

    /**
     * Static nested class, so it can be created without an enclosing detail entity; all fields are
     * plain strings.
     */
    public static class DocumentInfo {
        public String operationName;
        public String city;
        public String initialDiagnosis;
        public String openTime;
        public String patientId;
        public String patientName;
        public String patientSex;
        public String documentId;
        public String province;
        public String patientAge;
    }
}
