/*
 * Data holder for the detail response about one patient at a field reception. It carries the order
 * with its disease text and attachments, the patient's profile, the booked time and place, and
 * flags for the records that are available. All fields are Strings or lists of nested holders.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class FieldClinacalReceptionPatientDetailEntity extends ResponseData {
    public Content content;

    public static class Content {

        public OrderInfo orderInfo;
        public PatientInfo patientInfo;
        public ReservationInfo reservationInfo;
        public DiseaseRecordInfo diseaseRecordInfo;
        /**
         * Unlike the other fields of Content, this one is private and has no accessor in this
         * class, so code that reads the public fields cannot see it.
         */
        private String flowInfoId;
    }

    public static class OrderInfo {
        public String diseaseName;
        public String diseaseDescription;
        public List<AttachmentInfo> attachmentInfo;
    }

    public static class AttachmentInfo {
        public String type;
        public String url;
        public String id;
        public String thumbnailUrl;
        public String innerHtml;
    }

    public static class PatientInfo {
        public String treatStatus;
        public String name;
        public String headImgUrl;
        public String phoneNumber;
        public String sex;
        public String age;
    }

    public static class ReservationInfo {
        public String treatAddress;
        public String faceTreatTime;
    }

    public static class DiseaseRecordInfo {
        public String hasPatientHistoryData;
        public String hasInteractRecord;
    }


}
