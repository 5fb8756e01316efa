/*
 * Models a paged member list for one training class: one founder, lists of administrators and
 * students, the student count, the caller's role and the number of applications waiting for
 * review. All three member types extend FounderEntity, so a list screen can keep them in one list
 * of FounderEntity and branch on the subclass; only students add a mobile number. The isLast flag
 * is not read from the response and is set locally while the list is built. Counts and page values
 * all arrive as strings.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 培训班成员列表（创始人、管理员、学员）
 */
public class StudentListResponseEntity extends ResponseData {

    private ContentBean content;
    /**
     * The paging values sit beside content rather than inside it.
     */
    private PageInfoBean pageInfo;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {
        private String pageCount;
        /**
         * The page id and page size arrive as text; parse them before doing any arithmetic.
         */
        private String pageId;
        private String pageSize;

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class ContentBean {
        /**
         * A single founder object, while administrators and students come as lists.
         */
        private FounderBean founder;
        /**
         * Null if the response does not set it, so check before iterating.
         */
        private List<AdministratorsBean> administrators;
        private List<StudentListBean> studentList;
        private String studentNum;
        /**
         * 0:管理员;1:学员;2:游客
         */
        private String role;
        private String waitAuditNum;

        public FounderBean getFounder() {
            return founder;
        }

        public void setFounder(FounderBean founder) {
            this.founder = founder;
        }

        public List<AdministratorsBean> getAdministrators() {
            return administrators;
        }

        public void setAdministrators(List<AdministratorsBean> administrators) {
            this.administrators = administrators;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        /**
         * The student count is reported as its own text value, not computed from studentList.
         */
        public String getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(String studentNum) {
            this.studentNum = studentNum;
        }

        /**
         * The role is a string code, so compare it with the documented values using equals.
         */
        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Returned as sent; parse it before comparing it with zero.
         */
        public String getWaitAuditNum() {
            return waitAuditNum;
        }

        public void setWaitAuditNum(String waitAuditNum) {
            this.waitAuditNum = waitAuditNum;
        }

        /**
         * 一个成员；创始人、管理员、学员共用这些字段
         */
        public static class FounderEntity {
            /**
             * These field names (userId, headImage, doctorGrade, and separate hospital and faculty
             * fields) differ from the member type in RemindPeopleListEntity, so the two cannot be
             * mixed.
             */
            private String userId;
            private String doctorName;
            private String headImage;
            private String doctorGrade;
            private String doctorHospital;
            private String doctorFaculty;
            /**
             * 列表中“创始人、管理员”一组的最后一个，只在本地设置
             */
            private transient boolean isLast;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public String getDoctorGrade() {
                return doctorGrade;
            }

            public void setDoctorGrade(String doctorGrade) {
                this.doctorGrade = doctorGrade;
            }

            public String getDoctorHospital() {
                return doctorHospital;
            }

            public void setDoctorHospital(String doctorHospital) {
                this.doctorHospital = doctorHospital;
            }

            public String getDoctorFaculty() {
                return doctorFaculty;
            }

            public void setDoctorFaculty(String doctorFaculty) {
                this.doctorFaculty = doctorFaculty;
            }

            /**
             * transient keeps the flag out of Java serialization; a new instance starts false
             * until the list code sets it.
             */
            public boolean isLast() {
                return isLast;
            }

            /**
             * Nothing in this class clears the flag, so code that rebuilds the list must reset it
             * on members that are no longer last.
             */
            public void setLast(boolean last) {
                isLast = last;
            }
        }

        /**
         * 创始人
         */
        public static class FounderBean extends FounderEntity {
        }

        /**
         * 管理员
         */
        public static class AdministratorsBean extends FounderEntity {
        }

        /**
         * 学员
         */
        public static class StudentListBean extends FounderEntity {
            /**
             * Only students carry a mobile number, so code holding a FounderEntity must check for
             * StudentListBean before reading it.
             */
            private String doctorMobile;

            public String getDoctorMobile() {
                return doctorMobile;
            }

            public void setDoctorMobile(String doctorMobile) {
                this.doctorMobile = doctorMobile;
            }
        }
    }
}
