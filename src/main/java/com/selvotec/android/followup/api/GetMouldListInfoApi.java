/*
 * Pairs a request naming the XfPlan_getStyleList endpoint with a response typed on
 * FollowUpMouldListEntity, and passes both to BaseAPI through the constructor. Callers subclass
 * the abstract request for the endpoint and parameters, and subclass the abstract response to
 * handle the returned list entity.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.FollowUpMouldListEntity;

import java.util.HashMap;
import java.util.Map;

public class GetMouldListInfoApi extends BaseAPI {
    public GetMouldListInfoApi(GetMouldListInfoApiRequest request, GetMouldListInfoApiRespone response) {
        super(request, response);
    }

    public abstract static class GetMouldListInfoApiRespone extends AbsAPIResponse<FollowUpMouldListEntity> {

        /**
         * Empty by default; the caller's subclass overrides it to use the list.
         */
        @Override
        public void onSuccess(FollowUpMouldListEntity response) {
        }

        /**
         * Failure shows the message as a long toast; nothing else is done with the error.
         */
        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);

        }

        @Override
        public Class getClazz() {
            return FollowUpMouldListEntity.class;
        }
    }

    public abstract static class GetMouldListInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_getStyleList";
        }

        /**
         * Returns an empty map each time, so no parameters are sent unless a subclass overrides
         * this.
         */
        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

    }
}
