/*
 * Holds the text for a doctor invitation event: title, footer, end text, statement and four rules.
 * All fields are private behind setters and getters. Most text getters turn a blank value into an
 * empty string, so they never return null.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import org.apache.commons.lang.StringUtils;

public class InviteDoctorEventRuleEntity extends ResponseData {

    /**
     * Private; getContent returns null until setContent is called with a value.
     */
    private ContentEntity content;

    public void setContent(ContentEntity contentEntity) {
        content = contentEntity;
    }

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private String title;
        private String foot;
        private String end;
        private String statement;
        private RulesEntity rules;

        public void setTitle(String s) {
            title = s;
        }

        public void setFoot(String s) {
            foot = s;
        }

        public void setEnd(String s) {
            end = s;
        }

        public void setStatement(String s) {
            statement = s;
        }

        public void setRules(RulesEntity rulesEntity) {
            rules = rulesEntity;
        }

        /**
         * StringUtils.isBlank treats null, empty and whitespace-only as blank, so "  " returns ""
         * and "Hi" returns "Hi".
         */
        public String getTitle() {
            return StringUtils.isBlank(title) ? "" : title;
        }

        /**
         * Unlike the other text getters this returns the raw value, which may be null.
         */
        public String getFoot() {
            return foot;
        }

        public String getEnd() {
            return StringUtils.isBlank(end) ? "" : end;
        }

        public String getStatement() {
            return StringUtils.isBlank(statement) ? "" : statement;
        }

        /**
         * May return null; check it before calling the rule getters.
         */
        public RulesEntity getRules() {
            return rules;
        }

        /**
         * Each rule getter applies the same blank-to-empty rule as getTitle.
         */
        public static class RulesEntity {
            private String rule1;
            private String rule2;
            private String rule3;
            private String rule4;

            public void setRule1(String s) {
                rule1 = s;
            }

            public void setRule2(String s) {
                rule2 = s;
            }

            public void setRule3(String s) {
                rule3 = s;
            }

            public void setRule4(String s) {
                rule4 = s;
            }

            public String getRule1() {return StringUtils.isBlank(rule1) ? "" : rule1;}

            public String getRule2() {return StringUtils.isBlank(rule2) ? "" : rule2;}

            public String getRule3() {return StringUtils.isBlank(rule3) ? "" : rule3;}

            public String getRule4() {return StringUtils.isBlank(rule4) ? "" : rule4;}
        }
    }
}
