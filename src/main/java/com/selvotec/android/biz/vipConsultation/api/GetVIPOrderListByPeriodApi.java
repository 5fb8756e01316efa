/*
 * Loads successful VIP orders page by page from "consultation_getSuccessOrderList". The caller
 * gives a page id and a page size as strings when constructing the nested request, and getParams
 * sends them under "pageId" and "pageSize". The nested response types the reply as VIPOrderEntity
 * and has empty onSuccess and onError for subclasses. The outer class only pairs the two through
 * BaseAPI.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP图文 已成功订单列表接口
 */

public class GetVIPOrderListByPeriodApi extends BaseAPI {

    private static final String PAGE_ID = "pageId";
    private static final String PAGE_SIZE = "pageSize";

    public GetVIPOrderListByPeriodApi(GetVIPOrderListByPeriodAPIRequest request, GetVIPOrderListByPeriodAPIRespone respone) {
        super(request, respone);
    }

    public static abstract class GetVIPOrderListByPeriodAPIRequest extends AbsAPIRequest {
        String mPageId;
        String mPageSize;

        /**
         * Numbers must already be strings, for example page id "1" and size "20". The values are
         * not parsed or range-checked here.
         */
        public GetVIPOrderListByPeriodAPIRequest(String pageId, String pageSize) {
            mPageId = pageId;
            mPageSize = pageSize;
        }

        @Override
        public String getApi() {
            return "consultation_getSuccessOrderList";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put(PAGE_ID, mPageId);
            params.put(PAGE_SIZE, mPageSize);
            return params;
        }
    }

    public static abstract class GetVIPOrderListByPeriodAPIRespone extends AbsAPIResponse<VIPOrderEntity> {

        @Override
        public void onSuccess(VIPOrderEntity vipAllOrderListEntity) {
        }

        @Override
        public void onError(int errorCode, String errMsg) {
        }

        @Override
        public Class getClazz() {
            return VIPOrderEntity.class;
        }
    }
}
