/*
 * Declares the request and response pair for the tel-order tag list. Request sends the current
 * user's userId and spaceId under a fixed endpoint name, Response names TelOrderRatingEntity as
 * the class to parse, and BaseAPI joins the two. Both are abstract, so a caller subclasses them
 * and overrides the empty onSuccess and onError to use the result.
 */
package com.selvotec.android.doctor.activity.telorder.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.activity.telorder.entity.TelOrderRatingEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class TelOrderRatingApi extends BaseAPI {

    public TelOrderRatingApi(Request req, Response resp) {
        super(req, resp);
    }

    public static abstract class Request extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "payment_getTelOrderGroupTagList";
        }

        @Override
        public Map<String, String> getParams() {
            // A new map is built on each call, so the ids are read from User at the moment the
            // request asks for its parameters.
            Map<String, String> map = new HashMap<>();
            map.put("userId", "" + User.getInstance().getUserId());
            map.put("spaceId", "" + User.getInstance().getSpaceId());
            return map;
        }
    }

    public static abstract class Response extends AbsAPIResponse<TelOrderRatingEntity> {

        /**
         * 请求成功后的回调
         */
        @Override
        public void onSuccess(TelOrderRatingEntity telOrderRatingEntity) {

        }

        /**
         * 请求失败后的回调
         *
         * @param errorCode  错误代码
         * @param errMessage 错误消息
         */
        @Override
        public void onError(int errorCode, String errMessage) {

        }

        /**
         * 让APIHelper知道要将json转为哪个实体类
         */
        @Override
        public Class getClazz() {
            return TelOrderRatingEntity.class;
        }
    }
}
