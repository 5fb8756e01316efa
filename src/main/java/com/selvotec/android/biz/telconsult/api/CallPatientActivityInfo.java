/*
 * Holds the free-call page data in content: reminder text, patient name, doctor phone and doctor
 * image, all as strings with plain getters and setters and no logic.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.ResponseData;

/**
 * 免费电话页的信息(CallPatientActivityApi)
 */
public class CallPatientActivityInfo extends ResponseData {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * Every field stays null until set, so readers of content or its fields must handle null when
     * the response lacks them.
     */
    public static class ContentEntity {
        private String reminder;
        private String patientName;
        private String doctorPhone;
        private String doctorImg;

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getDoctorPhone() {
            return doctorPhone;
        }

        public void setDoctorPhone(String doctorPhone) {
            this.doctorPhone = doctorPhone;
        }

        public String getDoctorImg() {
            return doctorImg;
        }

        public void setDoctorImg(String doctorImg) {
            this.doctorImg = doctorImg;
        }
    }
}
