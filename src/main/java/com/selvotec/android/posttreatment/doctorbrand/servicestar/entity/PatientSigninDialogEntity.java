/*
 * Holds one ContentEntity of seven string fields. Every getter returns the stored value unchanged,
 * so unset fields come back null and nothing is parsed or defaulted.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * getContent returns null until setContent has run.
 */
public class PatientSigninDialogEntity extends ResponseData {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Values such as patientSigninCntMonth and totalReward are strings, so a caller doing
     * arithmetic has to parse them and handle null or non-numeric text itself.
     */
    public static class ContentEntity {

        private String patientSigninCntYesterday;

        private String patientSigninCntMonth;

        private String title;

        private String totalReward;

        private String myInviteCnt;

        private String secondTitle;

        /**
         * hasSecondInvite is a string with no default; its getter returns null when it was never
         * set, so comparisons against it have to tolerate null.
         */
        private String hasSecondInvite;

        public void setPatientSigninCntYesterday(String patientSigninCntYesterday) {
            this.patientSigninCntYesterday = patientSigninCntYesterday;
        }

        public void setPatientSigninCntMonth(String patientSigninCntMonth) {
            this.patientSigninCntMonth = patientSigninCntMonth;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalReward(String totalReward) {
            this.totalReward = totalReward;
        }

        public void setMyInviteCnt(String myInviteCnt) {
            this.myInviteCnt = myInviteCnt;
        }

        public String getPatientSigninCntYesterday() {
            return patientSigninCntYesterday;
        }

        public String getPatientSigninCntMonth() {
            return patientSigninCntMonth;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalReward() {
            return totalReward;
        }

        public String getMyInviteCnt() {
            return myInviteCnt;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public void setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
        }

        public String getHasSecondInvite() {
            return hasSecondInvite;
        }

        public void setHasSecondInvite(String hasSecondInvite) {
            this.hasSecondInvite = hasSecondInvite;
        }
    }
}
