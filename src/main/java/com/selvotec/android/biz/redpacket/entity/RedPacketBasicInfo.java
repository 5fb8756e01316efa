/*
 * Holds a red packet's basic response: its id, message, type, two topic lines and an explanation,
 * all kept as strings and exposed through getters only.
 */
package com.selvotec.android.biz.redpacket.entity;

import com.selvotec.android.base.api.ResponseData;

public class RedPacketBasicInfo extends ResponseData {

    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * Each getter returns its field as it is, with no default or null check, so a value absent
     * from the response comes back as whatever the field holds.
     */
    public static class Content {
        private String redPackageId;
        private String redPackageMsg;
        private String redPackageType;
        private String redPackageTopic1;
        private String redPackageTopic2;
        private String redPackageExplain;

        public String getRedPackageId() {
            return redPackageId;
        }

        public String getRedPackageMsg() {
            return redPackageMsg;
        }

        public String getRedPackageType() {
            return redPackageType;
        }

        public String getRedPackageTopic1() {
            return redPackageTopic1;
        }

        public String getRedPackageTopic2() {
            return redPackageTopic2;
        }

        public String getRedPackageExplain() {
            return redPackageExplain;
        }
    }
}
