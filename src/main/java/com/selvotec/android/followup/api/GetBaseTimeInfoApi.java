/*
 * Pairs a request naming the XfPlan_getPlanCreateParams endpoint with a response typed on
 * CreatePlanInfoEntity, and gives both to BaseAPI in the constructor. Callers subclass the
 * abstract nested classes: the request provides the endpoint and parameters, and the response
 * handles the returned creation parameters.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.CreatePlanInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class GetBaseTimeInfoApi extends BaseAPI {
    public GetBaseTimeInfoApi(GetBaseTimeInfoApiRequest request, GetBaseTimeInfoApiRespone response) {
        super(request, response);
    }

    public abstract static class GetBaseTimeInfoApiRespone extends AbsAPIResponse<CreatePlanInfoEntity> {

        /**
         * Empty by default; a subclass overrides this to use the returned entity.
         */
        @Override
        public void onSuccess(CreatePlanInfoEntity response) {
        }

        /**
         * Errors surface only as a long toast of the server message, and the error code is not
         * used.
         */
        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);

        }

        @Override
        public Class getClazz() {
            return CreatePlanInfoEntity.class;
        }
    }

    public abstract static class GetBaseTimeInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_getPlanCreateParams";
        }

        /**
         * A new empty map on each call means no parameters are sent unless a subclass supplies
         * them.
         */
        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

    }
}
