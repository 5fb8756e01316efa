/*
 * Holds a paged list of reminder records: content carries page details plus the records, and every
 * value beneath it is a String with plain get/set access and no checking or conversion.
 * ContentEntity and its two nested types are non-static inner classes, so code outside must create
 * them through an enclosing instance. Any list or page object that was never assigned reads back
 * as null rather than empty.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class RemindListEntity extends ResponseData
{
    /**
     * Public and null until assigned, so code reading the reminder list must check content for
     * null before calling its getters.
     */
    public ContentEntity content;
    public class ContentEntity {
        
        /**
         * Paging values are kept as text; code that computes with them must parse them itself and
         * handle null or non-numeric strings.
         */
        private PageInfoEntity pageInfo;
        /**
         * Can be null instead of empty when nothing was set; the getter returns this same list
         * object, so changes made through it show up here.
         */
        private List<RemindEntity> remindList;
        public void setPageInfo(PageInfoEntity pageInfo) {
            this.pageInfo = pageInfo;
        }
        public void setRemindList(List<RemindEntity> remindList) {
            this.remindList = remindList;
        }
        public PageInfoEntity getPageInfo() {
            return pageInfo;
        }
        public List<RemindEntity> getRemindList() {
            return remindList;
        }
        
        /**
         * Each field is separate storage with no link to the others; nothing here keeps total,
         * recordCount, pages and pageCount consistent with one another.
         */
        public class PageInfoEntity {
            
            private String total;
            private String pageCount;
            private String pages;
            private String recordCount;
            /**
             * pagesize and pageSize are distinct fields that differ only in letter case;
             * setPagesize never changes getPageSize and the reverse, so read the one that was
             * actually filled.
             */
            private String pagesize;
            private String limit;
            private String pageSize;
            private String pageId;
            private String nowpage;
            public void setTotal(String total) {
                this.total = total;
            }
            public void setPageCount(String pageCount) {
                this.pageCount = pageCount;
            }
            public void setPages(String pages) {
                this.pages = pages;
            }
            public void setRecordCount(String recordCount) {
                this.recordCount = recordCount;
            }
            public void setPagesize(String pagesize) {
                this.pagesize = pagesize;
            }
            public void setLimit(String limit) {
                this.limit = limit;
            }
            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }
            public void setPageId(String pageId) {
                this.pageId = pageId;
            }
            public void setNowpage(String nowpage) {
                this.nowpage = nowpage;
            }
            public String getTotal() {
                return total;
            }
            public String getPageCount() {
                return pageCount;
            }
            public String getPages() {
                return pages;
            }
            public String getRecordCount() {
                return recordCount;
            }
            public String getPagesize() {
                return pagesize;
            }
            public String getLimit() {
                return limit;
            }
            public String getPageSize() {
                return pageSize;
            }
            public String getPageId() {
                return pageId;
            }
            public String getNowpage() {
                return nowpage;
            }
            
        }
        /**
         * One reminder row; patient age, sex and send time stay as raw strings, so any formatting
         * or date parsing falls to the code that displays them.
         */
        public class RemindEntity {
            
            private String patientName;
            private String patientSex;
            private String feedBack;
            private String disease;
            private String patientId;
            private String advice;
            private String patientAge;
            private String flowId;
            private String sendTime;
            /**
             * Unlike the private fields above, these two are public and have no accessors, so they
             * are read and written directly.
             */
            public String baseFlowId;
            public String isUseBaseFlow;
            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }
            public void setPatientSex(String patientSex) {
                this.patientSex = patientSex;
            }
            public void setFeedBack(String feedBack) {
                this.feedBack = feedBack;
            }
            public void setDisease(String disease) {
                this.disease = disease;
            }
            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }
            public void setAdvice(String advice) {
                this.advice = advice;
            }
            public void setPatientAge(String patientAge) {
                this.patientAge = patientAge;
            }
            public void setFlowId(String flowId) {
                this.flowId = flowId;
            }
            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
            public String getPatientName() {
                return patientName;
            }
            public String getPatientSex() {
                return patientSex;
            }
            public String getFeedBack() {
                return feedBack;
            }
            public String getDisease() {
                return disease;
            }
            public String getPatientId() {
                return patientId;
            }
            public String getAdvice() {
                return advice;
            }
            public String getPatientAge() {
                return patientAge;
            }
            public String getFlowId() {
                return flowId;
            }
            public String getSendTime() {
                return sendTime;
            }
            
        }
    }
}
