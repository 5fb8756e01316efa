/*
 * Builds the request for the free-call page info. getRequest makes an anonymous request naming the
 * payment_getCallPatientInfo API with the order id as its only parameter, and newRequest pairs it
 * with a response typed to CallPatientActivityInfo.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 免费电话页的信息: 提示语、患者姓名、医生电话和头像
 */
public class CallPatientActivityApi extends BaseAPI {

    public CallPatientActivityApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    private static AbsAPIRequest getRequest(final String orderId) {
        return new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_getCallPatientInfo";
            }

            @Override
            public Map<String, String> getParams() {
                // A fresh map on each call; orderId is captured from the enclosing call, and a
                // null id goes in as a null value.
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderId", orderId);
                return map;
            }
        };
    }

    public static CallPatientActivityApi newRequest(String orderId, AbsAPIResponse<CallPatientActivityInfo> response) {
        return new CallPatientActivityApi(getRequest(orderId), response);
    }
}
