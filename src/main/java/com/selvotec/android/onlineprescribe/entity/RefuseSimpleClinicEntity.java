/*
 * Response holder for refusing a consultation, with a status code and text.
 */
package com.selvotec.android.onlineprescribe.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class RefuseSimpleClinicEntity extends ResponseData{
    public Content content;

    /**
     * Success here is status "0", not "1"; null content or any other status, such as "1" or "2",
     * gives false.
     */
    public boolean isStatusOk() {
        if (content == null) {
            return false;
        }
        return TextUtils.equals("0", content.status);
    }

    public static class Content {
        /**
         * 0:拒绝问诊成功
         * 1,分配狗仔按失败
         * 2,通用失败
         */
        public String status;
        public String text;
    }
}
