/*
 * Holds one page of invited-doctor records. The outer object carries a ContentEntity and a
 * PageInfoEntity, set and read independently, so either may be null. ContentEntity groups a raw
 * hasLastInvite string, a pair of header titles and the list of DoctorsEntity rows, and
 * PageInfoEntity carries four paging integers. No getter substitutes defaults for missing values;
 * only TitleEntity starts its titles as "".
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class InvitedDoctorEntity extends ResponseData {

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

    public static class ContentEntity {

        /**
         * hasLastInvite stays a string and is never parsed or checked here, so any value sent
         * arrives unchanged.
         */
        private String hasLastInvite;

        private TitleEntity title;

        private List<DoctorsEntity> doctors;

        public String getHasLastInvite() {
            return hasLastInvite;
        }

        public void setHasLastInvite(String hasLastInvite) {
            this.hasLastInvite = hasLastInvite;
        }

        public void setTitle(TitleEntity title) {
            this.title = title;
        }

        public void setDoctors(List<DoctorsEntity> doctors) {
            this.doctors = doctors;
        }

        public TitleEntity getTitle() {
            return title;
        }

        /**
         * Returns the list object that was set, with no copy or empty-list fallback, so it is null
         * when never set.
         */
        public List<DoctorsEntity> getDoctors() {
            return doctors;
        }

        public static class TitleEntity {
            /**
             * Both titles start as "", so a TitleEntity whose setters were never called returns ""
             * rather than null; a setter call with null still replaces that default.
             */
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
         * One invited doctor row. Every field except wxSigninCnt is a String returned exactly as
         * set, null included, and none are parsed, so values such as leftDays or bonusMoney keep
         * whatever format they were given.
         */
        public static class DoctorsEntity {

            private String state;

            private String bonusMoney;

            private String doctorName;

            private String hospitalName;

            private String facultyName;

            private String inviteTime;

            /**
             * As a primitive, wxSigninCnt reads 0 when never set instead of null.
             */
            private int wxSigninCnt;

            private String cntToComplete;

            private String leftDays;

            public String getBonusMoney() {
                return bonusMoney;
            }

            public void setBonusMoney(String bonusMoney) {
                this.bonusMoney = bonusMoney;
            }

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

    /**
     * Paging values as plain ints that default to 0. Nothing here ties them together: for example,
     * pageCount is not derived from recordCount and pageSize, and is only as consistent as the
     * values set.
     */
    public static class PageInfoEntity {

        /**
         * pageId is stored as given; nothing here checks whether it lies within pageCount.
         */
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
}
