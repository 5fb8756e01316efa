/*
 * Holds the counters and display values of one content payload under an outer object whose only
 * state is a nested ContentEntity. Most string getters pass the stored value through
 * StringUtils.isBlank and return "0" when it is null, empty or whitespace only, so a caller gets a
 * printable value without its own null checks. getPatientCase falls back to "" and
 * getRecommendedHit to a fixed placeholder text. The remaining getters, including the lists,
 * shareInfo and the int count, return what was stored, null included. The nested ShareInfoEntity
 * applies the same blank rule with "" as fallback, and isHaveGoodRate derives a boolean from
 * paidArticlesOkRate.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * getContent returns null until setContent has been called, so callers must check it before they
 * can reach any ContentEntity fallback.
 */
public class AchievementEntity extends ResponseData {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Every count here except wxSigninCount is kept as a String and never parsed, so a non-numeric
     * value such as "abc" reaches the caller unchanged; only blank values are replaced.
     */
    public static class ContentEntity {

        private String yestardayHitCnt;

        private String totalSigninCnt;

        private String yestardaySigninCnt;

        private String spaceRepliedCount;

        private String presentCnt;

        private String articleCount;

        private String thankLetterCount;

        private String doctorVoteCnt;

        private String patientCase;

        private String rankList;

        private String lastWeekPatientCase;

        private String lastWeekDoctorVoteCnt;

        private String isShowUp;

        private String recommendedHit;

        private String tags;

        private ShareInfoEntity shareInfo;

        private List<String> disease4Wxheart;

        private List<String> disease4Comment;

        private String spaceHitCnt;

        private String paidArticlesOkRate;

        private String rewardUrl;

        private String doctorHonorContent;

        private String starNum;

        /**
         * Being a primitive int, wxSigninCount reads 0 when never set, which matches the "0"
         * default the string counters get from their getters.
         */
        private int wxSigninCount;

        private String voteCntIn2Years;

        /**
         * StringUtils.isBlank is true for null, "" and whitespace-only text, so null, "" and "  "
         * all yield "0" while "12" is returned as is; the same pattern repeats in the counter
         * getters below.
         */
        public String getVoteCntIn2Years() {
            return StringUtils.isBlank(voteCntIn2Years) ? "0" : voteCntIn2Years;
        }

        public void setVoteCntIn2Years(String voteCntIn2Years) {
            this.voteCntIn2Years = voteCntIn2Years;
        }

        /**
         * No blank fallback here: the stored value is returned, possibly null.
         */
        public String getDoctorHonorContent() {
            return doctorHonorContent;
        }

        public void setDoctorHonorContent(String doctorHonorContent) {
            this.doctorHonorContent = doctorHonorContent;
        }

