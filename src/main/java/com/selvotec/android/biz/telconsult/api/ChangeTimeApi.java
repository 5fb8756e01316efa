/*
 * Builds payment_modifyDoctorSchedule, which changes an existing slot identified by
 * phonescheduleId to a new week, start hour, start minute and order count; the reply is parsed
 * into TelOrderChangeTimeEntity. It follows the AddTimeApi pattern with one extra id. The Request
 * constructor stores the five strings in static fields of this outer class, and getParams copies
 * them into a fresh map on each call. A Response subclass written by the caller handles the
 * result.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.TelOrderChangeTimeEntity;

import java.util.HashMap;
import java.util.Map;

public class ChangeTimeApi extends BaseAPI {
    public ChangeTimeApi(AbsAPIRequest request,
                         AbsAPIResponse response) {
        super(request, response);
    }

    public static String phonescheduleId_api;
    public static String week_api;
    public static String startHour_api;
    public static String startMin_api;
    public static String orderCnt_api;

    public static class Request extends AbsAPIRequest {

        /**
         * Arguments are stored unchecked; null or empty strings are put into the map as they are.
         */
        public Request(String phonescheduleId, String week, String startHour, String startMin,String orderCnt) {
            phonescheduleId_api = phonescheduleId;
            week_api = week;
            startHour_api = startHour;
            startMin_api = startMin;
            orderCnt_api = orderCnt;
        }

        @Override
        public String getApi() {
            return "payment_modifyDoctorSchedule";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phonescheduleId", phonescheduleId_api);
            params.put("week", week_api);
            params.put("startHour", startHour_api);
            params.put("startMin", startMin_api);
            params.put("orderCnt", orderCnt_api);
            return params;
        }
    }

    /**
     * Only the parse target is fixed here; success and error handling belong to the caller's
     * subclass.
     */
    public static abstract class Response extends AbsAPIResponse<TelOrderChangeTimeEntity> {

        @Override
        public Class<TelOrderChangeTimeEntity> getClazz() {
            return TelOrderChangeTimeEntity.class;
        }

    }
}
