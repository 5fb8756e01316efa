/*
 * Parses the patient sign-in summary into read-only strings. The counts and the money amount are
 * kept as text, so callers either show them as they are or parse them.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 患者报到情况：昨日与本月的报到数、奖励金额与提示
 */
public class PatientSigninCntInfoEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * No setters exist here, so every value comes from the parsed response and is null when its
     * field is absent.
     */
    public static class ContentEntity {
        private String title;
        private String money;
        private String tip;
        private String yesterdayCnt;
        private String monthCnt;
        private String rewardRule;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getTip() {
            return tip;
        }

        public String getYesterdayCnt() {
            return yesterdayCnt;
        }

        public String getMonthCnt() {
            return monthCnt;
        }

        public String getRewardRule() {
            return rewardRule;
        }
    }
}
