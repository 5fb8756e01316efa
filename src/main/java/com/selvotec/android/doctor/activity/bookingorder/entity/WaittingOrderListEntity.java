/*
 * Holds one page of waiting booking orders as a PageInfoEntity plus a list of ContentEntity rows.
 * Each row holds patient details, schedule values, an order type, a status, a pictureStatus, an
 * isShowButton value and an isNewDate flag, all set and read through plain accessors. Five of the
 * row's fields are declared after the methods at the bottom of the class. Java lets methods use
 * fields declared later, so these behave like the ones at the top. Nothing here parses, validates
 * or copies values.
 */
package com.selvotec.android.doctor.activity.bookingorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class WaittingOrderListEntity extends ResponseData {

    /**
     * Null until setPageInfo runs; callers should check it before reading paging values.
     */
    private PageInfoEntity pageInfo;
    /**
     * Kept by reference; setContent does not copy the list.
     */
    private List<ContentEntity> content;

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * Paging values are text. Compare pageId with pageCount only after parsing, since "9" compared
     * as text is greater than "10".
     */
    public static class PageInfoEntity {

        private String pageCount;
        private String recordCount;
        private String pageSize;
        private String pageId;

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getPageCount() {
            return pageCount;
        }

        public String getRecordCount() {
            return recordCount;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getPageId() {
            return pageId;
        }
    }

    /**
     * Rows here carry the schedule, time and status fields seen in the new-order rows, plus
     * pictureStatus and isShowButton, which no other row in this package has.
     */
    public static class ContentEntity {

        private String province;
        private String address;
        private String schedule;
        private String newProvince;
        private String disease;
        private String birthday;
        private String userName;
        private String scheduleStr;
        private String patientName;
        private String age;
        private String orderType;
        private String mobile;
        private String idType;
        /**
         * Private here with an accessor pair near the end of the class, whereas the new-order and
         * queueing rows expose isFuZhen as a public field.
         */
        private String isFuZhen;
        private String id;
        private String sex;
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

        /**
         * pictureStatus is declared at the bottom of the class; this setter and getPictureStatus
         * are its only accessors.
         */
        public void setPictureStatus(String pictureStatus) {
            this.pictureStatus = pictureStatus;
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

        /**
         * isShowButton is a String like the other values, so a caller must decide which text means
         * the button is shown.
         */
        public void setIsShowButton(String isShowButton) {
            this.isShowButton = isShowButton;
        }

        public void setAge(String age) {
            this.age = age;
        }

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

        public String getPictureStatus() {
            return pictureStatus;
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

        public String getIsShowButton() {
            return isShowButton;
        }

        public String getAge() {
            return age;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns false for a row whose setIsNewDate was never called, since the field is a
         * primitive.
         */
        public boolean isNewDate() {
            return isNewDate;
        }

        public String getIsFuZhen() {
            return isFuZhen;
        }

        public void setIsFuZhen(String isFuZhen) {
            this.isFuZhen = isFuZhen;
        }

        public void setIsNewDate(boolean isNewDate) {
            this.isNewDate = isNewDate;
        }

        /**
         * These five fields hold no initialisers, so their place after the methods changes
         * nothing: each starts as null, or false for isNewDate, before any method runs.
         */
        private String time;
        private String pictureStatus;
        private String isShowButton;
        private String status;
        private boolean isNewDate;
    }
}
