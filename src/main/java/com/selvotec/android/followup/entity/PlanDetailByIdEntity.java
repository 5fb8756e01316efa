/*
 * Holds one follow-up plan's detail: its name, ID, base date, current step and voice note, plus a
 * list of tasks, each with time labels and a list of subtasks. All fields are public strings or
 * lists, and nothing here parses them.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PlanDetailByIdEntity extends ResponseData {

    public ContentEntity content;

    public static class SubTask {
        public String type;
        public String articleType;
        public String title;
        public String articleId;
        public String canClick;
        public String status;
        public String statusDesc;
        public String url;
        public String content;
        public String isDelete;

        /**
         * 判断任务是否 是 调查表
         */
        public boolean isScale() {
            // Matches the exact title text, so a title differing even by whitespace returns false;
            // the type field is not consulted.
            return "调查表".equals(title);
        }
    }

    public static class PlanTask {
        public String taskTime;
        public String taskNum;
        public String timeStr;
        public List<SubTask> subtaskList;
    }

    public static class ContentEntity {
        public String followUpPlanTime; // 随访基准日期
        public String followUpPlanName; // 随访计划名称
        public String followUpPlanId; // 随访计划ID
        public List<PlanTask> taskList; // 任务
        public String currentStep; // 当前计划步骤
        /**
         * 计划语音 voiceUrl
         */
        public String voiceUrl;
        /**
         * 计划语音时长 voiceLength
         */
        public String voiceLength;
    }
}
