/*
 * Holds one page of queued booking orders: a PageInfoEntity with the paging values and a list of
 * ContentEntity rows. The rows are slimmer than those of the other order lists here. They hold
 * patient identity, contact, region, disease and age, but no time, schedule, status or order type.
 * Every setter stores its argument as is and every getter returns the stored reference.
 */
package com.selvotec.android.doctor.activity.bookingorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class QueueingOrderListEntity extends ResponseData {

    /**
     * Null until setPageInfo is called, so readers must check it before reading page values.
     */
    private PageInfoEntity pageInfo;
    /**
     * Kept by reference; setContent does not copy, and a null list is stored as null.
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
     * Holds the same four String paging values as the other list responses. A caller computing a
     * page count must convert first: with recordCount "25" and pageSize "10", (25 + 10 - 1) / 10
     * gives 3.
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
     * Rows here have twelve private fields, each with a getter and setter, plus the public
     * isFuZhen.
     */
    public static class ContentEntity {

        private String province;
        private String disease;
        private String birthday;
        private String patientName;
        private String mobile;
        private String idType;
        private String id;
        private String sex;
        private String userName;
        private String newProvince;
        private String age;
        /**
         * idType and idNumber are stored separately; nothing here checks that the number fits the
         * type.
         */
        private String idNumber;
        /**
         * Public with no accessors, so it is read and written directly as row.isFuZhen.
         */
        public String isFuZhen;

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public void setNewProvince(String newProvince) {
            this.newProvince = newProvince;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getIdType() {
            return idType;
        }

        public String getDisease() {
            return disease;
        }

        public String getProvince() {
            return province;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getNewProvince() {
            return newProvince;
        }

        public String getAge() {
            return age;
        }
    }
}
