/*
 * Holds one page of prescribing rewards in two nested levels. content.detail lists activity
 * periods as DetailList, and each period's own detail lists the rewarded prescriptions as
 * DetailBean. Both lists are named detail, so getDetail() returns periods on ContentBean and
 * prescriptions on DetailList. All amounts, flags and page numbers are Strings exactly as
 * received, and anything absent stays null.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * One page of prescribing rewards (recipe_getRecipeRewardInfos): reward groups by activity period,
 * each with its total and its rewarded prescriptions, plus the caps and the rule page's url. The
 * page count is in pageInfo beside content.
 */
public class PrescribeRewardEntity extends ResponseEntity {

    private ContentBean content;
    /**
     * Paging is a sibling of content here, unlike InvitationRewardEntity where pageInfo sits
     * inside content. As separate fields, either one can be null while the other is set.
     */
    private PageInfo pageInfo;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfo {
        /**
         * pageCount and pageId are text, so parse them before comparing: as strings, "10" is less
         * than "9".
         */
        private String pageCount;
        private String pageId;

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }
    }

    public static class ContentBean {
        private String ruleIntroductionUrl;
        /**
         * Both caps are text amounts as sent, and nothing here checks the rewards against them.
         */
        private String maxFirstRecipePrice;
        private String maxRecipePrice;
        private String isShow;
        private String topNoticeContent;
        /**
         * Each period has its own total and list; the list of periods may be null or empty on a
         * page without rewards.
         */
        private List<DetailList> detail;

        public String getRuleIntroductionUrl() {
            return ruleIntroductionUrl;
        }

        public void setRuleIntroductionUrl(String ruleIntroductionUrl) {
            this.ruleIntroductionUrl = ruleIntroductionUrl;
        }

        public String getMaxFirstRecipePrice() {
            return maxFirstRecipePrice;
        }

        public void setMaxFirstRecipePrice(String maxFirstRecipePrice) {
            this.maxFirstRecipePrice = maxFirstRecipePrice;
        }

        public String getMaxRecipePrice() {
            return maxRecipePrice;
        }

        public void setMaxRecipePrice(String maxRecipePrice) {
            this.maxRecipePrice = maxRecipePrice;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getTopNoticeContent() {
            return topNoticeContent;
        }

        public void setTopNoticeContent(String topNoticeContent) {
            this.topNoticeContent = topNoticeContent;
        }

        public List<DetailList> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailList> detail) {
            this.detail = detail;
        }

        /**
         * One activity period: isFirst "1" when its rewards are for first prescriptions.
         */
        public static class DetailList {
            private String activityTime;
            /**
             * totalPrice is sent by the server, not summed from detail here, so it need not equal
             * the sum of the rewards listed on one page.
             */
            private String totalPrice;
            /**
             * The flag is text, so a check for "1" is a string comparison, and it is null when
             * absent.
             */
            private String isFirst;
            private List<DetailBean> detail;

            public String getActivityTime() {
                return activityTime;
            }

            public void setActivityTime(String activityTime) {
                this.activityTime = activityTime;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(String isFirst) {
                this.isFirst = isFirst;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            /**
             * One rewarded prescription; reward is a number as text, e.g. "30".
             */
            public static class DetailBean {
                private String time;
                private String patientName;
                /**
                 * To add rewards, parse each one as a number. Integer.parseInt would fail on a
                 * value like "30.5", while new BigDecimal("30") plus new BigDecimal("12.5") gives
                 * 42.5.
                 */
                private String reward;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getPatientName() {
                    return patientName;
                }

                public void setPatientName(String patientName) {
                    this.patientName = patientName;
                }

                public String getReward() {
                    return reward;
                }

                public void setReward(String reward) {
                    this.reward = reward;
                }
            }
        }
    }
}
