/*
 * Holds an order detail response with three parts in Content: DocumentInfo for the patient case,
 * OrderEntity for the order itself and a list of LowerDoctor entries. Every value is a String
 * except LowerDoctor.isCheckd, a local flag that starts false. AddLowerDoctorFragment also builds
 * a LowerDoctor itself and posts it on EventBus after a successful add, so the type also serves as
 * an event payload.
 */
package com.selvotec.android.posttreatment.surgeryorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class OrderDetailEntity extends ResponseData {

    public Content content;

    public static class Content {
        public DocumentInfo documentInfo;
        public OrderEntity orderInfo;
        public List<LowerDoctor> lowerDoctorList;
    }

    public static class DocumentInfo {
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
        /**
         * expectOperationTime is the one field DocumentInfo has beyond the set in
         * DocumentDetailEntity.Content.
         */
        public String expectOperationTime;

    }

    public static class OrderEntity {
        public String orderId;
        public String flowId;
        public String patientCaseId;
        public String processStatus;
        public String processStatusDesc;
        public String lowerDoctorId;
        public String lowerDoctorName;
        public String lowerDoctorFacultyName;
        public String hospitalTime;
        public String operationTime;
        public String chargeName;
        public String price;
        public String cooperateHospitalId;
        public String operationHospitalName;
        public String orderStatusDesc;
        public String expertName;
        public String expertHospitalName;

    }

    public static class LowerDoctor {
        public String id;
        public String name;
        public String facultyName;
        /**
         * Starts false for every new instance, including the ones built in
         * AddLowerDoctorFragment.submitSuccess.
         */
        public boolean isCheckd =false;
    }
}
