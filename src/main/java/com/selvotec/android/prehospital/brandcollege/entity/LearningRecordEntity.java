/*
 * Models a paged list of courses the user has read; content is the list itself, not an object that
 * wraps it. Each entry holds the course id and title, the read time, the class and founder names,
 * and an offline flag. The page count arrives as text beside the list. Callers check content for
 * null before iterating, since the response may omit it.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 学习记录（已学习的课程）
 */
public class LearningRecordEntity extends ResponseData {

    /**
     * A top-level list that is null when the response does not set it; an empty list means this
     * page has no records.
     */
    private List<ContentBean> content;
    private PageInfoBean pageInfo;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {
        /**
         * The total number of pages, as text that must be parsed before any comparison.
         */
        private String pageCount;

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }
    }

    public static class ContentBean {
        private String courseId;
        private String courseTitle;
        /**
         * The read time is kept exactly as sent, and nothing here parses it.
         */
        private String readTime;
        private String schoolName;
        private String founderName;
        /**
         * 课程是否已下线
         */
        private boolean isOffline;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getReadTime() {
            return readTime;
        }

        public void setReadTime(String readTime) {
            this.readTime = readTime;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getFounderName() {
            return founderName;
        }

        public void setFounderName(String founderName) {
            this.founderName = founderName;
        }

        /**
         * Returns the primitive flag, which is false when the response does not set it.
         */
        public boolean getIsOffline() {
            return isOffline;
        }

        public void setIsOffline(boolean isOffline) {
            this.isOffline = isOffline;
        }
    }
}
