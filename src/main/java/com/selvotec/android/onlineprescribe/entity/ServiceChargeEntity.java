/*
 * Holds the parsed reply of a service-fee query: ResponseEntity's common fields plus one content
 * block with the summed price and one entry per service. Every value, including the sum and the
 * withheld flag, is kept as the String it arrived as. Any parsing, arithmetic or comparison is
 * left to the code that reads it.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * One page of the medicine service fees (recipedetail_getMedicineServiceFeeList) and their sum.
 */
public class ServiceChargeEntity extends ResponseEntity {

    /**
     * Null until the parser or setContent fills it, so check it before reading priceSum or
     * serviceInfo.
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
         * Text, not a number; nothing here checks it against the individual serviceFee values.
         */
        private String priceSum;
        /**
         * May be null or empty when no services are listed. The setter stores the caller's list
         * itself.
         */
        private List<ServiceInfoBean> serviceInfo;

        public String getPriceSum() {
            return priceSum;
        }

        public void setPriceSum(String priceSum) {
            this.priceSum = priceSum;
        }

        public List<ServiceInfoBean> getServiceInfo() {
            return serviceInfo;
        }

        public void setServiceInfo(List<ServiceInfoBean> serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        /**
         * One service's fee; isDebit "2" when the fee was withheld, for debitReason.
         */
        public static class ServiceInfoBean {
            private String serviceTitle;
            private String serviceFee;
            private String serviceDescribe;
            private String recipesDay;
            /**
             * Held as a String, so a check for the withheld value must compare text with equals,
             * not numbers.
             */
            private String isDebit;
            private String debitReason;

            public String getServiceTitle() {
                return serviceTitle;
            }

            public void setServiceTitle(String serviceTitle) {
                this.serviceTitle = serviceTitle;
            }

            public String getServiceFee() {
                return serviceFee;
            }

            public void setServiceFee(String serviceFee) {
                this.serviceFee = serviceFee;
            }

            public String getServiceDescribe() {
                return serviceDescribe;
            }

            public void setServiceDescribe(String serviceDescribe) {
                this.serviceDescribe = serviceDescribe;
            }

            public String getRecipesDay() {
                return recipesDay;
            }

            public void setRecipesDay(String recipesDay) {
                this.recipesDay = recipesDay;
            }

            public String getIsDebit() {
                return isDebit;
            }

            public void setIsDebit(String isDebit) {
                this.isDebit = isDebit;
            }

            public String getDebitReason() {
                return debitReason;
            }

            public void setDebitReason(String debitReason) {
                this.debitReason = debitReason;
            }
        }
    }
}
