package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderDetailEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one VIP order's details from "consultation_getVIPOrderDetail" by order id and order
 * type. The outer class holds the two parameter key names. The nested request stores the caller's
 * values and puts them into the map under those keys. The nested response names
 * VIPOrderDetailEntity as the result type and has empty callbacks for callers to fill in.
 */
public class GetVIPOrderDetailApi extends BaseAPI {
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_TYPE = "orderType";

    public GetVIPOrderDetailApi(GetVIPOrderDetailAPIRequest request, GetVIPOrderDetailAPIRequestAPIRespone respone) {
        super(request, respone);
    }

    public static abstract class GetVIPOrderDetailAPIRequest extends AbsAPIRequest {
        String mOrderId;
        String orderType;

        /**
         * Both arguments are kept as given, without checks, and are read only when getParams
         * builds the map, so a null id or type goes into the map as null.
         */
        public GetVIPOrderDetailAPIRequest(String orderId, String orderType) {
            mOrderId = orderId;
            this.orderType = orderType;
        }

        @Override
        public String getApi() {
            return "consultation_getVIPOrderDetail";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put(ORDER_ID, mOrderId);
            params.put(ORDER_TYPE, orderType);
            return params;
        }
    }

    public static abstract class GetVIPOrderDetailAPIRequestAPIRespone extends AbsAPIResponse<VIPOrderDetailEntity> {

        @Override
        public void onSuccess(VIPOrderDetailEntity vipOrderDetailEntity) {
        }

        @Override
        public void onError(int errorCode, String errMsg) {
        }

        @Override
        public Class getClazz() {
            return VIPOrderDetailEntity.class;
        }
    }

}
