package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 打电话前的医生资料(doctorfamilydoctor_doctorpatientinfo)
 */
public class GetCallMsgResponseEntity extends ResponseData {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String alertTitle;
        private String ifOnCallingNow;
        private DoctorInfoEntity doctorInfo;

        public String getAlertTitle() {
            return alertTitle;
        }

        public void setAlertTitle(String alertTitle) {
            this.alertTitle = alertTitle;
        }

        public String getIfOnCallingNow() {
            return ifOnCallingNow;
        }

        public void setIfOnCallingNow(String ifOnCallingNow) {
            this.ifOnCallingNow = ifOnCallingNow;
        }

        public DoctorInfoEntity getDoctorInfo() {
            return doctorInfo;
        }

        public void setDoctorInfo(DoctorInfoEntity doctorInfo) {
            this.doctorInfo = doctorInfo;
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
}
