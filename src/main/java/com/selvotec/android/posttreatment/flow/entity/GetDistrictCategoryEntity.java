/*
 * Holds the parsed reply for the region filter of the order pool as a two-level tree: areas, each
 * with its own count, and under each area the provinces with their own waiting counts. allQuantity
 * is the single figure for all areas together. As in the disease filter, every count is a string,
 * and Content exposes getters only, so its total and list come only from the parsed reply.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 抢单页的地区筛选
 */
public class GetDistrictCategoryEntity extends ResponseData {

    public static class Content implements Serializable {

        /**
         * 一个区域和其省份
         */
        public static class GetDistrictCategoryEntityInfo implements Serializable {

            private String areaName;
            private String areaQuantity;
            /**
             * Provinces that belong to this area; each province carries its own quantity, kept
             * apart from this area's areaQuantity, and the list may be null.
             */
            private List<ProvinceEntityInfo> province;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getAreaQuantity() {
                return areaQuantity;
            }

            public void setAreaQuantity(String areaQuantity) {
                this.areaQuantity = areaQuantity;
            }

            public List<ProvinceEntityInfo> getProvince() {
                return province;
            }

            public void setProvince(List<ProvinceEntityInfo> province) {
                this.province = province;
            }
        }

        /**
         * 一个省份和其待抢病例数
         */
        public static class ProvinceEntityInfo implements Serializable {

            /**
             * A province row has no id, so this name is the only value that tells rows apart.
             */
            private String province;
            private String quantity;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }
        }

        /**
         * The count for the whole filter as sent; nothing here checks that it equals the sum of
         * the area counts.
         */
        private String allQuantity;
        private List<GetDistrictCategoryEntityInfo> proposalList;

        public String getAllQuantity() {
            return allQuantity;
        }

        public List<GetDistrictCategoryEntityInfo> getProposalList() {
            return proposalList;
        }
    }

    private Content content;

    public Content getContent() {
        return content;
    }
}
