/*
 * Builds the "doctorpresent_receivepresent" call that claims the warm hearts of one gift order for
 * the signed-in user. As with the listing call, callers subclass the nested request to supply the
 * order id and the nested response to handle the ReceiveWarmHeartEntity. They then pass both to
 * the constructor, which hands them to BaseAPI.
 */
package com.selvotec.android.basic.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.basic.flow.entity.ReceiveWarmHeartEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 领取温暖心 (doctorpresent_receivepresent)
 */
public class ReceiveWarmHeartAPI extends BaseAPI {
    public ReceiveWarmHeartAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }


    public static abstract class ReceiveWarmHeartResponse extends AbsAPIResponse<ReceiveWarmHeartEntity> {
        @Override
        public Class<ReceiveWarmHeartEntity> getClazz() {
            return ReceiveWarmHeartEntity.class;
        }
    }

    public static abstract class ReceiveWarmHeartRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctorpresent_receivepresent";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", ""+User.getInstance().getUserId());
            // The key matches the presentOrderId field that PresentOrderEntity.PresentOrder
            // carries from the listing call; the request itself does not check the value.
            params.put("presentOrderId", getOrderId());
            params.put("deviceType", "android");
            return params;
        }

        public abstract String getOrderId();
    }
}
