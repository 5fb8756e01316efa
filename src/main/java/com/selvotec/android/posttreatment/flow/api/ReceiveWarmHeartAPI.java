/*
 * Claims a gift for the current user through doctorpresent_receivepresent, using the BaseAPI style
 * with a separate request and response. Both nested classes are abstract. Callers supply the order
 * id by implementing getOrderId on the request, and handle the ReceiveWarmHeartEntity reply by
 * subclassing the response.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.ReceiveWarmHeartEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 领取暖心红包
 *
 */

public class ReceiveWarmHeartAPI extends BaseAPI {
    public ReceiveWarmHeartAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static abstract class ReceiveWarmHeartRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "doctorpresent_receivepresent";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("userId", User.getInstance().getUserId()+"");
            params.put("presentOrderId", getOrderId());
            // The deviceType parameter is the same fixed "android" text on every claim.
            params.put("deviceType", "android");
            return params;
        }

       /**
        * getParams calls this each time it builds the map, so the order id is read at that moment
        * rather than stored when the request is created.
        */
       public abstract String getOrderId();
    }

    public  static abstract  class ReceiveWarmHeartResponse extends AbsAPIResponse<ReceiveWarmHeartEntity>{

        @Override
        public Class<ReceiveWarmHeartEntity> getClazz() {
            return ReceiveWarmHeartEntity.class;
        }
    }
}
