/*
 * Holds the red packet detail response: subsidy phone and message, packet type, message and
 * amount, a subsidy flag and an unread count, all stored as strings. Two helpers turn the flag and
 * the count into booleans so callers need not parse them.
 */
package com.selvotec.android.biz.redpacket.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

public class RedPacketDetailResponse extends ResponseData {

    private Content content;


    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String subsidyPhone;
        private String subsidyMsg;
        private String redPackageType;
        private String redPackageMsg;
        private String redPackageAmount;
        private String able2subsidy;
        private String unReadNum;  //0，无未读红包。

        public String getSubsidyPhone() {
            return subsidyPhone;
        }

        public String getSubsidyMsg() {
            return subsidyMsg;
        }

        public String getRedPackageType() {
            return redPackageType;
        }

        public void setRedPackageType(String redPackageType) {
            this.redPackageType = redPackageType;
        }

        public String getRedPackageMsg() {
            return redPackageMsg;
        }

        public void setRedPackageMsg(String redPackageMsg) {
            this.redPackageMsg = redPackageMsg;
        }

        public String getRedPackageAmount() {
            return redPackageAmount;
        }

        public void setRedPackageAmount(String redPackageAmount) {
            this.redPackageAmount = redPackageAmount;
        }

        /**
         * True only for the exact string "1"; null, "0" or "true" all give false.
         */
        public boolean isAble2subsidy() {
            return "1".equals(able2subsidy);
        }

        public String getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(String unReadNum) {
            this.unReadNum = unReadNum;
        }

        /**
         * Any non-empty value other than "0" counts as unread, so "00" or "-1" still give true,
         * while null and "" give false.
         */
        public boolean haveUnReadPacket() {
            if (TextUtils.isEmpty(unReadNum) || "0".equals(unReadNum)) {
                return false;
            }
            return true;
        }
    }
}
