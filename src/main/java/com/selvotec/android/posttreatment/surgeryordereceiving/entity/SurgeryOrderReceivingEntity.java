/*
 * Paged list response. Content pairs one PageInfo with a list of OrderList rows, one row per
 * order. Each value is a public String, so counts and ids must be parsed by the reader, and no
 * field is checked for null.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class SurgeryOrderReceivingEntity extends ResponseData {

    public Content content;

    public static class Content {

        public PageInfo pageInfo;
        public List<OrderList> orderList;

    }

    /**
     * Page id, size and counts arrive as strings, not numbers, so any paging arithmetic needs
     * parsing first.
     */
    public static class PageInfo {

        public String pageId;
        public String pageSize;
        public String recordCount;
        public String pageCount;
    }

    public static class OrderList {

        public String salary;
        public String city;
        public String patientId;
        public String patientName;
        public String patientSex;
        public String processStatus;
        public String processStatusDesc;
        public String province;
        public String patientAge;
        public String orderId;
        public String operationName;
        public String hospitalName;
        public String expertName;
    }
}
