/*
 * Holds the parsed reply for the disease filter of the order pool: one total count plus one row
 * per disease with its id, name and waiting count. Every count arrives as a string, so anything
 * that adds or compares counts must parse them first. Content has getters only, so its total and
 * list can be filled only by reflection-based parsing of the reply, never by callers.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 抢单页的病种筛选
 */
public class GetDiseaseEntity extends ResponseData {

    public static class Content implements Serializable {

        /**
         * 一个病种和其待抢病例数
         */
        public static class GetDiseaseEntityInfo implements Serializable {

            private String id;
            private String name;
            private String quantity;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }
        }

        private String allQuantity;
        /**
         * Stays null unless the parsed reply sets it, so check for null before iterating.
         */
        private List<GetDiseaseEntityInfo> proposalList;

        public String getAllQuantity() {
            return allQuantity;
        }

        public List<GetDiseaseEntityInfo> getProposalList() {
            return proposalList;
        }
    }

    private Content content;

    public Content getContent() {
        return content;
    }
}
