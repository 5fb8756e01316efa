/*
 * Sends the payment_completeTelOrder call for one order. The constructor passes the base class an
 * anonymous request, whose only parameter is orderId, together with the caller's response handler.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生确认已完成通话, 结束电话咨询订单
 */
public class CompleteOrderApi extends BaseAPI {

    public CompleteOrderApi(final String orderId, AbsAPIResponse response) {
        super(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_completeTelOrder";
            }

            @Override
            public Map<String, String> getParams() {
                // Built anew on every call to getParams from the captured orderId.
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderId", orderId);
                return map;
            }
        }, response);
    }
}
