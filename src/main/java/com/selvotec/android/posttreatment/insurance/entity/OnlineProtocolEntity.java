package com.selvotec.android.posttreatment.insurance.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Reply model for the protocol request: content holds the online-practice flag and protocol link,
 * and ONLINE_DOCTOR_STATUS holds "1".
 */
public class OnlineProtocolEntity extends ResponseData {


    public Content content;

    public static final String ONLINE_DOCTOR_STATUS = "1";

    public class Content {

        public String isZXZY;//是否显示网络诊疗标识

        public String treatSafeguardUrl;//执业活动协议链接



    }
}
