/*
 * Sends a fixed suggestion to the doctoruser_sendSuggestion endpoint through the shared BaseAPI
 * request/response flow. SendSuggestionRequest supplies the endpoint name and parameters.
 * SendSuggestionResponse tells the base code to parse the reply as plain ResponseData.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;

import java.util.HashMap;
import java.util.Map;

public class SendSuggestionApi extends BaseAPI {
    public SendSuggestionApi(AbsAPIRequest params, AbsAPIResponse callback) {
        super(params, callback);
    }

    public abstract static class SendSuggestionResponse extends AbsAPIResponse<ResponseData> {
        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        /**
         * Both callbacks do nothing by default; callers subclass and override only the ones they
         * need.
         */
        @Override
        public void onSuccess(ResponseData doctorInfo) {

        }

        @Override
        public void onError(int rc, String rmg) {

        }
    }

    public abstract static class SendSuggestionRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctoruser_sendSuggestion";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String,String> map=new HashMap<>();
            // The text is a constant Chinese message asking for a customized follow-up plan and a
            // call back, so every request sends the same suggestion; only overriding getParams
            // changes it.
            map.put("suggestion","【随访产品方向】订制随访计划，请医助回电");
            return map;
        }
    }
}
