package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class ReferralSimpleClinicEntity extends ResponseData{
    public Content content;

    /**
     * The status "0" counts as OK here even though the field comment reads it as over the referral
     * limit.
     */
    public boolean isStatusOk() {
        if (content == null) {
            return false;
        } else {
            return TextUtils.equals("0", content.status);
        }
    }

    public static class Content {
        /**
         * 0:超出可转诊数量
         * 1:其他情况
         */
        public String status;
        public String text;
    }
}
