/*
 * Holds the data for editing an existing follow-up plan: its name, chosen base time and input
 * hint, optional voice recording, the task limits, the base-time options and the plan's tasks.
 * Each task carries its own timing fields and four separate subtask lists split by kind (article,
 * care, review and scale), all using SubtaskListBean. Every value is a string or a list, matching
 * the JSON sample in the comments. ContentBean and TaskListBean are static, so they can be created
 * without an enclosing instance.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class EditPlanInfoEntity extends ResponseData {

    /**
     * content : {"maxGroupTaskCount":"3","maxChildTaskCount":"5","planName":"修改计划名称","baseTimeName":"基准时间","hasInput":"有输入","inputHintStr":"输入提示文字","voiceUrl":"abc.mp3","voiceLength":"60","followBaseTimes":[{"baseTimeName":"术后","hasInput":"1","inputHintStr":"如：术后第3天"},{"baseTimeName":"某年某月某日","hasInput":"0","inputHintStr":""}],"taskList":[{"taskType":"单一任务","taskId":"11111","articleSubtaskList":[{"title":"文章标题ABC","type":"1","subTaskId":"55555","status":"1","statusDesc":"用户已读","articleType":"1"},{"title":"文章标题ABCDE","type":"1","subTaskId":"55556","status":"0","statusDesc":"未读","articleType":"3"}],"careSubtaskList":[{"title":"关怀","type":"3","articleId":"454545","subTaskId":"77777","status":"","statusDesc":""}],"reviewSubtaskList":[{"title":"复查","type":"2","subTaskId":"77778","status":"","statusDesc":""}],"scaleSubtaskList":[{"title":"调查表","subTaskId":"77778","type":"5","status":"1","statusDesc":"患者已完成"}]}]}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Carries the plan's current values (planName, baseTimeName, hasInput, inputHintStr, voice
     * fields) alongside the same limits and base-time options that CreatePlanInfoEntity holds.
     */
    public static class ContentBean {
        /**
         * maxGroupTaskCount : 3
         * maxChildTaskCount : 5
         * planName : 修改计划名称
         * baseTimeName : 基准时间
         * hasInput : 有输入
         * inputHintStr : 输入提示文字
         * voiceUrl : abc.mp3
         * voiceLength : 60
         * followBaseTimes : [{"baseTimeName":"术后","hasInput":"1","inputHintStr":"如：术后第3天"},{"baseTimeName":"某年某月某日","hasInput":"0","inputHintStr":""}]
         * taskList : [{"taskType":"单一任务","taskId":"11111","articleSubtaskList":[{"title":"文章标题ABC","type":"1","subTaskId":"55555","status":"1","statusDesc":"用户已读","articleType":"1"},{"title":"文章标题ABCDE","type":"1","subTaskId":"55556","status":"0","statusDesc":"未读","articleType":"3"}],"careSubtaskList":[{"title":"关怀","type":"3","articleId":"454545","subTaskId":"77777","status":"","statusDesc":""}],"reviewSubtaskList":[{"title":"复查","type":"2","subTaskId":"77778","status":"","statusDesc":""}],"scaleSubtaskList":[{"title":"调查表","subTaskId":"77778","type":"5","status":"1","statusDesc":"患者已完成"}]}]
         */

        private String maxGroupTaskCount;
        /**
         * Limits are strings as in the sample ("3" groups, "5" child tasks) and must be parsed
         * before use as numbers.
         */
        private String maxChildTaskCount;
        private String planName;
        private String baseTimeName;
        /**
         * Plan-level copy of the chosen base time's input setting. The sample shows descriptive
         * text here rather than the "1"/"0" used inside followBaseTimes entries.
         */
        private String hasInput;
        private String inputHintStr;
        /**
         * voiceUrl names the audio file ("abc.mp3" in the sample), and voiceLength is its length
         * as a string ("60"). recordingId is a separate ID with no sample value.
         */
        private String voiceUrl;
        private String voiceLength;
        private String recordingId;
        /**
         * Reuses the shared FollowBaseTimesBean type, the same one CreatePlanInfoEntity uses for
         * its options.
         */
        private List<FollowBaseTimesBean> followBaseTimes;
        /**
         * Each TaskListBean groups its subtasks into four lists by kind.
         */
        private List<TaskListBean> taskList;

        /**
         * Not present in the sample JSON, so it stays null unless the reply includes it.
         */
        private String isShareTemplate;

        public String getRecordingId() {
            return recordingId;
        }

        public void setRecordingId(String recordingId) {
            this.recordingId = recordingId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setIsShareTemplate(String isShareTemplate) {
            this.isShareTemplate = isShareTemplate;
        }

        public String getIsShareTemplate() {
            return isShareTemplate;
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

        public String getHasInput() {
            return hasInput;
        }

        public void setHasInput(String hasInput) {
            this.hasInput = hasInput;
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

        public String getMaxGroupTaskCount() {
            return maxGroupTaskCount;
        }

        public void setMaxGroupTaskCount(String maxGroupTaskCount) {
            this.maxGroupTaskCount = maxGroupTaskCount;
        }

        public String getMaxChildTaskCount() {
            return maxChildTaskCount;
        }

        public void setMaxChildTaskCount(String maxChildTaskCount) {
            this.maxChildTaskCount = maxChildTaskCount;
        }

        public List<FollowBaseTimesBean> getFollowBaseTimes() {
            return followBaseTimes;
        }

        public void setFollowBaseTimes(List<FollowBaseTimesBean> followBaseTimes) {
            this.followBaseTimes = followBaseTimes;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        /**
         * One task of the plan. baseTimeShort, timeStepNum, timeStepUnit and timeStepWhen do not
         * appear in the sample, so they stay null when the reply leaves them out.
         */
        public static class TaskListBean {
            /**
             * taskType : 单一任务
             * taskId : 11111
             * articleSubtaskList : [{"title":"文章标题ABC","type":"1","subTaskId":"55555","status":"1","statusDesc":"用户已读","articleType":"1"},{"title":"文章标题ABCDE","type":"1","subTaskId":"55556","status":"0","statusDesc":"未读","articleType":"3"}]
             * careSubtaskList : [{"title":"关怀","type":"3","articleId":"454545","subTaskId":"77777","status":"","statusDesc":""}]
             * reviewSubtaskList : [{"title":"复查","type":"2","subTaskId":"77778","status":"","statusDesc":""}]
             * scaleSubtaskList : [{"title":"调查表","subTaskId":"77778","type":"5","status":"1","statusDesc":"患者已完成"}]
             */

            private String taskType;
            /**
             * Task ID as a string, "11111" in the sample.
             */
            private String taskId;
            private String baseTimeShort;
            private String timeStepNum;
            private String timeStepUnit;
            private String timeStepWhen;
            /**
             * All four lists share SubtaskListBean and differ only by kind. In the sample, article
             * entries have type "1", care "3", review "2" and scale "5", and only article entries
             * carry articleType. A list whose key is missing from the reply stays null, so check
             * before iterating.
             */
            private List<SubtaskListBean> articleSubtaskList;
            private List<SubtaskListBean> careSubtaskList;
            private List<SubtaskListBean> reviewSubtaskList;
            private List<SubtaskListBean> scaleSubtaskList;

            public String getBaseTimeShort() {
                return baseTimeShort;
            }

            public void setBaseTimeShort(String baseTimeShort) {
                this.baseTimeShort = baseTimeShort;
            }
            public String getTimeStepWhen() {
                return timeStepWhen;
            }

            public void setTimeStepWhen(String timeStepWhen) {
                this.timeStepWhen = timeStepWhen;
            }

            public String getTimeStepNum() {
                return timeStepNum;
            }

            public void setTimeStepNum(String timeStepNum) {
                this.timeStepNum = timeStepNum;
            }

            public String getTimeStepUnit() {
                return timeStepUnit;
            }

            public void setTimeStepUnit(String timeStepUnit) {
                this.timeStepUnit = timeStepUnit;
            }
            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public List<SubtaskListBean> getCareSubtaskList() {
                return careSubtaskList;
            }

            public void setCareSubtaskList(List<SubtaskListBean> careSubtaskList) {
                this.careSubtaskList = careSubtaskList;
            }

            public List<SubtaskListBean> getReviewSubtaskList() {
                return reviewSubtaskList;
            }

            public void setReviewSubtaskList(List<SubtaskListBean> reviewSubtaskList) {
                this.reviewSubtaskList = reviewSubtaskList;
            }

            public List<SubtaskListBean> getArticleSubtaskList() {
                return articleSubtaskList;
            }

            public void setArticleSubtaskList(List<SubtaskListBean> articleSubtaskList) {
                this.articleSubtaskList = articleSubtaskList;
            }

            public List<SubtaskListBean> getScaleSubtaskList() {
                return scaleSubtaskList;
            }

            public void setScaleSubtaskList(List<SubtaskListBean> scaleSubtaskList) {
                this.scaleSubtaskList = scaleSubtaskList;
            }
        }
    }
}
