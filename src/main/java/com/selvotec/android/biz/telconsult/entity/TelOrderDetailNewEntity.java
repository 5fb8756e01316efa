/*
 * Extends ResponseEntity with a newer phone order detail: content carries patient data, flags,
 * lists of photos, history, conditions, allergies and hospitals, and nested medicine and
 * prescription records. Boolean checks on Content and Photo read the string flags, mostly with "1"
 * meaning true. The outer getCallTimeStatus, canCall and convertPhotoList2Map all read content, so
 * it must be set before they are called.
 */
package com.selvotec.android.biz.telconsult.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：电话订单详情
 */
public class TelOrderDetailNewEntity extends ResponseEntity {

    /**
     * These hold the same values as the TelOrderDetail constants, so codes from either class
     * compare equal.
     */
    public static final int STATUS_ERROR = 3840;
    public static final int STATUS_BOTH_UNDECIDE = 3841;//医患均未确认
    public static final int STATUS_DOCTOR_DECIDED = 3842;//医生确认，患者未确认
    public static final int STATUS_BOTH_DECIDED = 3843;//双方已确认，等待通话
    public static final int STATUS_TALK_OUT = 3844;//订单已通时

    public Content content;

    /**
     * Tests callStatus against "0" to "3": "1" yields STATUS_DOCTOR_DECIDED, and anything else,
     * including null, yields STATUS_ERROR. Content.isOrderCompleted checks the same "3".
     */
    public int getCallTimeStatus() {
        return TextUtils.equals(content.callStatus, "0") ? STATUS_BOTH_UNDECIDE :
                TextUtils.equals(content.callStatus, "1") ? STATUS_DOCTOR_DECIDED :
                        TextUtils.equals(content.callStatus, "2") ? STATUS_BOTH_DECIDED :
                                TextUtils.equals(content.callStatus, "3") ? STATUS_TALK_OUT : STATUS_ERROR;
    }


    /**
     * Unlike TelOrderDetail, this copies only thumbnailUrl, url and innerHtml for each Photo,
     * under the single "attachments" key. photoList must be non-null, and two photos give a list
     * of two three-key maps.
     */
    public Map<String, Object> convertPhotoList2Map() {
        Map<String, Object> innerMap = new HashMap<>();

        ArrayList<Map<String, String>> imagePathList = new ArrayList<>();

        // Iterates in list order, so attachment positions match photoList indexes.
        for (Photo photo : content.photoList) {
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("thumbnailUrl", photo.thumbnailUrl);
            tempMap.put("url", photo.url);
            tempMap.put("innerHtml", photo.innerHtml);

            imagePathList.add(tempMap);
        }

        innerMap.put("attachments", imagePathList);

        return innerMap;
    }


    /**
     * Makes the same test as Content.canCall but reaches it through content, which must be
     * non-null.
     */
    public boolean canCall() {
        return TextUtils.equals(content.canCall, "1");
    }

    /**
     * String flags are read by the boolean methods below, and null on any flag field reads as
     * false.
     */
    public static class Content {
        public String flowId;
        public String teamFlowId;
        public String flowTips;
        public String isSigned;
        public String isSpeedTel;//是否是抢电话订单
        public String orderTag;//（''  是普通电商，DIFF 户籍类订单）
        public String diseaseDesc;
        public String showSpeedTelAcceptBtn;//是否显示抢单提示
        public String showRejectOrder;//是否可以退单
        public String isShowSeePicture;//是否可以查看照片
        public String isTelCompleted;//是否打电话
        public String patientId;
        public String patientName;
        public String patientAge;
        public String patientGender;
        public String patientArea;

        public String disease;//病种
        public String callTime;//通话时间，后台返回： "2015-06-15 17:10-17:15"
        public String callStatus;//0-三方暂未确认 1-医生已确认 患者未确认 2-双方已经确认 3-订单已通话

