/*
 * Fetches a coupon for one activity. The constructor wraps the activity id in a
 * CheckVertifyRequest and hands it to BaseAPI together with the caller's response handler. That
 * request's getApi names the flow_getYouHuiQuan endpoint, and its getParams sends only the id. The
 * handler fixes GetPostCouponEntity as the class the reply is read into and leaves onSuccess and
 * onError abstract for the caller to implement.
 */
package com.selvotec.android.biz.pay.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.pay.entity.GetPostCouponEntity;

import java.util.HashMap;
import java.util.Map;

public class GetPostCouponApi extends BaseAPI {

    public GetPostCouponApi(String activityId, GetPostCouponApiResponse getPostCouponApiResponse) {
        super(new CheckVertifyRequest(activityId), getPostCouponApiResponse);
    }

    public static class CheckVertifyRequest extends AbsAPIRequest {

        private String activityId;

        public CheckVertifyRequest(String activityId) {
            this.activityId = activityId;
        }

        @Override
        public String getApi() {
            return "flow_getYouHuiQuan";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            // A null activityId still goes into the map, since HashMap accepts null values.
            params.put("activityId", activityId);
            return params;
        }
    }

    public static abstract class GetPostCouponApiResponse extends AbsAPIResponse<GetPostCouponEntity> {

        @Override
        public Class<GetPostCouponEntity> getClazz() {
            return GetPostCouponEntity.class;
        }

        @Override
        public abstract void onError(int errorCode, String errorInfo);

        @Override
        public abstract void onSuccess(GetPostCouponEntity getPostCouponEntity);
    }

}
