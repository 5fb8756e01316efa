package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class ReferralSimpleClinicEntity extends ResponseData{
    public Content content;

    /**
     * Only the status "1" counts as OK; "0" is over the referral limit.
     */
    public boolean isStatusOk() {
        if (content == null) {
            return false;
        } else {
            return TextUtils.equals("1", content.status);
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
