/*
 * Response model whose content is a non-static inner SettingInfo of result, count and price
 * strings; isResultOk counts only the exact string "1" as success, so null fails.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

/**
 * 调整单独咨询价格的返回
 */
public class SubmitSettingInfoEntity extends ResponseData {

    public class SettingInfo {

        public String result;
        public String consultCount;
        public String increaseQuestionPrice;

        public boolean isResultOk() {
            return TextUtils.equals("1", result);
        }
    }

    public SettingInfo content;

}
