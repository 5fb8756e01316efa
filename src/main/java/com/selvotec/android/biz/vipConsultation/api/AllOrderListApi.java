/*
 * Requests the pending order list from the "consultation_getPendingOrderList" endpoint, paged by a
 * last order id and a limit that are passed in as strings. The nested request builds the parameter
 * map from those two values. The nested response names VIPAllOrderListEntity as the result type
 * and leaves onSuccess and onError empty for callers to override. The outer class only joins one
 * request with one response through BaseAPI.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.VIPAllOrderListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 待接订单
 */

public class AllOrderListApi extends BaseAPI {

    public AllOrderListApi(AllOrderListAPIRequest request, AllOrderListAPIRespone respone) {
        super(request, respone);
    }

    public static abstract class AllOrderListAPIRequest extends AbsAPIRequest {
        String mLastOrderId;
        String mLimit;
        private static final String LAST_ORDER_ID = "lastOrderId";
        private static final String LIMIT = "limit";
        /**
         * Both values are stored as given, with no null or format check, and are sent unchanged as
         * "lastOrderId" and "limit".
         */
        public AllOrderListAPIRequest(String lastOrderId, String limit) {
            mLastOrderId = lastOrderId;
            mLimit = limit;
        }

        @Override
        public String getApi() {
            return "consultation_getPendingOrderList";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put(LAST_ORDER_ID, mLastOrderId);
            params.put(LIMIT, mLimit);
            return params;
        }
    }

    public static abstract class AllOrderListAPIRespone extends AbsAPIResponse<VIPAllOrderListEntity> {

        @Override
        public void onSuccess(VIPAllOrderListEntity vipAllOrderListEntity) {
        }

        @Override
        public void onError(int errorCode, String errMsg) {
        }

        @Override
        public Class getClazz() {
            return VIPAllOrderListEntity.class;
        }
    }

}
