/*
 * Pairs a request naming the XfPlan_getPlanDetail endpoint with a response typed on
 * FollowUpPlanDetailEntity, and passes both to BaseAPI through the constructor. Callers subclass
 * the abstract request to give the endpoint and parameters, and subclass the abstract response to
 * handle the plan detail.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.FollowUpPlanDetailEntity;

import java.util.HashMap;
import java.util.Map;

public class GetDetailInfoApi extends BaseAPI {
    public GetDetailInfoApi(GetDetailInfoApiRequest request, GetDetailInfoApiRespone response) {
        super(request, response);
    }

    public abstract static class GetDetailInfoApiRespone extends AbsAPIResponse<FollowUpPlanDetailEntity> {

        /**
         * Does nothing unless a subclass overrides it to consume the plan detail.
         */
        @Override
        public void onSuccess(FollowUpPlanDetailEntity response) {
        }

        /**
         * Shows the server message as a long toast; the error code is ignored.
         */
        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);

        }

        @Override
        public Class getClazz() {
            return FollowUpPlanDetailEntity.class;
        }
    }

    public abstract static class GetDetailInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_getPlanDetail";
        }

        /**
         * Returns a fresh empty map, so any parameters the endpoint needs must come from a
         * subclass override.
         */
        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

    }
}
