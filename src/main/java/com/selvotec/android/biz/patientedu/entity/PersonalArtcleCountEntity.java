/*
 * Holds an income and statistics report as strings. Content adds helpers that read sign characters
 * in the rate and day-to-day comparison strings. isEmpt tests the argument's four article counts
 * for the literal "0".
 */
package com.selvotec.android.biz.patientedu.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

/**
 * 收益报表
 */
public class PersonalArtcleCountEntity extends ResponseData {

    public Content content;

    /**
     * Checks the passed entity, not this one. It throws NullPointerException if any of the four
     * count fields is null.
     */
    public boolean isEmpt(PersonalArtcleCountEntity entity) {
        // Each count must equal exactly "0". A value such as "00" or "" makes the report
        // non-empty.
        return entity.content == null || (entity.content.articleQuotedCount.equals("0") &&
                entity.content.originalCount.equals("0") && entity.content.originalHits.equals("0")
                && entity.content.quoteCount.equals("0"));
    }

    public static class Content {
        public String totalIncome;//总收益，
        public String goodEvalRanking;// 好评排名，
        public String incomeRanking;//收益排名，
        public String paidArticlesOkRate;
        public String quoteCount; // 引用数
        public String originalCount; // 原创文章数
        public String originalHits;//原创文章访问量
        public String articleQuotedCount;//文章被引用数
        public String todayGoodEval;// 今日好评
        public String todayBadEval;// 今日差评
        public String compareYestoday;// 与昨日比较
        public String achievementUrl;//成就页面 url
        public String originalCountForFree;//免费文章数
        public String originalCountForPay;//收费文章数
        public String originalHitsForFree;//免费文章被访问
        public String originalHitsForPay;// 收费文章被访问

        /**
         * False for null or empty, and for any value containing "-". For example, "95%" gives
         * true, while "-" or "-3%" gives false.
         */
        public boolean isHaveOkRate() {
            return !TextUtils.isEmpty(paidArticlesOkRate) && !paidArticlesOkRate.contains("-");
        }

        /**
         * Checks only for a "+" character. "+5" is up and "-2" is down, while "0" or null is
         * neither, so both helpers can be false together.
         */
        public boolean isCompareYestodayUp() throws NumberFormatException {
            return TextUtils.isEmpty(compareYestoday) ? false : compareYestoday.contains("+");
        }

        public boolean isCompareYestodayDown() throws NumberFormatException {
            return TextUtils.isEmpty(compareYestoday) ? false : compareYestoday.contains("-");
        }

        /**
         * Returns the raw string with its sign character, unparsed.
         */
        public String getCompareYestoday() throws NumberFormatException {
            return compareYestoday;
        }
    }
}
