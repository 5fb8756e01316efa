/*
 * Models one follow-up plan as seen in a list of its patients. It holds a summary block with the
 * plan name, ID and patient counts, and a status list with one entry per patient showing state and
 * progress through the plan's steps. The content field is public, while the nested types keep
 * private fields behind accessors. Every nested type is an inner (non-static) class, so each
 * instance belongs to an enclosing object. All values arrive as strings; only the step counters
 * have int helpers, which fall back to 0.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class DocFollowUpInfoEntity extends ResponseData {

    /**
     * followUpInfo : {}
     * statusList : [{}]
     */

    public Content content;

    /**
     * Non-static, so creating one by hand needs an enclosing DocFollowUpInfoEntity instance, as in
     * entity.new Content().
     */
    public class Content {
        /**
         * currentPersonNum : 35
         * waitSurePersonNum : 0
         * followUpName : 卵巢肿瘤日常随访计划
         * followUpId : 170655
         * finishNum : 0
         */

        private FollowUpInfoEntity followUpInfo;
        /**
         * currentStep : 1
         * patientSex : 女
         * statusType : 0
         * statusTitle : 待接收
         * totalStep : 2
         * baseTimeType : 2
         * patientAge : 23
         * time : 2018-10-23 00:00
         */

        private List<StatusListEntity> statusList;

        public void setStatusList(List<StatusListEntity> statusList) {
            this.statusList = statusList;
        }

        public void setFollowUpInfo(FollowUpInfoEntity followUpInfo) {
            this.followUpInfo = followUpInfo;
        }

        public List<StatusListEntity> getStatusList() {
            return statusList;
        }

        public FollowUpInfoEntity getFollowUpInfo() {
            return followUpInfo;
        }

        /**
         * Summary counts stay strings as sent, e.g. currentPersonNum "35", waitSurePersonNum "0"
         * and finishNum "0" in the sample; nothing here parses them.
         */
        public class FollowUpInfoEntity {
            private String currentPersonNum;
            private String waitSurePersonNum;
            private String followUpName;
            private String followUpId;
            private String finishNum;

            public void setCurrentPersonNum(String currentPersonNum) {
                this.currentPersonNum = currentPersonNum;
            }

            public void setWaitSurePersonNum(String waitSurePersonNum) {
                this.waitSurePersonNum = waitSurePersonNum;
            }

            public void setFollowUpName(String followUpName) {
                this.followUpName = followUpName;
            }

            public void setFollowUpId(String followUpId) {
                this.followUpId = followUpId;
            }

            public void setFinishNum(String finishNum) {
                this.finishNum = finishNum;
            }

            public String getCurrentPersonNum() {
                return currentPersonNum;
            }

            public String getWaitSurePersonNum() {
                return waitSurePersonNum;
            }

            public String getFollowUpName() {
                return followUpName;
            }

            public String getFollowUpId() {
                return followUpId;
            }

            public String getFinishNum() {
                return finishNum;
            }
        }

        /**
         * One entry per patient. currentStep and totalStep give progress (step 1 of 2 in the
         * sample). statusType holds the state code and statusTitle its display label. time is a
         * preformatted string.
         */
        public class StatusListEntity {
            private String currentStep;
            private String patientName;
            private String patientSex;
            private String statusType;
            private String patientId;
            private String statusTitle;
            private String totalStep;
            private String baseTimeType;
            private String patientAge;
            private String time;

            public void setCurrentStep(String currentStep) {
                this.currentStep = currentStep;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public void setPatientSex(String patientSex) {
                this.patientSex = patientSex;
            }

            public void setStatusType(String statusType) {
                this.statusType = statusType;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public void setStatusTitle(String statusTitle) {
                this.statusTitle = statusTitle;
            }

            public void setTotalStep(String totalStep) {
                this.totalStep = totalStep;
            }

            public void setBaseTimeType(String baseTimeType) {
                this.baseTimeType = baseTimeType;
            }

            public void setPatientAge(String patientAge) {
                this.patientAge = patientAge;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getCurrentStep() {
                return currentStep;
            }

            /**
             * Parses currentStep as an int. Any exception, including the one Integer.parseInt
             * throws for null or text like "1.5", is swallowed and yields 0. A missing step
             * therefore reads the same as step 0.
             */
            public int getCurrentStepOfInt() {
                int step = 0;
                try {
                    step = Integer.parseInt(currentStep);
                } catch (Exception e) {
                }
                return step;
            }

            /**
             * Same fallback as getCurrentStepOfInt: "2" gives 2, while null or non-numeric text
             * gives 0. A caller computing currentStep/totalStep has to handle a 0 total.
             */
            public int getTotalStepOfInt() {
                int step = 0;
                try {
                    step = Integer.parseInt(totalStep);
                } catch (Exception e) {
                }
                return step;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPatientSex() {
                return patientSex;
            }

            public String getStatusType() {
                return statusType;
            }

            public String getPatientId() {
                return patientId;
            }

            public String getStatusTitle() {
                return statusTitle;
            }

            public String getTotalStep() {
                return totalStep;
            }

            public String getBaseTimeType() {
                return baseTimeType;
            }

            public String getPatientAge() {
                return patientAge;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
