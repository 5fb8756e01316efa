/*
 * Holds the list of classes the user can publish articles under, each with an id and a display
 * name. content is a public list with no accessor, so callers read it directly.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 可发布文章的培训班（文章分类）列表
 */
public class MyArticleCoursesEntity extends ResponseData {

    /**
     * Null if the response has no content, so check it before iterating.
     */
    public List<CourseBean> content;

    public static class CourseBean {
        private String schoolId;
        private String schoolName;

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