        public String talkTimeAndCost;// 通话日期，时长，和费用
        public String medicalSuggest;//写处方的内容
        public String hasPatientHistoryData;//是否有过问病历和电话记录
        public String hasInteractRecord;//是否有过在线记录
        public String hospitalFalculty;//提供的医院科室
        public String purpose;//询问医生意见目的，例所有
        public String issueOrderTip;//主题下面提示文案，例 只能提供图文咨询
        public String canCall;// 是否可以拨打电话 1可以 0不可以
        public String hopeHelp;//期望医生怎样帮助他
        public String gestationStr;//孕周
        public String teamStatus;
        /**
         * Among these collections, only photoList is read in this class, by the outer
         * convertPhotoList2Map.
         */
        public ArrayList<Photo> photoList;//图片
        public ArrayList<MedicalHistory> medicalHistory;
        public Medicine medicine;
        public ArrayList<Condition> condition;
        public ArrayList<String> hospital;//医院
        public ArrayList<Allergy> allergy;//过敏
        public ArrayList<String> diseaseName;//病症
        public Prescription prescription;

        public boolean isSigned() {
            return TextUtils.equals("1", isSigned);
        }

        public boolean isTelCompleted() {
            return TextUtils.equals("1", isTelCompleted);
        }

        public boolean hasPatientHistoryData() {
            return TextUtils.equals(hasPatientHistoryData, "1");
        }

        public boolean hasInteractRecord() {
            return TextUtils.equals(hasInteractRecord, "1");
        }

        public boolean showRejectOrder() {
            return TextUtils.equals(showRejectOrder, "1");
        }

        public boolean isSpeedTel() {
            return TextUtils.equals("1", isSpeedTel);
        }

        /**
         * This is read independently of isSpeedTel; neither check consults the other.
         */
        public boolean showSpeedTelAcceptBtn() {
            return TextUtils.equals("1", showSpeedTelAcceptBtn);
        }

        /**
         * 通话结束
         */
        public boolean isOrderCompleted() {
            // Matches STATUS_TALK_OUT in getCallTimeStatus, so both report the same end state.
            return TextUtils.equals("3", callStatus);
        }


        /**
         * True for null as well as for an empty string.
         */
        public boolean isSuggestEmpty() {
            return TextUtils.isEmpty(medicalSuggest);
        }

        /**
         * 是否可以拨打电话 1可以 0不可以
         */
        public boolean canCall() {
            // Null or any value other than "1" also gives false, not only "0".
            return TextUtils.equals("1", canCall);
        }
    }

    /**
     * Both checks compare attachmentType, not the separate type field; a value other than the two
     * constants makes both false.
     */
    public static class Photo {
        //区分病历图片和手写处方
        private static final String TPYE_IMAGE = "image";//图片
        private static final String TPYE_HAND_WRITER = "handWriter";//在线处方、诊断书、手写处方

        public String attachmentId;
        public String thumbnailUrl;
        public String url;
        public String attachmentType;
        public String innerHtml;
        public String realAttachmentId;
        public String canClick;
        public String type;

        public boolean isImage() {
            return TextUtils.equals(TPYE_IMAGE, attachmentType);
        }

        public boolean isHandWriter() {
            return TextUtils.equals(TPYE_HAND_WRITER, attachmentType);
        }
    }

    public static class MedicalHistory {
        public String medicalHistoryDesc;//病历描述
        public String time;//时间
        public String medicalHistoryType;
    }

    public static class Condition {
        public String conditionDesc;//病情详情
        public String time;
    }

    /**
     * medicineAttachments reuses Photo, so the same attachmentType checks apply to those entries.
     */
    public static class Medicine {
        public ArrayList<MedicineDesc> medicineDesc;//药品内容
        public ArrayList<Photo> medicineAttachments;//处方单
    }

    public static class MedicineDesc {
        public String medicineDesc;
        public String medicineName;
    }

    public static class Allergy {
        public String allergyHistory;
        public String time;
        public String id;
    }

    public static class Prescription {
        public String buttonName;//处方按钮希望医生提供的建议等
        public String destUrl;
    }
}
