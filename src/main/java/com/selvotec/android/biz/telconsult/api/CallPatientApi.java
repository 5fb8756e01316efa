/*
 * Asks the server, through payment_anonymousCallPatient, to place a call to the patient of an
 * order. It sends the order id, the doctor's number, a timestamp and a signature derived from all
 * three. One factory has a built-in response that toasts a fixed message on success or the server
 * message on error. The other factory takes the caller's own response.
 */
package com.selvotec.android.biz.telconsult.api;

import com.android.comm.utils.Md5;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CallPatientApi extends BaseAPI {

    public CallPatientApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    private static AbsAPIRequest getRequest(final String orderId, final String telNumber) {
        AbsAPIRequest request = new AbsAPIRequest() {

            @Override
            public String getApi() {
                return "payment_anonymousCallPatient";
            }

            @Override
            public Map<String, String> getParams() {
                // The timestamp is taken each time getParams runs, not when the request is built,
                // and the same value feeds the signature, so the two always match.
                String timestamp = String.valueOf(System.currentTimeMillis());
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderId", orderId);
                map.put("doctorNumber", telNumber);
                map.put("timestamp", timestamp);
                map.put("encode", encodeParams(orderId, telNumber, timestamp));

                return map;
            }
        };
        return request;
    }


    /**
     * Chains three MD5 digests: first over orderId followed by telNumber (for order "12" and
     * number "34", the input is "1234"), then over that digest followed by the timestamp, then
     * over the second digest followed by a fixed suffix. Reordering any concatenation changes the
     * result.
     */
    private static String encodeParams(String orderId, String telNumber, String timestamp) {
        String r1 = Md5.getMD5Str(orderId + telNumber);
        String r2 = Md5.getMD5Str(r1 + timestamp);
        String r3 = Md5.getMD5Str(r2 + "SALT_PLACEHOLDER");
        return r3;
    }

    /**
     * Default variant: success shows a long toast, errors show the server message, and the reply
     * is parsed only as ResponseData.
     */
    public static CallPatientApi newRequest(String orderId, String telNumber) {
        return new CallPatientApi(getRequest(orderId, telNumber), new AbsAPIResponse() {

            @Override
            public void onSuccess(ResponseEntity responseData) {
                ToastUtil.longShow("系统呼叫患者中");
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow(msg);
            }

            @Override
            public Class getClazz() {
                return ResponseData.class;
            }
        });
    }

    /**
     * Same signed request, but the caller decides how to handle the reply.
     */
    public static CallPatientApi newRequest(String orderId, String telNumber, AbsAPIResponse response) {
        return new CallPatientApi(getRequest(orderId, telNumber), response);
    }

}
