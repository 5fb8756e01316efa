/*
 * Holds the parsed response for the service-star ranking request: a content block with the disease
 * summary and the ranked doctors, plus paging data. ServiceTopListFragment's request names this
 * class as its result type. The fragment reads the three summary strings to build its header title
 * and appends serviceStarList to its rows. It compares pageInfo's pageCount with its own page
 * counter to decide whether another page exists. The class only holds data, and none of its
 * setters check their input.
 */
package com.selvotec.android.basic.me;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ServiceTopItemEntity extends ResponseData {

    /**
     * If this is null, or its serviceStarList is null or empty, the fragment treats the response
     * as having no rows.
     */
    private ContentEntity content;
    /**
     * May be null, in which case the fragment reports no more data when asked for the next page.
     */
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

    /**
     * The three strings go into the header title unchanged, and their lengths fix where the
     * highlighting starts and ends. So none may be null whenever the list is non-empty.
     */
    public static class ContentEntity {

        private String diseaseName;
        private String patientCase;
        /**
         * Text form of the national rank shown in the header; unlike the int field of the same
         * name in each row, the fragment does not renumber it.
         */
        private String rankList;
        private List<ServiceStarListEntity> serviceStarList;

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setPatientCase(String patientCase) {
            this.patientCase = patientCase;
        }

        public void setRankList(String rankList) {
            this.rankList = rankList;
        }

        public void setServiceStarList(List<ServiceStarListEntity> serviceStarList) {
            this.serviceStarList = serviceStarList;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getPatientCase() {
            return patientCase;
        }

        public String getRankList() {
            return rankList;
        }

        public List<ServiceStarListEntity> getServiceStarList() {
            return serviceStarList;
        }

        public static class ServiceStarListEntity {

            private String doctorId;
            private String doctorName;
            private String doctorgrade;
            private String hospital;
            private String hospitalFaculty;
            /**
             * 1-based position in the fragment's accumulated list; after each page is appended,
             * the fragment overwrites whatever value arrived with the row's index plus one.
             */
            private int rankList;

            public int getRankList() {
                return rankList;
            }

            public void setRankList(int rankList) {
                this.rankList = rankList;
            }

            public void setDoctorId(String doctorId) {
                this.doctorId = doctorId;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public void setDoctorgrade(String doctorgrade) {
                this.doctorgrade = doctorgrade;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public void setHospitalFaculty(String hospitalFaculty) {
                this.hospitalFaculty = hospitalFaculty;
            }

            public String getDoctorId() {
                return doctorId;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getDoctorgrade() {
                return doctorgrade;
            }

            public String getHospital() {
                return hospital;
            }

            public String getHospitalFaculty() {
                return hospitalFaculty;
            }
        }
    }

    public static class PageInfoEntity {

        /**
         * Total number of pages; the next-page request is refused once this equals the number of
         * pages already loaded, e.g. 3 == 3.
         */
        private int pageCount;
        private String pageId;
        private String pageSize;
        private String recordCount;

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }

        public String getPageId() {
            return pageId;
        }

        public String getPageSize() {
            return pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public String getRecordCount() {
            return recordCount;
        }
    }
}
