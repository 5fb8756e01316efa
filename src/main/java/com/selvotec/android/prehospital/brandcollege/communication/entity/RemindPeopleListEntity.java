/*
 * Models a paged response listing the class members who can be reminded, split into one founder, a
 * list of admins and a list of students. The admin and student types extend FounderEntity without
 * adding fields, so a picker can treat every member as a FounderEntity. Page values arrive as
 * strings that the reader must parse. Any field the response does not set stays null, so readers
 * check each part before use.
 */
package com.selvotec.android.prehospital.brandcollege.communication.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 可提醒的培训班成员（创始人、管理员、学员）
 */
public class RemindPeopleListEntity extends ResponseData {

    private ContentEntity content;
    /**
     * The paging values sit beside content rather than inside it.
     */
    private PageInfoEntity pageInfo;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoEntity {
        /**
         * The total number of pages, as text; parse it before comparing it with the current page.
         */
        private String pageCount;
        /**
         * The total number of records, as text.
         */
        private String recordCount;

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }
    }

    public static class ContentEntity {
        /**
         * A single object rather than a list, since each response has one founder.
         */
        private FounderEntity founder;
        /**
         * Admins and students come in separate lists, and either one is null if the response does
         * not set it.
         */
        private List<AdminListEntity> adminList;
        private List<StudentListEntity> studentList;

        public FounderEntity getFounder() {
            return founder;
        }

        public void setFounder(FounderEntity founder) {
            this.founder = founder;
        }

        public List<AdminListEntity> getAdminList() {
            return adminList;
        }

        public void setAdminList(List<AdminListEntity> adminList) {
            this.adminList = adminList;
        }

        public List<StudentListEntity> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<StudentListEntity> studentList) {
            this.studentList = studentList;
        }

        /**
         * 一个成员；管理员、学员与创始人字段相同
         */
        public static class FounderEntity {
            /**
             * These field names (collegeUserId, headImg, grade, hospitalFaculty) differ from the
             * member fields in StudentListResponseEntity, so the two member types cannot be used
             * in place of each other.
             */
            private String collegeUserId;
            private String doctorName;
            private String headImg;
            private String grade;
            private String hospitalFaculty;

            public String getCollegeUserId() {
                return collegeUserId;
            }

            public void setCollegeUserId(String collegeUserId) {
                this.collegeUserId = collegeUserId;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getHospitalFaculty() {
                return hospitalFaculty;
            }

            public void setHospitalFaculty(String hospitalFaculty) {
                this.hospitalFaculty = hospitalFaculty;
            }
        }

        /**
         * Adds no fields; it exists only so each list gets its own element type while sharing the
         * founder fields.
         */
        public static class AdminListEntity extends FounderEntity {
        }

        /**
         * Like AdminListEntity, this is an empty subclass that gives the student list its own
         * element type.
         */
        public static class StudentListEntity extends FounderEntity {
        }
    }
}
