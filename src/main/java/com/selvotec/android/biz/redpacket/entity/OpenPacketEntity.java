/*
 * Holds the open-packet response; RedPacketDialog treats a content result of "1" as received.
 */
package com.selvotec.android.biz.redpacket.entity;

import com.selvotec.android.base.api.ResponseData;

public class OpenPacketEntity extends ResponseData {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        /**
         * 1=领取成功
         */
        private String result;

        public String getResult() {
            return result;
        }
    }
}
