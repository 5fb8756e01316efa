/*
 * Response holder for the result of a quick-consultation setting.
 */
package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class SetSimpleClinicEntity extends ResponseData {
    public Content content;

    /**
     * 设置成功
     */
    public boolean isResultOk() {
        // Null content counts as failure; only result "1" is success, so "0", null or any other
        // value gives false.
        if (content == null) {
            return false;
        }
        return TextUtils.equals("1", content.result);

    }

    public static class Content {
        public String result;//0-失败 1-成功
    }
}
