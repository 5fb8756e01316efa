/*
 * Builds the payment_helpReservation request, which carries only the order id. It passes that
 * request to BaseAPI together with the caller's response handler.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 请医助帮医生预约联系不上的患者
 */
public class HelpReservationApi extends BaseAPI {

    public HelpReservationApi(final String orderId, AbsAPIResponse response) {
        super(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "payment_helpReservation";
            }

            @Override
            public Map<String, String> getParams() {
                // orderId is the final constructor argument captured by the anonymous class; the
                // map is rebuilt on every call, so no state is shared between requests.
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderId", orderId);
                return map;
            }
        }, response);
    }
}
