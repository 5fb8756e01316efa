/*
 * Holds the invite response: one content object with a title, an isShow flag, reward and sign-in
 * counts, the title, text, image and address used for sharing, and noShare.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 邀请分享
 */
public class InviteShareEntity extends ResponseData {

    /**
     * 邀请/签到的分享内容; noShare 为不能分享时的提示
     */
    public static class ContentEntity implements Serializable {

        private String title;
        /**
         * isShow is a String, not a boolean, so callers compare its text and must handle null.
         */
        private String isShow;
        /**
         * The reward total and both sign-in counts are Strings that the caller shows or parses;
         * nothing here computes them.
         */
        private String totalReward;
        private String patientSigninCntYesterday;
        private String patientSigninCntMonth;
        private String shareTitle;
        private String shareContent;
        private String shareImg;
        private String shareUrl;
        private String noShare;

        public String getTitle() {
            return title;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getTotalReward() {
            return totalReward;
        }

        public String getPatientSigninCntYesterday() {
            return patientSigninCntYesterday;
        }

        public String getPatientSigninCntMonth() {
            return patientSigninCntMonth;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getNoShare() {
            return noShare;
        }
    }

    /**
     * Left null unless filled from outside the class, so callers check it before reading the share
     * fields.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
