/*
 * Holds a response whose content is a list of new booking orders, with no page information, unlike
 * the history, queueing and waiting list responses in this package. Each ContentEntity row holds
 * patient details, schedule values, an order type, a status and an isNewDate flag. Setters store
 * what they are given and getters return it, with no checks or conversion.
 */
package com.selvotec.android.doctor.activity.bookingorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class NewBookingOrderEntity extends ResponseData {

    /**
     * Null until setContent runs; the list is kept by reference, so edits made to it after setting
     * are visible to every reader.
     */
    private List<ContentEntity> content;

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private String province;
        private String address;
        private String time;
        private String schedule;
        private String newProvince;
        private String disease;
        private String userName;
        private String scheduleStr;
        /**
         * Public and without a getter or setter, unlike every other field in this row, so code
         * reads and writes it directly as row.isFuZhen.
         */
        public String isFuZhen;
        /**
         * Primitive boolean, so it reads false until setIsNewDate(true) is called, while the
         * String fields read null when unset.
         */
        private boolean isNewDate;
        private String patientName;
        private String orderType;
        private String mobile;
        private String idType;
        private String id;
        private String sex;
        private String status;
        private String birthday;
        /**
         * age is a String stored beside birthday; nothing here keeps the two consistent or derives
         * one from the other.
         */
        private String age;
        private String idNumber;

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setScheduleStr(String scheduleStr) {
            this.scheduleStr = scheduleStr;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setNewProvince(String newProvince) {
            this.newProvince = newProvince;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Stores status as given; no set of allowed values is checked here.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getIdType() {
            return idType;
        }

        public String getDisease() {
            return disease;
        }

        public String getAddress() {
            return address;
        }

        public String getScheduleStr() {
            return scheduleStr;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserName() {
            return userName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getProvince() {
            return province;
        }

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getNewProvince() {
            return newProvince;
        }

        public String getAge() {
            return age;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Uses the is prefix while its setter is named setIsNewDate.
         */
        public boolean isNewDate() {
            return isNewDate;
        }

        public void setIsNewDate(boolean isNewDate) {
            this.isNewDate = isNewDate;
        }
    }
}
