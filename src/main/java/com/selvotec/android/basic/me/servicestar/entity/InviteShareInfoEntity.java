/*
 * Parses the invitation share response into read-only strings: the share text, link, title and
 * image, plus noShare.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 分享到微信的邀请信息；noShare不为空时不能分享，以其内容提示
 */
public class InviteShareInfoEntity extends ResponseData {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * This class has no setter for it. Like every field here, its value comes only from
         * parsing the response and is null when the field is absent.
         */
        private String noShare;
        private String shareContent;
        private String shareUrl;
        private String shareTitle;
        private String shareImg;

        public String getNoShare() {
            return noShare;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImg() {
            return shareImg;
        }
    }
}
