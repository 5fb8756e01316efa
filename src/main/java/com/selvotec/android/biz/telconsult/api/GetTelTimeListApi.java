/*
 * Builds payment_getSpaceSchedule, a call with no parameters that returns the schedule list,
 * parsed into TelOrderSettingTimeEntity. Success and error handling are left to the caller's
 * Response subclass. The add, change and delete schedule calls reply with TelOrderChangeTimeEntity
 * instead.
 */
package com.selvotec.android.biz.telconsult.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.telconsult.entity.TelOrderSettingTimeEntity;

import java.util.HashMap;
import java.util.Map;

public class GetTelTimeListApi extends BaseAPI {
    public GetTelTimeListApi(AbsAPIRequest request,
                             AbsAPIResponse response) {
        super(request, response);
    }

    public static class Request extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "payment_getSpaceSchedule";
        }

        @Override
        public Map<String, String> getParams() {
            // The request carries no parameters of its own, and a new map is made on each call.
            return new HashMap<String, String>();
        }
    }

    public static abstract class Response extends AbsAPIResponse<TelOrderSettingTimeEntity> {

        @Override
        public Class<TelOrderSettingTimeEntity> getClazz() {
            return TelOrderSettingTimeEntity.class;
        }

    }
}
