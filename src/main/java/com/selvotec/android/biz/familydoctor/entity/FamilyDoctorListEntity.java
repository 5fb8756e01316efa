/*
 * Response for the family-doctor finance list. Content pairs a FinanceInfoBean summary of order
 * counts, refund counts and settlement amount with one entry per order, and pageInfo sits beside
 * content. Amounts and counts are strings; only two page fields are ints.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class FamilyDoctorListEntity extends ResponseData {

    public ContentEntity content;
    public PageInfoEntity pageInfo;

    public static class ContentEntity {
        public FinanceInfoBean financeInfo;
        public List<OrderListEntity> memberFinanceInfo;

        public static class OrderListEntity {
            public String price;
            //是否为退款订单 （1:是，0：否）
            public String type;
            public String payTime;
            public String serviceTime;
            private String refundTime;
            private String refundPrice;
            public String fdOrderId;

            public String patientName;

            /**
             * True only when type is exactly "1"; "0", null or any other value counts as not
             * refunded. Calling equals on the literal avoids a null check.
             */
            public boolean isRefund() {
                return "1".equals(type);
            }

            /**
             * refundTime and refundPrice sit behind plain accessors, while the other order fields
             * are public; the getters return the stored value without formatting.
             */
            public String getRefundTime() {
                return refundTime;
            }

            public void setRefundTime(String refundTime) {
                this.refundTime = refundTime;
            }

            public String getRefundPrice() {
                return refundPrice;
            }

            public void setRefundPrice(String refundPrice) {
                this.refundPrice = refundPrice;
            }

        }
    }

    public static class FinanceInfoBean {

        private String orderNums;
        private String refundOrderNums;
        private String settlementAmount;

        public String getOrderNums() {
            return orderNums;
        }

        public void setOrderNums(String orderNums) {
            this.orderNums = orderNums;
        }

        public String getRefundOrderNums() {
            return refundOrderNums;
        }

        public void setRefundOrderNums(String refundOrderNums) {
            this.refundOrderNums = refundOrderNums;
        }

        public String getSettlementAmount() {
            return settlementAmount;
        }

        public void setSettlementAmount(String settlementAmount) {
            this.settlementAmount = settlementAmount;
        }
    }


    public static class PageInfoEntity {
        public String pageSize;
        /**
         * pageCount and pageId are ints here, unlike pageSize and recordCount, so they read as 0,
         * not null, when never set.
         */
        public int pageCount;
        public int pageId;
        public String recordCount;
    }
}
