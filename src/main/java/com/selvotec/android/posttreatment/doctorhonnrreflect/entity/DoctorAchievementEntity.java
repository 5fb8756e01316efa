/*
 * Holds the parsed reply of the doctor achievement request: counters in ContentEntity under
 * content, and share details in ShareInfoEntity. Most counters are strings whose getters replace a
 * null, empty or whitespace-only value with a display default, so callers can show them without
 * null checks. The usual default is "0". patientCase falls back to an empty string and
 * recommendedHit to a fixed notice. wxSigninCount, the two disease lists and shareInfo are
 * returned as stored; the lists and shareInfo may therefore be null.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Function: 医生大厅
 */
public class DoctorAchievementEntity extends ResponseData {
    /**
     * Null when the reply has no content object; getContent substitutes nothing.
     */
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Static, so an instance can be created without an enclosing DoctorAchievementEntity.
     */
    public static class ContentEntity {

        private String starNum;
        private String rewardUrl;
        /**
         * The only int counter: a missing value reads 0 from the field default rather than through
         * a blank check.
         */
        private int wxSigninCount;
        private String spaceHitCnt;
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

        /**
         * May be null; getShareInfo applies no default.
         */
        private ShareInfoEntity shareInfo;//分享
        /**
         * Both lists are stored and returned by the same reference the setter received, and may be
         * null.
         */
        private List<String> disease4Wxheart;
        private List<String> disease4Comment;

        public String getStarNum() {
            // StringUtils.isBlank is true for null, "" and whitespace, so null or "  " yields "0",
            // while "12" comes back unchanged.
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

        public String getPatientCase() {
            // Blank gives an empty string here, not the "0" the counters use.
            return StringUtils.isBlank(patientCase) ? "" : patientCase;
        }

        public String getRankList() {
            // Blank rankList reads as "0" like the counters.
            return StringUtils.isBlank(rankList) ? "0" : rankList;
        }

        public String getLastWeekPatientCase() {
            return StringUtils.isBlank(lastWeekPatientCase) ? "0" : lastWeekPatientCase;
        }

        public String getLastWeekDoctorVoteCnt() {
            return StringUtils.isBlank(lastWeekDoctorVoteCnt) ? "0" : lastWeekDoctorVoteCnt;
        }

        public String getIsShowUp() {
            // A blank flag reads as "0", so string comparisons against it never meet null.
            return StringUtils.isBlank(isShowUp) ? "0" : isShowUp;
        }

        public String getRecommendedHit() {
            // Blank gives the fixed notice text meaning no patient recommendations yet, instead of
            // a number.
            return StringUtils.isBlank(recommendedHit) ? "暂无患者推荐" : recommendedHit;
        }

        public String getTags() {
            // Blank tags also read as "0", the same default as the counters.
            return StringUtils.isBlank(tags) ? "0" : tags;
        }

        public ShareInfoEntity getShareInfo() {
            // Returned as stored, so null when the reply has no shareInfo.
            return shareInfo;
        }

        public List<String> getDisease4Wxheart() {
            return disease4Wxheart;
        }

        public List<String> getDisease4Comment() {
            return disease4Comment;
        }

        /**
         * Share text for the doctor hall. The title, content and url getters turn a blank value
         * into an empty string, while getHeadImg returns the raw value, possibly null.
         */
        public static class ShareInfoEntity {
            private String title;
            private String content;
            private String url;
            private String headImg;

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

            /**
             * A blank url yields "" rather than null, so it can be passed on without a null check.
             */
            public String getUrl() {
                return StringUtils.isBlank(url) ? "" : url;
            }
        }
    }
}
