/*
 * A response for a page of invited doctors: a content part holding a title pair and a list of
 * doctor rows, plus a page-info part holding paging counters. Every type is a plain holder with
 * setters and getters and no checks. Getters return null for anything never set, except the two
 * title strings, which start empty, and the int fields, which stay 0.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class InvitedDoctorEntity extends ResponseData{

    /**
     * Both parts stay null until their setters run, so callers must check before reading into
     * them.
     */
    private ContentEntity content;
    private PageInfoEntity pageInfo;

    public void setContent(ContentEntity content) {
        this.content = content;
    }
    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public ContentEntity getContent() {
        return content;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    /**
     * Paging counters kept exactly as set; nothing here ties pageCount to recordCount and
     * pageSize, or keeps pageId within pageCount.
     */
    public static class PageInfoEntity {

        private int pageId;
        private int pageSize;
        private int pageCount;
        private int recordCount;

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public int getPageId() {
            return pageId;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getRecordCount() {
            return recordCount;
        }
    }

    /**
     * getDoctors hands back the stored list itself, so changes made by a caller show up here, and
     * it is null until setDoctors runs.
     */
    public static class ContentEntity {

        private TitleEntity title;
        private List<DoctorsEntity> doctors;

        public void setTitle(TitleEntity title) {
            this.title = title;
        }
        public void setDoctors(List<DoctorsEntity> doctors) {
            this.doctors = doctors;
        }

        public TitleEntity getTitle() {
            return title;
        }

        public List<DoctorsEntity> getDoctors() {
            return doctors;
        }

        /**
         * Both titles start as empty strings, so the getters return "" unless a setter has been
         * given null.
         */
        public static class TitleEntity {
            private String title1 = "";
            private String title2 = "";

            public void setTitle1(String title1) {
                this.title1 = title1;
            }

            public void setTitle2(String title2) {
                this.title2 = title2;
            }

            public String getTitle1() {
                return title1;
            }

            public String getTitle2() {
                return title2;
            }
        }

        /**
         * One invited doctor's row. wxSigninCnt is the only numeric field; leftDays, cntToComplete
         * and state are kept as strings, so a caller that needs numbers must parse them itself. No
         * field is checked or defaulted, so unset strings read back as null.
         */
        public static class DoctorsEntity {

            private String doctorName;
            private String hospitalName;
            private String facultyName;
            private String inviteTime;
            private int wxSigninCnt;
            private String state;
            private String leftDays;
            private String cntToComplete;

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }
            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }
            public void setFacultyName(String facultyName) {
                this.facultyName = facultyName;
            }
            public void setInviteTime(String inviteTime) {
                this.inviteTime = inviteTime;
            }
            public void setWxSigninCnt(int wxSigninCnt) {
                this.wxSigninCnt = wxSigninCnt;
            }
            public void setState(String state) {
                this.state = state;
            }
            public void setLeftDays(String leftDays) {
                this.leftDays = leftDays;
            }
            public void setCntToComplete(String cntToComplete) {
                this.cntToComplete = cntToComplete;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getFacultyName() {
                return facultyName;
            }

            public String getInviteTime() {
                return inviteTime;
            }

            public int getWxSigninCnt() {
                return wxSigninCnt;
            }

            public String getState() {
                return state;
            }

            public String getLeftDays() {
                return leftDays;
            }

            public String getCntToComplete() {
                return cntToComplete;
            }
        }
    }
}
