/*
 * Extends ResponseEntity; the content object's string flag is read as a boolean success result.
 */
package com.selvotec.android.biz.telconsult.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * Description :接受抢电话订单
 */
public class AcceptSpeedTelEntity extends ResponseEntity {

    public Content content;

    public class Content {
        public String isSuccess;

        /**
         * Null or any value other than exactly "1" gives false.
         */
        public boolean isSuccess() {
            return TextUtils.equals("1", isSuccess);
        }
    }


}
