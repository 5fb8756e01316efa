/*
 * Models a task list in which each TaskListBean holds one task's id, its type and timing settings
 * as strings, and four separate subtask lists that share the SubtaskListBean element type. Unlike
 * the response entities beside it, it does not extend ResponseData and has no content wrapper.
 * Every list that was never assigned reads back as null rather than empty, so callers test before
 * iterating.
 */
package com.selvotec.android.followup.entity;

import java.util.List;

/**
 * 获取任务列表
 */

public class TaskListEntity
{

    /**
     * Returned and stored by reference, so edits made through getTaskList change this object's
     * list.
     */
    private List<TaskListBean> taskList;

    public List<TaskListBean> getTaskList()
    {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList)
    {
        this.taskList = taskList;
    }

    /**
     * Static nested, so it can be created without a TaskListEntity instance, unlike the inner
     * classes in the other entities.
     */
    public static class TaskListBean
    {
        private String taskId;
        private String taskType;//任务类型
        /**
         * Both time fields are raw strings and are never parsed here; their format is whatever the
         * setter received.
         */
        private String baseTimeShort;
        private String timeStepWhen;
        private String timeStepNum;//间隔时间
        private String timeStepUnit;//时间单位
        private String type;//时间类型
        /**
         * Every category uses SubtaskListBean, so only the list an entry sits in tells care,
         * review, article and scale subtasks apart; any of the four may be null on its own.
         */
        private List<SubtaskListBean> careSubtaskList;
        private List<SubtaskListBean> reviewSubtaskList;
        private List<SubtaskListBean> articleSubtaskList;
        private List<SubtaskListBean> scaleSubtaskList;

        public String getTaskId()
        {
            return taskId;
        }

        public void setTaskId(String taskId)
        {
            this.taskId = taskId;
        }

        public String getTaskType()
        {
            return taskType;
        }

        public void setTaskType(String taskType)
        {
            this.taskType = taskType;
        }

        public String getBaseTimeShort()
        {
            return baseTimeShort;
        }

        public void setBaseTimeShort(String baseTimeShort)
        {
            this.baseTimeShort = baseTimeShort;
        }

        public String getTimeStepWhen()
        {
            return timeStepWhen;
        }

        public void setTimeStepWhen(String timeStepWhen)
        {
            this.timeStepWhen = timeStepWhen;
        }

        public String getTimeStepNum()
        {
            return timeStepNum;
        }

        public void setTimeStepNum(String timeStepNum)
        {
            this.timeStepNum = timeStepNum;
        }

        public String getTimeStepUnit()
        {
            return timeStepUnit;
        }

        public void setTimeStepUnit(String timeStepUnit)
        {
            this.timeStepUnit = timeStepUnit;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public List<SubtaskListBean> getCareSubtaskList()
        {
            return careSubtaskList;
        }

        public void setCareSubtaskList(List<SubtaskListBean> careSubtaskList)
        {
            this.careSubtaskList = careSubtaskList;
        }

        public List<SubtaskListBean> getReviewSubtaskList()
        {
            return reviewSubtaskList;
        }

        public void setReviewSubtaskList(List<SubtaskListBean> reviewSubtaskList)
        {
            this.reviewSubtaskList = reviewSubtaskList;
        }

        public List<SubtaskListBean> getArticleSubtaskList()
        {
            return articleSubtaskList;
        }

        public void setArticleSubtaskList(List<SubtaskListBean> articleSubtaskList)
        {
            this.articleSubtaskList = articleSubtaskList;
        }

        public List<SubtaskListBean> getScaleSubtaskList()
        {
            return scaleSubtaskList;
        }

        public void setScaleSubtaskList(List<SubtaskListBean> scaleSubtaskList)
        {
            this.scaleSubtaskList = scaleSubtaskList;
        }

    }
}
