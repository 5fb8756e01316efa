/*
 * Calls index_getFlowPushMsg using the BaseAPI style, where a request object and a response object
 * are passed to the constructor. The Request sends only the current user's space id. Callers
 * subclass the abstract Response to receive the FlowPushMsgEntity, which getClazz tells the base
 * class to parse.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.FlowPushMsgEntity;

import java.util.HashMap;
import java.util.Map;

public class GetFlowPushMsgApi extends BaseAPI {


    public GetFlowPushMsgApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public abstract static class Response extends AbsAPIResponse<FlowPushMsgEntity> {

        @Override
        public Class<FlowPushMsgEntity> getClazz() {
            return FlowPushMsgEntity.class;
        }

    }

    public static class Request extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "index_getFlowPushMsg";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            // The map is built fresh each time getParams is called, so the space id is whatever
            // the User singleton holds at that moment.
            params.put("spaceId", String.valueOf(User.getInstance().getSpaceId()));
            return params;
        }
    }
}
