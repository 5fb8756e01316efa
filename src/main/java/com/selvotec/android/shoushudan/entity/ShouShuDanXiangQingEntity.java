/*
 * Response with one surgery order's details. Its content groups the status, patient info, disease
 * info with attachments, and final surgery sites. It also holds doctor replies, remarks,
 * appointment and video times, the video room, refund text, patient additions and the clinic
 * schedule. Every leaf value is a String or a list; nothing is parsed or checked here, so callers
 * handle null and empty values.
 */
package com.selvotec.android.shoushudan.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class ShouShuDanXiangQingEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String status;
        public String statusDesc; // 手术单状态
        public PatientInfo patientInfo; // 基本信息
        public DiseaseInfo diseaseInfo; // 已填写信息
        /**
         * A list, since one order can hold several final sites. Each site has fee, contact,
         * estimate and insurance fields, plus isPrimary.
         */
        public ArrayList<FinalSurgerySite> finalSurgerySite; // 手术地点
        public ArrayList<String> spaceReply; // 医生建议
        public ArrayList<String> surgeryRemark; // 手术说明
        public String defaultTime4Str; // 约定时间
        public String roomId; // 约定视频的房间号
        public String videoTime;// 视频时间
        public String partRefundDesc; // 退款文案
        public ArrayList<PatientAddInfo> patientAddInfo; //患者补充信息
        public String baseFlowId; // 手术单id
        public ClinicSchedule clinicSchedule; // 医院门诊时间
    }

    public static class PatientInfo {
        public String patientName; // 患者姓名
        public String patientId;   // 患者ID
        public String sex;         // 患者性别
        public String age;         // 患者年龄
        public String belongToCity;// 所在城市
        public String relativeInfo;//与医生关系
    }

    public static class DiseaseInfo {
        public String diseaseName;                   // 病症
        public String otherDisease;                  // 其他疾病
        public String adviceHospital;                // 建议医院
        public String conditionDesc;                 // 具体病情描述
        /**
         * Uses AttachmentsEntity, the same type as patient additions, so one attachment display
         * can serve both.
         */
        public ArrayList<AttachmentsEntity> attachmentInfo; // 附件信息
    }

    public static class FinalSurgerySite {
        public String priceDesc;
        public String price;
        public String contactName;
        public String contactMobile;
        public String hospitalName;
        public String estimatedPrice; // 预计手术费
        public String estimatedTime;  // 预计排上时间
        public String isPrimary;      // 是否是转诊用户对接医院
        public String priceExplain;   // 费用说明
        public String medicare;       // 是否支持医保
        public String medicareDescDoctor; // 医保说明
    }

    /**
     * Each addition pairs its own description with its own attachment list.
     */
    public static class PatientAddInfo {
        public String conditionDesc; // 病情描述
        public ArrayList<AttachmentsEntity> attachmentInfo; // 附件信息
    }

    public static class ClinicSchedule {
        public String clinicTime;// 门诊时间
        public String clinicAddr;// 门诊地址
    }
}
