/*
 * Reply to collecting warm hearts, reporting whether it succeeded and the total amount.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 领取暖心的返回
 */
public class ReceiveWarmHeartEntity extends ResponseData {

    /**
     * 领取结果: isSuccess 为 "1" 时成功, sumAmount 为领取的总金额
     */
    public static class ContentEntity implements Serializable {

        private String isSuccess;
        private String sumAmount;

        public String getSumAmount() {
            return sumAmount;
        }

        /**
         * True only for exactly "1"; a null or any other isSuccess reads as a failure. sumAmount
         * stays a raw string.
         */
        public boolean isSuccess() {
            return "1".equals(isSuccess);
        }
    }

    public ContentEntity content;

}
