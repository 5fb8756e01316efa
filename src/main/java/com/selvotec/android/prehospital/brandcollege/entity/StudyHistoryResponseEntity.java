/*
 * Maps a paged study history reply. content holds article and video counts as strings plus the
 * list of courses read, each with its read time, title, type and school details.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 描述:学习记录
 */
public class StudyHistoryResponseEntity extends ResponseData {

    public PageInfoEntity pageInfo;
    public ContentEntity content;

    public static class PageInfoEntity {
        public String pageSize;
        public String recordCount;
        public String pageId;
        public String pageCount;
    }

    public static class ContentEntity {
        public String articleNum;
        public String videoNum;
        public List<CourseListEntity> courseList;

        public static class CourseListEntity {
            public String readTime;
            public String courseTitle;
            public String isOffline;
            public String courseType;
            public String courseId;
            public String isJoinSchool;
            public String schoolName;
            public String schoolId;
            /**
             * Unlike the string fields, type and isSelected are booleans that start false, and a
             * reply without these keys leaves them false.
             */
            public boolean type = false;
            public boolean isSelected = false;
        }
    }
}
