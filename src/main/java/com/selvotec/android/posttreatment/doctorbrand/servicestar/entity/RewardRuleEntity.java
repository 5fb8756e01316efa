/*
 * Holds the reward rules response: one content object with a title, a tag, an isShow flag, a list
 * of rules that each wrap one line of text, and the same share fields as the other entities here.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 奖励规则
 */
public class RewardRuleEntity extends ResponseData {

    /**
     * 奖励规则
     */
    public static class ContentEntity implements Serializable {

        /**
         * 一条规则的文字
         */
        public static class RuleEntity implements Serializable {

            /**
             * Each rule is a bean holding one String rather than a bare String, so reading the
             * text takes getRule on each list entry.
             */
            private String rule;

            public String getRule() {
                return rule;
            }
        }

        private String title;
        private String tag;
        private String isShow;
        /**
         * The list field and its getter share the name rule with the field inside RuleEntity. Here
         * getRule returns the list; in RuleEntity it returns the text.
         */
        private List<RuleEntity> rule;
        private String shareTitle;
        private String shareContent;
        private String shareImg;
        private String shareUrl;
        private String noShare;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getIsShow() {
            return isShow;
        }

        public List<RuleEntity> getRule() {
            return rule;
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

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
