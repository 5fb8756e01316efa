/*
 * Models the order detail response as nested plain holders. The content splits into patient data
 * and order data, and the order data lists the images the patient uploaded. Every field is a
 * string, including times, flags and sizes, so callers compare and parse them themselves.
 */
package com.selvotec.android.beauty.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 医美视频订单详情(cosmetology_videoOrderDetail)
 */
public class BeautyOrderDetailResponseEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public PatientInfo patientInfo;
        public OrderInfo orderInfo;
    }

    public static class PatientInfo {
        public String name;
        public String mobile;
        public String sexDesc;
        public String ageDesc;
    }

    public static class OrderInfo {
        public String baseFlowId;
        public String status;
        public String statusDesc;
        /** "1" 为复诊 */
        public String orderReview;
        /** "1" 时可退款 */
        public String showRefund;
        public String roomId;
        public String isShowComunictionBtn;
        public String videoTime;
        /** 咨询目的 */
        public String question;
        public String subTitle;
        public String submitTime;
        /**
         * ImageInfo is Serializable, so single entries can be put into an intent or bundle.
         */
        public List<ImageInfo> imageObj;
    }

    /**
     * 患者上传的图片
     */
    public static class ImageInfo implements Serializable {
        public String url;
        public String turl;
        public String murl;
        public String size;
    }
}
