/*
 * Holds a consultation status string; callers compare content.isConsultation against the isVip and
 * isChecking codes.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

public class CheckVipEntity extends ResponseData {

    public static final String isVip = "1";
    public static final String isChecking = "2";

    public Content content;
    public static class Content{
        public String isConsultation;
    }

}
