/*
 * Builds payment_deleteDoctorSchedule, which removes a schedule slot by its phonescheduleId and
 * parses the reply into TelOrderChangeTimeEntity. The Request constructor stores the id in a
 * static field, and getParams sends that id as the only parameter. The latest Request constructed
 * decides which slot is named.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.TelOrderChangeTimeEntity;

import java.util.HashMap;
import java.util.Map;

public class DeleteTimeApi extends BaseAPI {
    public DeleteTimeApi(AbsAPIRequest request,
                         AbsAPIResponse response) {
        super(request, response);
    }

    /**
     * Written by the Request constructor and read back by getParams.
     */
    public static String phonescheduleId_api;
    public static String week_api;
    public static String startHour_api;
    public static String startMin_api;
    public static String orderCnt_api;

    public static class Request extends AbsAPIRequest {

        public Request(String phonescheduleId) {
            phonescheduleId_api = phonescheduleId;
        }

        @Override
        public String getApi() {
            return "payment_deleteDoctorSchedule";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phonescheduleId", phonescheduleId_api);
            return params;
        }
    }

    /**
     * Uses the same reply type as the add and change schedule calls.
     */
    public static abstract class Response extends AbsAPIResponse<TelOrderChangeTimeEntity> {

        @Override
        public Class<TelOrderChangeTimeEntity> getClazz() {
            return TelOrderChangeTimeEntity.class;
        }

    }
}
