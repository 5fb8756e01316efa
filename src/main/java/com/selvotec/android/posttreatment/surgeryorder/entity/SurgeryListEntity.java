/*
 * Holds a paged surgery order list response: getContent gives a Content with PageInfo paging
 * values and a list of OrderList rows. Every field is private and has a getter but no setter, so
 * nothing in this class assigns them, and they read as null until filled from outside the class,
 * for example by reflection. The paging values are Strings, so callers must parse them before
 * comparing pages.
 */
package com.selvotec.android.posttreatment.surgeryorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class SurgeryListEntity extends ResponseData {

    private Content content;
    public Content getContent() {
        return content;
    }

    public static class Content {
        private PageInfo pageInfo;
        /**
         * Each OrderList element holds a single order's fields, despite the plural type name.
         */
        private List<OrderList> orderList;
        public List<OrderList> getOrderList() {
            return orderList;
        }
        public PageInfo getPageInfo() {
            return pageInfo;
        }
    }

    /**
     * All four values are strings, so any arithmetic, such as comparing pageId with pageCount,
     * needs them parsed first, and a null or non-numeric value would make Integer.parseInt throw.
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

    /**
     * processStatus sits beside processStatusDesc as in OrderDetailEntity.OrderEntity, and
     * expectOperationTime is kept apart from operationTime.
     */
    public static class OrderList {

        private String documentId;
        private String orderId;
        private String patientId;
        private String patientName;
        private String patientAge;
        private String operationHospitalName;
        private String processStatus;
        private String processStatusDesc;
        private String operationTime;
        private String patientSex;
        private String operationName;
        private String expectOperationTime;

        public String getDocumentId() {
            return documentId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getOperationHospitalName() {
            return operationHospitalName;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public String getProcessStatusDesc() {
            return processStatusDesc;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getOperationName() {
            return operationName;
        }

        public String getExpectOperationTime() {
            return expectOperationTime;
        }
    }


}