        public String getStarNum() {
            return StringUtils.isBlank(starNum) ? "0" : starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public String getRewardUrl() {
            return rewardUrl;
        }

        public void setRewardUrl(String rewardUrl) {
            this.rewardUrl = rewardUrl;
        }

        public int getWxSigninCount() {
            return wxSigninCount;
        }

        public void setWxSigninCount(int wxSigninCount) {
            this.wxSigninCount = wxSigninCount;
        }

        public void setSpaceHitCnt(String spaceHitCnt) {
            this.spaceHitCnt = spaceHitCnt;
        }

        public void setYestardayHitCnt(String yestardayHitCnt) {
            this.yestardayHitCnt = yestardayHitCnt;
        }

        public void setTotalSigninCnt(String totalSigninCnt) {
            this.totalSigninCnt = totalSigninCnt;
        }

        public void setYestardaySigninCnt(String yestardaySigninCnt) {
            this.yestardaySigninCnt = yestardaySigninCnt;
        }

        public void setSpaceRepliedCount(String spaceRepliedCount) {
            this.spaceRepliedCount = spaceRepliedCount;
        }

        public void setPresentCnt(String presentCnt) {
            this.presentCnt = presentCnt;
        }

        public void setArticleCount(String articleCount) {
            this.articleCount = articleCount;
        }

        public void setThankLetterCount(String thankLetterCount) {
            this.thankLetterCount = thankLetterCount;
        }

        public void setDoctorVoteCnt(String doctorVoteCnt) {
            this.doctorVoteCnt = doctorVoteCnt;
        }

        public void setPatientCase(String patientCase) {
            this.patientCase = patientCase;
        }

        public void setRankList(String rankList) {
            this.rankList = rankList;
        }

        public void setLastWeekPatientCase(String lastWeekPatientCase) {
            this.lastWeekPatientCase = lastWeekPatientCase;
        }

        public void setLastWeekDoctorVoteCnt(String lastWeekDoctorVoteCnt) {
            this.lastWeekDoctorVoteCnt = lastWeekDoctorVoteCnt;
        }

        public void setIsShowUp(String isShowUp) {
            this.isShowUp = isShowUp;
        }

        public void setRecommendedHit(String recommendedHit) {
            this.recommendedHit = recommendedHit;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setShareInfo(ShareInfoEntity shareInfo) {
            this.shareInfo = shareInfo;
        }

        public void setDisease4Wxheart(List<String> disease4Wxheart) {
            this.disease4Wxheart = disease4Wxheart;
        }

        public void setDisease4Comment(List<String> disease4Comment) {
            this.disease4Comment = disease4Comment;
        }

        public String getSpaceHitCnt() {
            return StringUtils.isBlank(spaceHitCnt) ? "0" : spaceHitCnt;
        }

        public String getYestardayHitCnt() {
            return StringUtils.isBlank(yestardayHitCnt) ? "0" : yestardayHitCnt;
        }

        public String getTotalSigninCnt() {
            return StringUtils.isBlank(totalSigninCnt) ? "0" : totalSigninCnt;
        }

        public String getYestardaySigninCnt() {
            return StringUtils.isBlank(yestardaySigninCnt) ? "0" : yestardaySigninCnt;
        }

        public String getSpaceRepliedCount() {
            return StringUtils.isBlank(spaceRepliedCount) ? "0" : spaceRepliedCount;
        }

        public String getPresentCnt() {
            return StringUtils.isBlank(presentCnt) ? "0" : presentCnt;
        }

        public String getArticleCount() {
            return StringUtils.isBlank(articleCount) ? "0" : articleCount;
        }

        public String getThankLetterCount() {
            return StringUtils.isBlank(thankLetterCount) ? "0" : thankLetterCount;
        }

        public String getDoctorVoteCnt() {
            return StringUtils.isBlank(doctorVoteCnt) ? "0" : doctorVoteCnt;
        }

        /**
         * Unlike the counters, a blank patientCase becomes "" rather than "0", so nothing is shown
         * instead of a zero.
         */
        public String getPatientCase() {
            return StringUtils.isBlank(patientCase) ? "" : patientCase;
        }

        public String getRankList() {
            return StringUtils.isBlank(rankList) ? "0" : rankList;
        }

        public String getLastWeekPatientCase() {
            return StringUtils.isBlank(lastWeekPatientCase) ? "0" : lastWeekPatientCase;
        }

        public String getLastWeekDoctorVoteCnt() {
            return StringUtils.isBlank(lastWeekDoctorVoteCnt) ? "0" : lastWeekDoctorVoteCnt;
        }

        public String getIsShowUp() {
            return StringUtils.isBlank(isShowUp) ? "0" : isShowUp;
        }

        /**
         * A blank value is replaced by a fixed Chinese placeholder message rather than "0", so
         * callers always get displayable text.
         */
        public String getRecommendedHit() {
            return StringUtils.isBlank(recommendedHit) ? "暂无患者推荐" : recommendedHit;
        }

        /**
         * Blank tags also fall back to "0", the same default the counters use.
         */
        public String getTags() {
            return StringUtils.isBlank(tags) ? "0" : tags;
        }

        public ShareInfoEntity getShareInfo() {
            return shareInfo;
        }

        /**
         * Both disease lists are returned as the same list object that was set, with no copy and
         * no empty-list fallback. They are null until set, and changes made through them show in
         * this entity.
         */
        public List<String> getDisease4Wxheart() {
            return disease4Wxheart;
        }

        public List<String> getDisease4Comment() {
            return disease4Comment;
        }

        /**
         * Share data: title, content and url turn blank values into "", while getHeadImg returns
         * the raw value, null included.
         */
        public static class ShareInfoEntity {

            private String headImg;

            private String title;

            private String content;

            private String url;

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return StringUtils.isBlank(title) ? "" : title;
            }

            public String getContent() {
                return StringUtils.isBlank(content) ? "" : content;
            }

            public String getUrl() {
                return StringUtils.isBlank(url) ? "" : url;
            }
        }

        /**
         * Returns the raw value, null when unset; isHaveGoodRate below reads the same field.
         */
        public String getPaidArticlesOkRate() {
            return paidArticlesOkRate;
        }

        /**
         * True only when paidArticlesOkRate is non-empty and holds no "-": "98%" gives true, while
         * null, "" and "-" all give false. TextUtils.isEmpty checks only null and zero length, so
         * unlike the isBlank getters a whitespace-only value such as " " gives true.
         */
        public boolean isHaveGoodRate() {
            if (!TextUtils.isEmpty(paidArticlesOkRate) && !paidArticlesOkRate.contains("-")) {
                return true;
            }

            return false;
        }
    }
}
