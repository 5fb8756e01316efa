/*
 * Holds the parsed settings reply in a content object and turns its raw codes into display values:
 * a validity flag, and a quota label that combines limitNum with limitDuration.
 */
package com.selvotec.android.basic.yizhen.entity;

import com.selvotec.android.base.api.ResponseData;

public class YzDetailResponse extends ResponseData {
    public YzDetailContent content;

    public class YzDetailContent {

        public int isYizhenValid;
        public int statu;
        public String limitNum;
        public String diseaseList;
        public long spaceId;
        public String helpDuration;
        public String limitDuration;
        public int isOpenTel;
        public String limitNumAndDuration;

        public boolean getmIsYiZhenValid() {
            return isYizhenValid != 0 ? true : false;
        }

        /**
         * Rebuilds and stores the label on each call, and the first matching branch wins. With
         * limitNum "5", limitDuration "0" gives "5人/周", "1" gives "5人/月" and "3" gives "5人". With
         * limitNum "0", limitDuration "3" gives "不限制" but limitDuration "0" still gives "0人/周". A
         * null or unknown code with a nonzero limit gives "".
         */
        public String getlimitNumAndDuration() {

            if ("0".equalsIgnoreCase(limitDuration)) {
                //周期
                limitNumAndDuration = limitNum + "人/周";
            } else if ("1".equalsIgnoreCase(limitDuration)) {
                limitNumAndDuration = limitNum + "人/月";
            } else if ("2".equalsIgnoreCase(limitDuration)) {
                limitNumAndDuration = limitNum + "人/季度";
            } else if ("3".equalsIgnoreCase(limitDuration) && !"0".equalsIgnoreCase(limitNum)) {
                limitNumAndDuration = limitNum + "人";
            } else if ("0".equalsIgnoreCase(limitNum)) {
                //不限制
                limitNumAndDuration = "不限制";
            } else {
                limitNumAndDuration = "";
            }

            return limitNumAndDuration;
        }

    }

}
