/*
 * Models a paged consultation list response: inherited ResponseData, a content block with advisory
 * rows, tips and tip-image flags, and a pageInfo block with paging counters. Every value is a
 * string. Most have only getters, and only the tip flags in Content have setters. Two helpers on
 * Advisory turn the raw type and VIP codes into booleans by exact string match. Callers parse
 * counters and page values themselves.
 */
package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ConsultListEntity extends ResponseData {

    private Content content;

    public Content getContent() {
        return content;
    }

    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Paging counters are strings, so a caller must parse pageId and pageCount to decide whether
     * another page exists; Integer.parseInt on a null value throws NumberFormatException.
     */
    public static class PageInfo {
        private String pageId;
        private String pageSize;
        private String pageCount;
        private String recordCount;

        public String getPageId() {
            return pageId;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getPageCount() {
            return pageCount;
        }

        public String getRecordCount() {
            return recordCount;
        }
    }


    public static class Content {
        private List<Advisory> advisoryList;
        private List<String> tips;
        /**
         * Count kept as text; parse it before adding it to anything or comparing it with zero.
         */
        private String advisoryRedPointCnt;
        /**
         * Raw flag strings. Unlike Advisory, Content has no boolean helper here, so each caller
         * decides which value means shown.
         */
        private String isShow;
        private String isShowTipImage;
        private String tipImagePath;

        public String getIsShowTipImage() {
            return isShowTipImage;
        }

        public void setIsShowTipImage(String isShowTipImage) {
            this.isShowTipImage = isShowTipImage;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getTipImagePath() {
            return tipImagePath;
        }

        public void setTipImagePath(String tipImagePath) {
            this.tipImagePath = tipImagePath;
        }

        public List<Advisory> getAdvisoryList() {
            return advisoryList;
        }

        public List<String> getTips() {
            return tips;
        }

        public String getAdvisoryRedPointCnt() {
            return advisoryRedPointCnt;
        }
    }

    /**
     * One list row. Every field is a string, and only the two is-methods below interpret values.
     */
    public static class Advisory {

        private String status;
        private String dueTime;
        private String advisoryId;
        private String type;
        private String patientName;
        private String patientSex;
        private String patientAge;
        private String doctorName;
        private String hospitalName;
        private String hospitalFacultyName;
        private String priceDesc;
        private String diagnose;
        private String isShowBasic;
        private String redPoint;
        /**
         * Public raw code. The isVipRemoteVideo method of the same name gives its boolean reading,
         * and Java keeps field and method names apart, so both compile.
         */
        public String isVipRemoteVideo;

        public String getAdvisoryId() {
            return advisoryId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getRedPoint() {
            return redPoint;
        }

        public String getType() {
            return type;
        }

        /**
         * 判断是否是视频
         */
        public boolean isVideoType() {
            // Matches only the literal "3", the same value as ConsultationFlowEntity.VIDIEO_TYPE;
            // null or padded text such as " 3" gives false.
            return "3".equals(type);
        }

        public String getDueTime() {
            return dueTime;
        }

        public String getStatus() {
            return status;
        }


        public String getIsShowBasic() {
            return isShowBasic;
        }


        public String getHospitalFacultyName() {
            return hospitalFacultyName;
        }

        public boolean isVipRemoteVideo() {
            // True only for exactly "1"; null, "0" or any other text gives false.
            return "1".equals(isVipRemoteVideo);
        }
    }

}
