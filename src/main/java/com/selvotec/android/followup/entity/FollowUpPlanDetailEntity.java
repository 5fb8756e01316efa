/*
 * Nested data beans with private fields and pass-through accessors: content carries the plan's
 * fields and taskList, and each TaskListBean carries a time string and its SubtaskListBean list.
 * Nothing is validated or defaulted, and every getter returns the stored reference, so a field
 * never set reads as null and lists come back uncopied.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Response of the plan detail call (GetDetailInfoApi): the plan's name, base time, hint, voice note and tasks.
 */
public class FollowUpPlanDetailEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be created without an outer FollowUpPlanDetailEntity.
     */
    public static class ContentBean {

        /**
         * All plan values are kept as strings, with no parsing or formatting here.
         */
        private String planName;
        private String baseTimeName;
        private String inputHintStr;
        private String voiceUrl;
        /**
         * Seconds, as a string; "0" when there is no voice note.
         */
        private String voiceLength;
        /**
         * Task order is list order; the list is null if it was never set.
         */
        private List<TaskListBean> taskList;


        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getBaseTimeName() {
            return baseTimeName;
        }

        public void setBaseTimeName(String baseTimeName) {
            this.baseTimeName = baseTimeName;
        }

        public String getInputHintStr() {
            return inputHintStr;
        }

        public void setInputHintStr(String inputHintStr) {
            this.inputHintStr = inputHintStr;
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

        /**
         * Returns the held list itself, so a caller that changes it changes this entity.
         */
        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        /**
         * One task of the plan: when it falls and its subtasks.
         */
        public static class TaskListBean {
            /**
             * Kept as text; no date parsing happens here.
             */
            private String taskTime;
            private List<SubtaskListBean> subtaskList;

            public String getTaskTime() {
                return taskTime;
            }

            public void setTaskTime(String taskTime) {
                this.taskTime = taskTime;
            }

            /**
             * May be null, so each caller has to check before iterating.
             */
            public List<SubtaskListBean> getSubtaskList() {
                return subtaskList;
            }

            public void setSubtaskList(List<SubtaskListBean> subtaskList) {
                this.subtaskList = subtaskList;
            }
        }
    }
}
