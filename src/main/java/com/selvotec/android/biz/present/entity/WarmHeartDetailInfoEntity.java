/*
 * Holds the parsed detail of one warm-heart order. content carries the present, patient, doctor
 * and time fields as strings, and getStatus reads the status from it, giving "" when content is
 * absent.
 */
package com.selvotec.android.biz.present.entity;

import com.selvotec.android.base.api.ResponseData;

public class WarmHeartDetailInfoEntity extends ResponseData{
    /**
     * Same key name as the request parameter sent by WarmHeartListDetailInfoApi.
     */
    public static final String PRESENT_ORDER_ID = "presentOrderId";
    public WarmHeartDetailInfo content;
    public String getStatus(){
        return content==null?"":content.status;
    }

    public static class WarmHeartDetailInfo {
        public String presentName;
        public String presentImgUrl;
        public String price;
        public String status;
        public String patientName;
        public String patientImgUrl;
        public String doctorName;
        public String doctorImgUrl;
        public String giveTime;
        public String receiveTime;
        public String outTime;
    }

}
