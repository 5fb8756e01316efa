/*
 * Maps the claim response, whose content reports success as a string flag along with the resulting
 * total amount.
 */
package com.selvotec.android.basic.flow.entity;

import com.selvotec.android.base.api.ResponseData;

public class ReceiveWarmHeartEntity extends ResponseData {
    public ReceiveWarmHeartInfo content;

    public class ReceiveWarmHeartInfo {
        public String isSuccess;
        public String sumAmount;

        public boolean isSuccess() {
            // Only the exact string "1" counts as success; a null isSuccess field throws
            // NullPointerException here.
            return isSuccess.equals("1");
        }

        public String getSumAmount() {
            return sumAmount;
        }
    }
}
