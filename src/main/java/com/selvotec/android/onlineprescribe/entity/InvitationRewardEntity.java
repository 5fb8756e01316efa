/*
 * Holds one invitation reward response. content carries the rule page link, the invitation total,
 * the notice flag and text, the paging and the invited doctors. Every value is a String, so
 * callers compare or parse the text themselves, and any value absent from the response is left
 * null.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * One page of the doctors this doctor invited (recipe_inviteRewardList), with the total line, the
 * top notice (hidden when isShow is "0") and the rule page's url.
 */
public class InvitationRewardEntity extends ResponseEntity {

    /**
     * This is null when the response carries no content, so getContent() is checked before its
     * fields are read.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String rulesIntroduction;
        /**
         * The total is shown as given; no sum is computed from inviteDetail here.
         */
        private String myInvitationTotal;
        private String isShow;
        private String topNoticeContent;
        /**
         * Paging sits inside content here, while PrescribeRewardEntity keeps its pageInfo beside
         * content and uses other field names, so the two lists read their paging from different
         * places.
         */
        private PageInfoBean pageInfo;
        /**
         * This may be null or empty, so callers check it before iterating.
         */
        private List<InviteDetailBean> inviteDetail;

        public String getRulesIntroduction() {
            return rulesIntroduction;
        }

        public void setRulesIntroduction(String rulesIntroduction) {
            this.rulesIntroduction = rulesIntroduction;
        }

        public String getMyInvitationTotal() {
            return myInvitationTotal;
        }

        public void setMyInvitationTotal(String myInvitationTotal) {
            this.myInvitationTotal = myInvitationTotal;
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

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public List<InviteDetailBean> getInviteDetail() {
            return inviteDetail;
        }

        public void setInviteDetail(List<InviteDetailBean> inviteDetail) {
            this.inviteDetail = inviteDetail;
        }

        public static class PageInfoBean {
            /**
             * The total and current page are text, so compare them as numbers: as strings, "10"
             * sorts before "9".
             */
            private String pages;
            private String page;

            public String getPages() {
                return pages;
            }

            public void setPages(String pages) {
                this.pages = pages;
            }

            public String getPage() {
                return page;
            }

            public void setPage(String page) {
                this.page = page;
            }
        }

        /**
         * One invited doctor; inviteStatus "8" means the reward was earned.
         */
        public static class InviteDetailBean {
            private String inviteDocName;
            /**
             * The status is kept as text, so the earned check is a string comparison against "8",
             * not a numeric one.
             */
            private String inviteStatus;
            private String inviteStatusDes;

            public String getInviteDocName() {
                return inviteDocName;
            }

            public void setInviteDocName(String inviteDocName) {
                this.inviteDocName = inviteDocName;
            }

            public String getInviteStatus() {
                return inviteStatus;
            }

            public void setInviteStatus(String inviteStatus) {
                this.inviteStatus = inviteStatus;
            }

            public String getInviteStatusDes() {
                return inviteStatusDes;
            }

            public void setInviteStatusDes(String inviteStatusDes) {
                this.inviteStatusDes = inviteStatusDes;
            }
        }
    }
}
