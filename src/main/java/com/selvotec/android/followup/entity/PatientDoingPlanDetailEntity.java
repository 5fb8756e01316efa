/*
 * Holds one patient's follow-up plans as a tree of plain beans. The content holds the running
 * plan, whose tasks each hold their subtasks, next to the patient info and a flat list of the
 * patient's plans. Every value is kept as a string, exactly as set, so step numbers and "1" flags
 * must be parsed or compared by the reader. Only the plan-list bean offers int helpers, and those
 * fall back to 0. No field has a default and nothing here checks for null, so any nested bean or
 * list stays null until it is set.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Response of PatientFollowUpPlanApi: one patient's running plan (planIssueInfo, with its tasks and
 * subtasks), the patient's info and the list of the patient's other plans.
 */
public class PatientDoingPlanDetailEntity extends ResponseData {

    /**
     * Stays null until setContent is called, so a caller must check it before reaching the plan,
     * the patient or the plan list.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private PlanIssueInfoBean planIssueInfo;
        private PatientInfo patientInfo;
        /**
         * Each entry carries its own step counts as text; the list is null until set, and no order
         * is imposed here.
         */
        private List<FollowUpPlanListBean> followUpPlanList;

        public PlanIssueInfoBean getPlanIssueInfo() {
            return planIssueInfo;
        }

        public void setPlanIssueInfo(PlanIssueInfoBean planIssueInfo) {
            this.planIssueInfo = planIssueInfo;
        }

        public PatientInfo getPatientInfo() {
            return patientInfo;
        }

        public void setPatientInfo(PatientInfo patientInfo) {
            this.patientInfo = patientInfo;
        }

        public List<FollowUpPlanListBean> getFollowUpPlanList() {
            return followUpPlanList;
        }

        public void setFollowUpPlanList(List<FollowUpPlanListBean> followUpPlanList) {
            this.followUpPlanList = followUpPlanList;
        }

        /**
         * The plan now running; currentStep is the 1-based number of the current task, as a string.
         */
        public static class PlanIssueInfoBean {
            private String planIssueId;
            private String followUpPlanName;
            private String followUpPlanTime;
            /**
             * Kept as text, and this bean has no int helper, so a reader parses it and handles a
             * missing or non-numeric value itself. With the 1-based rule, "2" points at taskList
             * index 1.
             */
            private String currentStep;
            private String voiceUrl;
            /**
             * Text like every other field, not a number.
             */
            private String voiceLength;
            /**
             * One entry per task in the order given; null until set.
             */
            private List<TaskListBean> taskList;

            public String getPlanIssueId() {
                return planIssueId;
            }

            public void setPlanIssueId(String planIssueId) {
                this.planIssueId = planIssueId;
            }

            public String getFollowUpPlanName() {
                return followUpPlanName;
            }

            public void setFollowUpPlanName(String followUpPlanName) {
                this.followUpPlanName = followUpPlanName;
            }

            public String getFollowUpPlanTime() {
                return followUpPlanTime;
            }

            public void setFollowUpPlanTime(String followUpPlanTime) {
                this.followUpPlanTime = followUpPlanTime;
            }

            public String getCurrentStep() {
                return currentStep;
            }

