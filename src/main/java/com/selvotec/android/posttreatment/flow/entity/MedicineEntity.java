/*
 * Holds one page of the prescription order list: the orders, the number of orders in progress, a
 * notice text and the paging info. Each order row gives the patient's details, the disease, the
 * drugs and the fee, all as strings. Apart from the public noticeText, only getters exist, so the
 * list and the paging info come only from the parsed reply.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 开药订单
 */
public class MedicineEntity extends ResponseData {

    /**
     * 开药订单列表; inUseOrder 为进行中订单数
     */
    public static class ContentBean implements Serializable {

        public static class PageInfoBean implements Serializable {

            /**
             * Both paging values are strings; to decide whether more pages remain, parse pageId
             * and pages before comparing them.
             */
            private String pages;
            private String pageId;

            public String getPages() {
                return pages;
            }

            public String getPageId() {
                return pageId;
            }
        }

        private String inUseOrder;
        /**
         * The only public field here; read it directly, since it has no getter.
         */
        public String noticeText;
        /**
         * Null when the reply has no order list, so check it before iterating.
         */
        private List<MedicineEntityInfo> orderList;
        private PageInfoBean pageInfo;

        public String getInUseOrder() {
            return inUseOrder;
        }

        public List<MedicineEntityInfo> getOrderList() {
            return orderList;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }
    }

    /**
     * 一个开药订单
     */
    public static class MedicineEntityInfo implements Serializable {

        /**
         * The row's own id, held apart from orderId below; the two are separate values and should
         * not be swapped.
         */
        private String id;
        private String orderId;
        private String patientName;
        private String patientSex;
        private String patientAge;
        private String patientAddr;
        private String deseaseName;
        private String drugs;
        private String clinicFree;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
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

        public String getPatientAddr() {
            return patientAddr;
        }

        public String getDeseaseName() {
            return deseaseName;
        }

        public String getDrugs() {
            return drugs;
        }

        public String getClinicFree() {
            return clinicFree;
        }
    }

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }
}
