/*
 * Data holder for a paged patient list response: a content block with patient rows and page info.
 * Patient rows are Serializable, so a whole row can be passed between components, for example in a
 * Bundle. PageInfo stores its raw values under the names nowpage, pagesize, pages and total. It
 * exposes them through getters with different names, and three of those getters parse the value to
 * an int and fall back to 1.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.io.Serializable;
import java.util.List;

public class PatientListResponse extends ResponseEntity {
    public ContentBean content;


    public static class ContentBean {
        private List<PatientInfo> info;
        private PageInfo pageInfo;

        public List<PatientInfo> getInfo() {
            return info;
        }

        public void setInfo(List<PatientInfo> info) {
            this.info = info;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }
    }

    /**
     * This is the only holder in the file that implements Serializable, and all of its fields are
     * Strings.
     */
    public static class PatientInfo implements Serializable {
        private String patientName;
        private String registrOrderId;
        private String patientSex;
        private String age;
        private String area;
        private String diseaseName;
        private String mentingTime;


        public String getRegistrOrderId() {
            return registrOrderId;
        }

        public void setRegistrOrderId(String registrOrderId) {
            this.registrOrderId = registrOrderId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public String getMentingTime() {
            return mentingTime;
        }

        public void setMentingTime(String mentingTime) {
            this.mentingTime = mentingTime;
        }
    }

    public static class PageInfo {
        /**
         * The field names differ from the accessor names: nowpage is read by getPageId, pagesize
         * by getPageSize, pages by getPageCount, and total by getRecordCount.
         */
        private String nowpage;
        private String pagesize;
        private String pages;
        private String total;

        /**
         * Parses nowpage. When the value is null or is not a whole number, parseInt throws and the
         * catch falls through to return 1. For example, "3" gives 3, while null or "3.5" gives 1.
         */
        public int getPageId() {
            try {
                return Integer.parseInt(nowpage);
            } catch (Exception e) {

            }
            return 1;
        }

        public void setPageId(String PageId) {
            this.nowpage = PageId;
        }

        /**
         * Uses the same fallback as getPageId, so a missing or unparsable page size reads as 1,
         * not 0.
         */
        public int getPageSize() {
            try {
                return Integer.parseInt(pagesize);
            } catch (Exception e) {

            }
            return 1;
        }

        public void setPageSize(String pageSize) {
            this.pagesize = pageSize;
        }

        /**
         * Also falls back to 1, so a missing page count still reports one page.
         */
        public int getPageCount() {
            try {
                return Integer.parseInt(pages);
            } catch (Exception e) {

            }
            return 1;
        }

        public void setPageCount(String pageCount) {
            this.pages = pageCount;
        }

        /**
         * Unlike the other three getters, this one returns the raw String with no parsing and no
         * default, so it can be null.
         */
        public String getRecordCount() {
            return total;
        }

        public void setRecordCount(String recordCount) {
            this.total = recordCount;
        }
    }
}
