/*
 * Response model for submitting an added price; content carries count, price and result strings.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class SubmitAddPriceBean extends ResponseData {

    public static class Content {

        public String consultCount;

        public String result;
        
        public String questionProductPrice;

        /**
         * Success only when result is exactly "1"; null or any other value gives false.
         */
        public boolean isResultOk() {
            return TextUtils.equals("1", result);
        }
    }

    public Content content;
}
