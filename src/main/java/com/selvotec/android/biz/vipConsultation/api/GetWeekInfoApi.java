/*
 * Describes the request and response pair for the "consultation_getDateList" endpoint, whose reply
 * is parsed into DateInfo. The request sends no parameters, and the response's success and error
 * callbacks do nothing, so both nested classes are abstract and must be subclassed before they are
 * handed to the BaseAPI constructor.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.DateInfo;

import java.util.HashMap;
import java.util.Map;

public class GetWeekInfoApi extends BaseAPI {

    public GetWeekInfoApi(AbsAPIRequest request,
                          AbsAPIResponse response) {
        super(request, response);
    }

    public static abstract class GetWeekInfoApiRequest extends AbsAPIRequest {
        @Override
        public Map<String, String> getParams() {
            // A new empty map is returned on each call, so the endpoint is always called without
            // parameters.
            return new HashMap<>();
        }

        @Override
        public String getApi() {
            return "consultation_getDateList";
        }
    }

    public static abstract class GetWeekInfoApiResponse extends
            AbsAPIResponse<DateInfo> {

        @Override
        public Class<DateInfo> getClazz() {
            return DateInfo.class;
        }

        @Override
        public void onSuccess(DateInfo responseString) {
        }

        @Override
        public void onError(int code, String responseString) {
        }
    }

}
