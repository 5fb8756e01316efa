/*
 * Extends ResponseData with a phone order's detail in content and derives ready-to-use values from
 * it. getCallTimeStatus maps the callStatus string onto the STATUS_ constants, the has, show and
 * can checks treat "1" as true, and convertPhotoList2Map reshapes photoList into a map of string
 * maps. Every helper reads content, so it must be set before any of them is called.
 */
package com.selvotec.android.biz.telconsult.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderDetail extends ResponseData {
    /**
     * Consecutive codes returned by getCallTimeStatus; STATUS_ERROR covers any callStatus outside
     * "0" to "3".
     */
    public static final int STATUS_ERROR = 3840;
    public static final int STATUS_BOTH_UNDECIDE = 3841;//医患均未确认
    public static final int STATUS_DOCTOR_DECIDED = 3842;//医生确认，患者未确认
    public static final int STATUS_BOTH_DECIDED = 3843;//双方已确认，等待通话
    public static final int STATUS_TALK_OUT = 3844;//订单已通时

    public Content content;


    /**
     * Checks "0" to "3" in turn: callStatus "2" yields STATUS_BOTH_DECIDED, while null or "4"
     * falls through to STATUS_ERROR.
     */
    public int getCallTimeStatus() {
        return TextUtils.equals(content.callStatus, "0") ? STATUS_BOTH_UNDECIDE :
                TextUtils.equals(content.callStatus, "1") ? STATUS_DOCTOR_DECIDED :
                        TextUtils.equals(content.callStatus, "2") ? STATUS_BOTH_DECIDED :
                                TextUtils.equals(content.callStatus, "3") ? STATUS_TALK_OUT : STATUS_ERROR;
    }


    /**
     * Builds a map with the single key "attachments", whose value is a list holding one seven-key
     * string map per Photo, in photoList order. photoList must be non-null; an empty list gives an
     * empty attachments list.
     */
    public Map<String, Object> convertPhotoList2Map() {
        Map<String, Object> innerMap = new HashMap<>();

        ArrayList<Map<String, String>> imagePathList = new ArrayList<>();

        for (Photo photo : content.photoList) {
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("realAttachmentId", photo.realAttachmentId);
            tempMap.put("attachmentId", photo.attachmentId);
            tempMap.put("thumbnailUrl", photo.thumbnailUrl);
            tempMap.put("url", photo.url);
            tempMap.put("attachmentType", photo.attachmentType);
            tempMap.put("innerHtml", photo.innerHtml);
            tempMap.put("canClick", photo.canClick);

            imagePathList.add(tempMap);
        }

        innerMap.put("attachments", imagePathList);

        return innerMap;
    }

    /**
     * Like the other flag checks here, this is true only for "1", and null reads as false.
     */
    public boolean hasPatientHistoryData() {
        return TextUtils.equals(content.hasPatientHistoryData, "1");
    }

    public boolean hasInteractRecord() {
        return TextUtils.equals(content.hasInteractRecord, "1");
    }

    public boolean showRejectOrder() {
        return TextUtils.equals(content.showRejectOrder, "1");
    }

    public boolean canCall() {
        return TextUtils.equals(content.canCall, "1");
    }

    /**
     * Flag fields hold "1" for true, as the outer checks read them; callTime stays an unparsed
     * range string.
     */
    public static class Content {

        public String flowId;
        public String flowTips;

        public String isSigned;

        public String isTelCompleted;

        public String isShowSeePicture;

        public String hasPatientHistoryData;

        public String showRejectOrder;
        /**
         * canCall 是否可以拨打电话 1可以
         */
        public String canCall;

        public String hasInteractRecord;

        public String patientId;

        public String patientName;

        public String patientGender;
        public String patientAge;
        public String patientArea;

        public String disease;


        /**
         * 后台返回： "2015-06-15 17:10-17:15"
         */
        public String callTime;
        /**
         * 0-三方暂未确认 1-医生已确认 患者未确认 2-双方已经确认 3-订单已通话
         */
        public String callStatus;

        public String diseaseDesc;
        // 通话日期，时长，和费用
        public String talkTimeAndCost;
        public String medicalSuggest;
        public String hospitalFalculty;
        public String purpose;
        public String issueOrderTip;//上方提示条

        public List<Photo> photoList;

    }

    /**
     * convertPhotoList2Map copies each field under its own name, and HashMap keeps null values as
     * they are.
     */
    public static class Photo {

        public String realAttachmentId;
        public String attachmentId;
        public String thumbnailUrl;
        public String url;
        public String attachmentType;
        public String innerHtml;
        public String canClick;

    }
}
