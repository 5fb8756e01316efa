/*
 * Requests share content for an order. Unlike the coupon request, this class takes any request and
 * response pair. Its CheckVertifyRequest is abstract: a subclass supplies the order id and type,
 * which getParams reads anew each time it builds the map for telorder_newShare. The response base
 * names CouponShareContentEntity as the reply class and gives onSuccess and onError empty bodies,
 * so a subclass overrides only the callbacks it needs.
 */
package com.selvotec.android.biz.pay.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.pay.entity.CouponShareContentEntity;

import java.util.HashMap;
import java.util.Map;

public class GetShareCouponContentApi extends BaseAPI {
    public GetShareCouponContentApi(AbsAPIRequest req, AbsAPIResponse rsp) {
        super(req, rsp);
    }

    public static abstract class CheckVertifyRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "telorder_newShare";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderId", getOrderId());
            params.put("type", getType());
            return params;
        }

        public abstract String getOrderId();
        public abstract String getType();
    }

    public static abstract class GetShareCouponContentResponse extends AbsAPIResponse<CouponShareContentEntity> {

        @Override
        public void onSuccess(CouponShareContentEntity checkPayStatusEntity) {

        }

        @Override
        public void onError(int errorCode, String errorInfo) {

        }

        @Override
        public Class<CouponShareContentEntity> getClazz() {
            return CouponShareContentEntity.class;
        }
    }
}
