package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 在线会诊中给下级医生打电话前的双方资料
 */
public class GetCallMsgResponseFronConsultationOnlineEntity extends ResponseData {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String alertTitle;
        private DoctorInfoEntity doctorInfo;
        private SubDoctorInfoEntity subDoctorInfo;

        public String getAlertTitle() {
            return alertTitle;
        }

        public void setAlertTitle(String alertTitle) {
            this.alertTitle = alertTitle;
        }

        public DoctorInfoEntity getDoctorInfo() {
            return doctorInfo;
        }

        public void setDoctorInfo(DoctorInfoEntity doctorInfo) {
            this.doctorInfo = doctorInfo;
        }

        public SubDoctorInfoEntity getSubDoctorInfo() {
            return subDoctorInfo;
        }

        public void setSubDoctorInfo(SubDoctorInfoEntity subDoctorInfo) {
            this.subDoctorInfo = subDoctorInfo;
        }
    }

    public static class DoctorInfoEntity {
        private String doctorName;
        private String phoneNumber;
        private String doctorHeadIcon;

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getDoctorHeadIcon() {
            return doctorHeadIcon;
        }

        public void setDoctorHeadIcon(String doctorHeadIcon) {
            this.doctorHeadIcon = doctorHeadIcon;
        }
    }

    public static class SubDoctorInfoEntity {
        private String userId;
        private String subDoctorName;
        private String subDoctorHeadIcon;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSubDoctorName() {
            return subDoctorName;
        }

        public void setSubDoctorName(String subDoctorName) {
            this.subDoctorName = subDoctorName;
        }

        public String getSubDoctorHeadIcon() {
            return subDoctorHeadIcon;
        }

        public void setSubDoctorHeadIcon(String subDoctorHeadIcon) {
            this.subDoctorHeadIcon = subDoctorHeadIcon;
        }
    }
}
