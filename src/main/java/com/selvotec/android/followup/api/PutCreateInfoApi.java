/*
 * Pairs a request naming the XfPlan_createNewPlan endpoint with a response typed on
 * PutPlanInfoEntity, and hands both to BaseAPI in the constructor. Callers subclass the abstract
 * request to provide the endpoint and parameters, and subclass the abstract response to react to
 * the created plan.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.PutPlanInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class PutCreateInfoApi extends BaseAPI {
    public PutCreateInfoApi(PutCreateInfoApiRequest request, PutCreateInfoApiRespone response) {
        super(request, response);
    }

    public abstract static class PutCreateInfoApiRespone extends AbsAPIResponse<PutPlanInfoEntity> {

        /**
         * Does nothing on success unless a subclass overrides it.
         */
        @Override
        public void onSuccess(PutPlanInfoEntity response) {
        }

        /**
         * Shows the server message as a long toast; the error code goes unused.
         */
        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);

        }

        @Override
        public Class getClazz() {
            return PutPlanInfoEntity.class;
        }
    }

    public abstract static class PutCreateInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_createNewPlan";
        }

        /**
         * Returns a fresh empty map, so the plan's fields are sent only if a subclass overrides
         * this.
         */
        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

    }
}
