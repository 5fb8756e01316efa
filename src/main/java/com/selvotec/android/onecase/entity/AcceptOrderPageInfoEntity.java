/*
 * Response whose content holds a single order id, kept as a string.
 */
package com.selvotec.android.onecase.entity;

import com.selvotec.android.base.api.ResponseData;

public class AcceptOrderPageInfoEntity extends ResponseData {

    public AcceptOrderPageResponseEntity content;

    public static class AcceptOrderPageResponseEntity {
        /**
         * 订单id
         */
        public String id;
    }
}
