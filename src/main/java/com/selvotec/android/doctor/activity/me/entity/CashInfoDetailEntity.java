/*
 * Read-only model of a paged settlement-detail response: page info, summed amounts and a list of
 * settle orders, each of which may carry toast text. Fields are private and have getters only, so
 * callers can read values but never change them. Every amount, count and flag is a String, so
 * callers must parse numbers themselves and handle null for any field the response left out.
 */
package com.selvotec.android.doctor.activity.me.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CashInfoDetailEntity extends ResponseData {


    /**
     * Paging state for settleOrderList; null if the response had none.
     */
    private CashInfoDetailEntity.PageInfo pageInfo;
    private CashInfoDetailEntity.Content content;

    public CashInfoDetailEntity.PageInfo getPageInfo() {
        return pageInfo;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Static nested classes like this one can be created without an outer CashInfoDetailEntity
     * instance.
     */
    public static class Content {
        private AmountInfo amountInfo;
        /**
         * May be null or empty, so callers iterating it should check for both.
         */
        private List<SettleOrder> settleOrderList;

        public List<SettleOrder> getSettleOrderList() {
            return settleOrderList;
        }

        public AmountInfo getAmountInfo() {
            return amountInfo;
        }
    }

    /**
     * Carries the same three totals as CashInfoEntity.Content, but as a separate type.
     */
    public static class AmountInfo {
        private String incomeAmount;
        private String withdrawAmount;
        private String subsidyAmount;

        public String getIncomeAmount() {
            return incomeAmount;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public String getSubsidyAmount() {
            return subsidyAmount;
        }
    }

    /**
     * One settlement record. status and statusValue are kept apart, and canClick is a String flag,
     * not a boolean, so comparing it needs the exact expected text.
     */
    public static class SettleOrder {
        private String ctime;
        private String status;
        private String statusValue;
        private String canClick;
        private String id;
        private String totalAmount;//总
        private String subsidyAmount;//合作奖励
        private String allTaxAmount;//	扣税款
        private String taxAmount;//	报税扣款
        private String withdrawAmount;//	收入
        private String redPackageAmount;//红包奖励
        private String firmAmount;//	企业代缴部分
        private String taxByCompany;//企业代交税款
        private String preTaxIncome;//税前收入
        /**
         * Optional details for this order; null when the response sends no toast.
         */
        private CashInfoDetailEntity.ToastInfo toast;

        public String getFirmAmount() {
            return firmAmount;
        }

        public String getId() {
            return id;
        }

        public String getCtime() {
            return ctime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getSubsidyAmount() {
            return subsidyAmount;
        }

        public String getAllTaxAmount() {
            return allTaxAmount;
        }

        public String getTaxAmount() {
            return taxAmount;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public String getRedPackageAmount() {
            return redPackageAmount;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public String getCanClick() {
            return canClick;
        }

        public String getStatus() {
            return status;
        }

        public String getTaxByCompany() {
            return taxByCompany;
        }

        public String getPreTaxIncome() {
            return preTaxIncome;
        }

        public CashInfoDetailEntity.ToastInfo getToast() {
            return toast;
        }
    }

    /**
     * Text in three parts: a head line, a list of body lines, and a tail line, each of which may
     * be null.
     */
    public static class ToastInfo {
        private String head;

        private List<String> contentList;
        private String tail;

        public List<String> getContentList() {
            return contentList;
        }

        public String getHead() {
            return head;
        }

        public String getTail() {
            return tail;
        }
    }

    /**
     * All paging numbers are Strings, so they must be parsed before comparing: as Strings,
     * "2".compareTo("10") is positive, so "2" would sort after "10".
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


}
