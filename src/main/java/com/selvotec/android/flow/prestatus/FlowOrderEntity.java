/*
 * Holds the parsed response for a flow order. Content groups three parts: the order terms, the
 * patient, and a BingliInfo record with its conditions, allergies, history, medicine and
 * attachments. No field has an initializer, so each field, including every list, stays null unless
 * the response sets it.
 */
package com.selvotec.android.flow.prestatus;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.flow.entity.TempletEntity;

import java.util.List;

public class FlowOrderEntity extends ResponseEntity {
    public Content content;

    /**
     * Every value, including canAccept and price, is kept as a String, so callers must parse or
     * compare strings themselves.
     */
    public static class OrderInfo {
        public String userId;
        public String teamReceptionId;
        public String orderId;
        public String canAccept;
        public String orderType;
        public String insuranceUrl;
        public String insuranceTip;
        public String price;
    }

    public static class Allergy {
        public String time;
        public String allergyHistory;
    }

    public static class Condition {
        public String time;
        public String conditionDesc;
    }

    public static class MedicalHistory {
        public String time;
        public String medicalHistoryType;
        public String medicalHistoryDesc;
    }

    public static class MedicineDesc {
        public String medicineName;
        public String medicineDesc;
    }

    /**
     * Pairs attachment entries with name and description entries; the two lists are separate and
     * not aligned by index in this class.
     */
    public static class Medicine {
        public List<TempletEntity.Attachment> medicineAttachments;
        public List<MedicineDesc> medicineDesc;
    }

    public static class CourseTime {
        public String patientCourseTime;
    }

    /**
     * medicineList is a single Medicine object, not a list. patientCourseTime is a list of
     * wrappers, each holding one string.
     */
    public static class BingliInfo {
        public String title;
        public String hopeHelp;
        public List<Condition> conditionList;
        public List<Allergy> allergyList;
        public List<MedicalHistory> medicalHistoryList;
        public List<TempletEntity.Attachment> checkAttachmentInfo;
        public List<CourseTime> patientCourseTime;
        //用药信息
        public Medicine medicineList;
        public List<TempletEntity.Attachment> writeReport;
        public List<String> diseaseNameList;
        public List<String> hospitalList;
        public String gestationStr;
    }

    public static class PatientInfo {
        public String name;
        public String sexAge;
        public String province;
        public String city;
        public String isReportPatient;
    }

    public static class Content {
        public BingliInfo bingliInfo;
        public PatientInfo patientInfo;
        public OrderInfo orderInfo;
    }
}
