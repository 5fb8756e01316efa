/*
 * Holds the reply for choosing recruit areas, as two province lists. ListBean entries also carry
 * two local flags, isadd and ischecked, that screen code sets. OtherBean entries carry only the
 * reply's data.
 */
package com.selvotec.android.prehospital.brandcollege.recruit.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 招募地区选择：list 为有患者分布的省份，other 为其余可添加的省份
 */
public class RecruitSelectAreaEntity extends ResponseData {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Provinces from the reply. Screen code may also place the "add" cell at the end of this
         * list.
         */
        private List<ListBean> list;
        /**
         * Kept as a separate type, so an OtherBean cannot go into list without being copied into a
         * ListBean.
         */
        private List<OtherBean> other;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<OtherBean> getOther() {
            return other;
        }

        public void setOther(List<OtherBean> other) {
            this.other = other;
        }

        /**
         * The public isadd and ischecked fields have no accessors and default to false for every
         * entry the reply builds.
         */
        public static class ListBean {
            private String province;
            private String cnProvince;
            private String total;
            /** 末尾的“添加”格子 */
            public boolean isadd;
            /** 是否已选中 */
            public boolean ischecked;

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

        /**
         * Has the same three reply fields as ListBean but shares no type with it.
         */
        public static class OtherBean {
            private String province;
            private String cnProvince;
            private String total;

            /**
             * The getter is read as getProvice, spelled as it stands. setProvince writes the same
             * field.
             */
            public String getProvice() {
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
