/*
 * Parses reward rules into a title, a tag and a list of one-line rules, all held in private fields
 * that are read through getters only.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励规则：标题、标签与逐条规则；可放入Bundle传给RewardRuleListFragment
 */
public class RewardRuleEntity extends ResponseData implements Serializable {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity implements Serializable {
        private String title;
        private String tag;
        /**
         * May be null if the response has no rule list. Each entry wraps one string rather than
         * being a string itself.
         */
        private List<RuleEntity> rule;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public List<RuleEntity> getRule() {
            return rule;
        }

        public static class RuleEntity implements Serializable {
            private String rule;

            public String getRule() {
                return rule;
            }
        }
    }
}
