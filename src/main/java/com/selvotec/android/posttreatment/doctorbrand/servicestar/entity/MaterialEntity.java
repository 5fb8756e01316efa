/*
 * Holds the material request response: one content object with a title, the share title, text,
 * image and address, and noShare.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 物料申请
 */
public class MaterialEntity extends ResponseData {

    /**
     * 物料申请页的奖励标准与分享内容
     */
    public static class ContentEntity implements Serializable {

        /**
         * Has the same share fields as InviteShareEntity and RewardRuleEntity, but is a separate
         * type, so code written for one cannot take the others.
         */
        private String title;
        private String shareTitle;
        private String shareContent;
        private String shareImg;
        private String shareUrl;
        private String noShare;

        public String getTitle() {
            return title;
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
     * Left null unless filled from outside the class.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
