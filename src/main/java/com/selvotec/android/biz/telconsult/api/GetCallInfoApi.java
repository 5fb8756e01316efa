/*
 * Builds the payment_getCallInfo request for a single order. An anonymous request supplies the API
 * name and a one-entry parameter map, and it goes to BaseAPI together with the caller's response
 * handler.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询订单的通话情况: 通话是否中断(iserrorpost)、是否多次未接通(iscallpost)
 */
public class GetCallInfoApi extends BaseAPI {

    public GetCallInfoApi(final String orderId, AbsAPIResponse response) {
        super(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_getCallInfo";
            }

            @Override
            public Map<String, String> getParams() {
                // A new map is built on each call from the final orderId the constructor captured;
                // a null orderId is stored as a null value.
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderId", orderId);
                return map;
            }
        }, response);
    }
}
