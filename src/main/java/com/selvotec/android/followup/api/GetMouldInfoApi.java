/*
 * Pairs a request naming the XfPlan_getPlanMouldInfo endpoint with a response typed on
 * FollowUpPlanMouldEntity, and gives both to BaseAPI through the constructor. Callers subclass the
 * abstract request to set the endpoint and parameters, and subclass the abstract response to
 * receive the entity.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.FollowUpPlanMouldEntity;

import java.util.HashMap;
import java.util.Map;

public class GetMouldInfoApi extends BaseAPI {
    public GetMouldInfoApi(GetMouldInfoApiRequest request, GetMouldInfoApiRespone response) {
        super(request, response);
    }

    public abstract static class GetMouldInfoApiRespone extends AbsAPIResponse<FollowUpPlanMouldEntity> {

        /**
         * Nothing happens on success unless a subclass overrides this method.
         */
        @Override
        public void onSuccess(FollowUpPlanMouldEntity response) {
        }

        /**
         * The server message is shown as a long toast, and the error code is discarded.
         */
        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);

        }

        @Override
        public Class getClazz() {
            return FollowUpPlanMouldEntity.class;
        }
    }

    public abstract static class GetMouldInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_getPlanMouldInfo";
        }

        /**
         * A new empty map per call, so the request carries no parameters unless a subclass adds
         * them.
         */
        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

    }
}
