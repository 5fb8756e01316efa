/*
 * Parameters carried by a button scheme, including a list of reply options that each have a
 * default-selection flag.
 */
package com.selvotec.android.flow.entity;

import android.text.TextUtils;

import java.util.ArrayList;

public class ButtonParams {
    public String fdOrderId;
    public String id;
    public String subType;
    public String appUrl;
    public String proposalId;
    public ArrayList<GiveReplyContent> giveReplyContent;

    public static class GiveReplyContent {
        public String type;
        public String isChoose;
        public String title;
        public String content;
        public String value;

        /**
         * Default-selected only when isChoose is exactly "1"; null or any other value counts as
         * not chosen.
         */
        public boolean isDefaultChoosed() {
            return TextUtils.equals("1", isChoose);
        }
    }
}
