/*
 * Holds the parsed red-point response for the consultation list: one Content block of counters and
 * show flags, plus nested activity, poll and case-tip groups. Every value stays a String, with
 * flags written as "1" or "0", so callers compare text instead of numbers or booleans.
 */
package com.selvotec.android.posttreatment.flow.netconsult.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

public class NetConsultListRedPointEntity extends ResponseEntity {
    public Content content;

    /**
     * Static nested class, so it can be built without an enclosing entity instance.
     */
    public static class Content {
        public String isShow;                //是否显示问诊红点，1显示，0不显示
        public String newCnt;                //新问诊数量
        public String tipImagePath;          //显示图片地址
        public String isShowTipImage;        //是否显示图片 1显示  0不显示
        public String teamReceptionCnt;      //团队接诊号数量  不为0则显示团队接诊入口
        public String unReadCnt; //消息列表问诊未读数
        public String allCnt; //消息列表全部数量
        public String unReplyCnt; //未回复列表数量
        public String doctorTeamCnt; //团队问诊数
        public ActivityInfo activityInfo;
        public QuestionPollInfo questionPollInfo;
        public NetCaseTips netCaseTips;
        public String teamOneId;
        public String onlyTeamOne;

        /**
         * True only for the exact text "1"; TextUtils.equals treats null as unequal, so a missing
         * field reads as false.
         */
        public boolean isOnlyTeamOne() {
            return TextUtils.equals("1", onlyTeamOne);
        }
    }

    public static class QuestionPollInfo {
        public String toProvince; //系列收集地id
        public String toArea; //地区收集地id
        public String proposalCount; // 候选方案数
    }

    public static class ActivityInfo {
        public String activityUrl; //入口的url
        public String img; //红包入口图片的url
        public String type; // ad类型
        public String isShowImg; //是否显示图片，1显示，0不显示
        public String thumbnailImg; //抽奖活动的图片
    }

    /**
     * Holds the case-service rates, their tip texts, and the unfinished and overdue consultation
     * counts, all kept as text.
     */
    public static class NetCaseTips {
        public String patientFeedbackRuleUrl;
        public String onlineServiceRateTips;
        public String facultyRateTips;
        public String replyInOneDayRateTips;
        public String onlineServiceRate;
        public String facultyRate;
        public String facultyRateText;
        public String replyInOneDayRate;
        public String url;
        public String acceptCount;//未完成
        public String acceptOverDay;//多少天
        public String acceptOverDayCnt;//逾期的问诊数
        public String isShow; //是否显示	1显示；0不显示
    }
}
