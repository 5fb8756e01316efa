/*
 * Holds the unlearned-course reply as a list of classes. Each class carries its name, its
 * founder's name and its own course list. The beans only carry data: every field is exactly what
 * the reply gives, and any of them may be null.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 未学习的课程，按培训班分组
 */
public class UnLearningRecordEntity extends ResponseData {

    /**
     * Null when the reply has no content. An empty list means no class has unlearned courses.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 一个培训班及其中未学习的课程
     */
    public static class ContentBean {
        private String schoolName;
        private String founderName;
        /**
         * Courses of this class that are not yet learned. Null or empty are both possible.
         */
        private List<CourseListBean> courseList;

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

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * One unlearned course. The price fields are kept as received.
         */
        public static class CourseListBean {
            private String courseId;
            private String courseTitle;
            private boolean isFree;
            private String salePrice;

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

            /**
             * The accessor is named getIsFree, not isFree(), so bean-style tools see a property
             * called isFree.
             */
            public boolean getIsFree() {
                return isFree;
            }

            public void setIsFree(boolean isFree) {
                this.isFree = isFree;
            }

            /**
             * salePrice stays text and is never parsed here. Nothing in this class ties its value
             * to isFree.
             */
            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }
        }
    }
}
