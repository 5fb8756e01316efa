/*
 * Holds one page of history booking orders: a list of ContentEntity rows plus a PageInfoEntity
 * that places that page within the full result. Both are plain holders, so nothing here derives,
 * validates or copies data. Each setter stores the reference it receives and each getter returns
 * it unchanged. A caller reads getPageInfo() to decide whether more pages exist and getContent()
 * for the rows of the current page. Each row carries patient details, schedule text, a status and
 * showstatus pair, and an isNewDate flag, which is the only non-String value.
 */
package com.selvotec.android.doctor.activity.bookingorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class HistoryOrderListEntity extends ResponseData {

    /**
     * Held by reference: setContent does not copy the list, so later changes to the caller's list
     * show through getContent(), and a null list stays null.
     */
    private List<ContentEntity> content;
    /**
     * Null until setPageInfo is called; a caller paging through results must handle that case
     * before reading any page value.
     */
    private PageInfoEntity pageInfo;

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
     * All four paging values are Strings, so a caller must parse them before comparing. For
     * example, with pageId "2" and pageCount "10", a text comparison puts page 2 after the last
     * page because "2" sorts after "10", while Integer.parseInt gives 2 < 10.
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
         * invalidcause is stored as given; nothing in this row ties it to status or showstatus.
         */
        private String invalidcause;
        /**
         * isFuZhen is a String, not a boolean like isNewDate, so any yes/no meaning is left to the
         * caller.
         */
        private String isFuZhen;
        private String showstatus;
        /**
         * The only primitive in the row, so it reads false rather than null when never set.
         */
        private boolean isNewDate;
        private String patientName;
        private String orderType;
        private String mobile;
        private String idType;
        private String id;
        private String phonestatus;
        private String age;
        /**
         * status and showstatus are separate fields with no link kept between them here; setting
         * one never changes the other.
         */
        private String status;
        private String birthday;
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

        public void setInvalidcause(String invalidcause) {
            this.invalidcause = invalidcause;
        }

        public void setShowstatus(String showstatus) {
            this.showstatus = showstatus;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPhonestatus(String phonestatus) {
            this.phonestatus = phonestatus;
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

        public String getInvalidcause() {
            return invalidcause;
        }

        public String getShowstatus() {
            return showstatus;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getProvince() {
            return province;
        }

        public String getPhonestatus() {
            return phonestatus;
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
         * Read through isNewDate() but written through setIsNewDate(), so the two accessors differ
         * in name.
         */
        public boolean isNewDate() {
            return isNewDate;
        }

        public void setIsNewDate(boolean isNewDate) {
            this.isNewDate = isNewDate;
        }

        /**
         * isFuZhen is private here and reached only through this getter and the setter below.
         */
        public String getIsFuZhen() {
            return isFuZhen;
        }

        public void setIsFuZhen(String isFuZhen) {
            this.isFuZhen = isFuZhen;
        }
    }
}
