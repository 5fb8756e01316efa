/*
 * Fetches the list of refund reasons from flowref_getRefundList, using the BaseAPI style with a
 * separate request and response. Callers subclass the abstract ReasonAPIResponse to handle the
 * ReasonEntity reply, then pass it with a ReasonAPIRequest to the ReasonAPI constructor.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.posttreatment.flow.entity.ReasonEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 问诊已关闭或者已取消进行退款操作拿到数据
 */
public class ReasonAPI extends BaseAPI {

    public ReasonAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static class ReasonAPIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {

            return "flowref_getRefundList";
        }

        @Override
        public Map<String, String> getParams() {
            // Returns a new empty map on every call, so this request carries no parameters.
            return new HashMap<>();
        }
    }

    public static abstract class ReasonAPIResponse extends AbsAPIResponse<ReasonEntity> {

        @Override
        public Class<ReasonEntity> getClazz() {
            return ReasonEntity.class;
        }
    }

}