            public void setCurrentStep(String currentStep) {
                this.currentStep = currentStep;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getVoiceLength() {
                return voiceLength;
            }

            public void setVoiceLength(String voiceLength) {
                this.voiceLength = voiceLength;
            }

            public List<TaskListBean> getTaskList() {
                return taskList;
            }

            public void setTaskList(List<TaskListBean> taskList) {
                this.taskList = taskList;
            }

            public static class TaskListBean {
                /**
                 * Text; nothing here parses it or relates it to the task's place in the list.
                 */
                private String taskNum;
                private String taskTime;
                private List<SubtaskListBean> subtaskList;

                public String getTaskNum() {
                    return taskNum;
                }

                public void setTaskNum(String taskNum) {
                    this.taskNum = taskNum;
                }

                public String getTaskTime() {
                    return taskTime;
                }

                public void setTaskTime(String taskTime) {
                    this.taskTime = taskTime;
                }

                public List<SubtaskListBean> getSubtaskList() {
                    return subtaskList;
                }

                public void setSubtaskList(List<SubtaskListBean> subtaskList) {
                    this.subtaskList = subtaskList;
                }

                /**
                 * One subtask as the patient sees it: canClick and isDelete are "1" for yes; an
                 * article subtask carries articleId and articleType, the others a url and a type
                 * such as "review" or "accessary".
                 */
                public static class SubtaskListBean {
                    private String type;
                    private String title;
                    private String content;
                    private String statusDesc;
                    /**
                     * Both flags are strings, so test them with "1".equals(...) rather than
                     * parsing; null and any value other than "1" then read as no.
                     */
                    private String canClick;
                    private String isDelete;
                    /**
                     * Filled for article subtasks; for the other types, url is the field to read.
                     */
                    private String articleId;
                    private String articleType;
                    private String url;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getStatusDesc() {
                        return statusDesc;
                    }

                    public void setStatusDesc(String statusDesc) {
                        this.statusDesc = statusDesc;
                    }

                    public String getCanClick() {
                        return canClick;
                    }

                    public void setCanClick(String canClick) {
                        this.canClick = canClick;
                    }

                    public String getIsDelete() {
                        return isDelete;
                    }

                    public void setIsDelete(String isDelete) {
                        this.isDelete = isDelete;
                    }

                    public String getArticleId() {
                        return articleId;
                    }

                    public void setArticleId(String articleId) {
                        this.articleId = articleId;
                    }

                    public String getArticleType() {
                        return articleType;
                    }

                    public void setArticleType(String articleType) {
                        this.articleType = articleType;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        /**
         * One of the patient's plans in the list under the running one.
         */
        public static class FollowUpPlanListBean {
            private String planIssueId;
            private String followUpPlanName;
            private String statusTitle;
            /**
             * Both counts are text; read them as numbers through getCurrentStepOfInt and
             * getTotalStepOfInt. Example: currentStep "3" and totalStep "5" give 3 and 5, while a
             * null totalStep gives 0, so a reader dividing by it must check for 0 first.
             */
            private String currentStep;
            private String totalStep;

            public String getPlanIssueId() {
                return planIssueId;
            }

            public void setPlanIssueId(String planIssueId) {
                this.planIssueId = planIssueId;
            }

            public String getFollowUpPlanName() {
                return followUpPlanName;
            }

            public void setFollowUpPlanName(String followUpPlanName) {
                this.followUpPlanName = followUpPlanName;
            }

            public String getStatusTitle() {
                return statusTitle;
            }

            public void setStatusTitle(String statusTitle) {
                this.statusTitle = statusTitle;
            }

            public String getCurrentStep() {
                return currentStep;
            }

            public void setCurrentStep(String currentStep) {
                this.currentStep = currentStep;
            }

            public String getTotalStep() {
                return totalStep;
            }

            public void setTotalStep(String totalStep) {
                this.totalStep = totalStep;
            }

            /**
             * currentStep as a number; 0 when it is missing or not a whole number.
             */
            public int getCurrentStepOfInt() {
                int step = 0;
                try {
                    // Integer.parseInt throws for null, blank, decimal or out-of-range text such
                    // as "2.5" or "3000000000"; the catch swallows the exception and step keeps
                    // its 0.
                    step = Integer.parseInt(currentStep);
                } catch (Exception e) {
                }
                return step;
            }

            /**
             * totalStep as a number; 0 when it is missing or not a whole number.
             */
            public int getTotalStepOfInt() {
                int step = 0;
                try {
                    // Same fallback as getCurrentStepOfInt: "12" gives 12, while "" or " 7" gives
                    // 0, because parseInt does not trim spaces.
                    step = Integer.parseInt(totalStep);
                } catch (Exception e) {
                }
                return step;
            }
        }
    }
}
