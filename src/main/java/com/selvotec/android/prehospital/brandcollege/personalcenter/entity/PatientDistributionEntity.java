/*
 * Holds the patient distribution reply: the doctor's own province, a list of per-province patient
 * counts, and a per-region breakdown in AreaBean. Every value, including counts, is kept as a
 * String exactly as received. Nothing here parses, sums or checks them, and any field may be null
 * when the reply omits it.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 患者分布：doctorArea 为医生本人所在省份，list 为各省患者人数，area 为各大区的覆盖情况
 */
public class PatientDistributionEntity extends ResponseData {

    /**
     * Null when the reply has no content, so readers must check it before reaching area or list.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Kept as text in the reply's own form. Nothing here matches it against the province
         * values in list.
         */
        private String doctorArea;
        /**
         * A single object, not a list: one named field per region.
         */
        private AreaBean area;
        /**
         * One entry per province. Order and duplicates are whatever the reply sends.
         */
        private List<ListBean> list;

        public String getDoctorArea() {
            return doctorArea;
        }

        public void setDoctorArea(String doctorArea) {
            this.doctorArea = doctorArea;
        }

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Seven fixed String fields, each read from the reply key of the same name. A region
         * missing from the reply stays null.
         */
        public static class AreaBean {
            /**
             * Values are strings. Any numeric use must parse them first, and text that is not a
             * number would fail there.
             */
            private String huabei;
            private String huanan;
            private String huadong;
            private String huazhong;
            private String xibei;
            private String xinan;
            private String dongbei;

            public String getHuabei() {
                return huabei;
            }

            public void setHuabei(String huabei) {
                this.huabei = huabei;
            }

            public String getHuanan() {
                return huanan;
            }

            public void setHuanan(String huanan) {
                this.huanan = huanan;
            }

            public String getHuadong() {
                return huadong;
            }

            public void setHuadong(String huadong) {
                this.huadong = huadong;
            }

            public String getHuazhong() {
                return huazhong;
            }

            public void setHuazhong(String huazhong) {
                this.huazhong = huazhong;
            }

            public String getXibei() {
                return xibei;
            }

            public void setXibei(String xibei) {
                this.xibei = xibei;
            }

            public String getXinan() {
                return xinan;
            }

            public void setXinan(String xinan) {
                this.xinan = xinan;
            }

            public String getDongbei() {
                return dongbei;
            }

            public void setDongbei(String dongbei) {
                this.dongbei = dongbei;
            }
        }

        /**
         * One province row: two name forms and a count.
         */
        public static class ListBean {
            /**
             * Two forms of the province name, province and cnProvince, sit side by side. This
             * class does not relate one to the other.
             */
            private String province;
            private String cnProvince;
            /**
             * A count kept as a String. "12" must be parsed before it can be added or compared as
             * a number.
             */
            private String total;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCnProvince() {
                return cnProvince;
            }

            public void setCnProvince(String cnProvince) {
                this.cnProvince = cnProvince;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
