/*
 * Holds a paged list of review-visit records: content pairs page details with the visit rows, and
 * every value beneath it is a String reached through plain getters and setters with no checks.
 * Content, PageInfoEntity and ReviewVisitListEntity are non-static inner classes, so each one
 * outside its parent has to be built through an enclosing instance. A list or page object never
 * assigned stays null, so callers check before iterating.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ReviewVisitEntity extends ResponseData
{
    /**
     * Public and null until filled, so callers must test it before asking for the page details or
     * the visit list.
     */
    public Content content;
    public class Content {
        
        private PageInfoEntity pageInfo;
        /**
         * Stored and returned by reference with no copy made here; the getter may return null when
         * no list was set.
         */
        private List<ReviewVisitListEntity> reviewVisitList;
        public void setPageInfo(PageInfoEntity pageInfo) {
            this.pageInfo = pageInfo;
        }
        public void setReviewVisitList(List<ReviewVisitListEntity> reviewVisitList) {
            this.reviewVisitList = reviewVisitList;
        }
        public PageInfoEntity getPageInfo() {
            return pageInfo;
        }
        public List<ReviewVisitListEntity> getReviewVisitList() {
            return reviewVisitList;
        }
        
        /**
         * Same shape as the page type in the reminder entity but a separate class, so the two
         * cannot be assigned to each other.
         */
        public class PageInfoEntity {
            
            private String total;
            private String pageCount;
            private String pages;
            private String recordCount;
            /**
             * pagesize and pageSize are separate fields differing only in case; each setter
             * touches only its own field, so a value set through one is not seen through the
             * other.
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
         * One visit row; all ten fields are private with matching getters and setters, and none of
         * them is parsed or validated.
         */
        public class ReviewVisitListEntity {
            
            private String patientName;
            private String patientSex;
            private String disease;
            private String patientId;
            /**
             * Kept as raw text, so sorting or comparing by this time needs parsing in the calling
             * code.
             */
            private String recommendTime;
            private String patientAge;
            /**
             * Stored as given; the class does not check that it is a well-formed link.
             */
            private String detailUrl;
            private String reviewItem;
            private String flowId;
            /**
             * Free text with no fixed set of values enforced here, so checks against it must match
             * the exact strings that were set.
             */
            private String status;
            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }
            public void setPatientSex(String patientSex) {
                this.patientSex = patientSex;
            }
            public void setDisease(String disease) {
                this.disease = disease;
            }
            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }
            public void setRecommendTime(String recommendTime) {
                this.recommendTime = recommendTime;
            }
            public void setPatientAge(String patientAge) {
                this.patientAge = patientAge;
            }
            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }
            public void setReviewItem(String reviewItem) {
                this.reviewItem = reviewItem;
            }
            public void setFlowId(String flowId) {
                this.flowId = flowId;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            public String getPatientName() {
                return patientName;
            }
            public String getPatientSex() {
                return patientSex;
            }
            public String getDisease() {
                return disease;
            }
            public String getPatientId() {
                return patientId;
            }
            public String getRecommendTime() {
                return recommendTime;
            }
            public String getPatientAge() {
                return patientAge;
            }
            public String getDetailUrl() {
                return detailUrl;
            }
            public String getReviewItem() {
                return reviewItem;
            }
            public String getFlowId() {
                return flowId;
            }
            public String getStatus() {
                return status;
            }
        }
    }
}
