/*
 * Declares the request and response pair for the "doctorpresent_getAllNeedReceiveWarmHeart" call,
 * which lists gift orders whose warm hearts are still waiting to be claimed. Callers subclass both
 * nested abstract classes, supplying the patient id and the result handling. They then pass the
 * two objects to the constructor, which hands them to BaseAPI. The response is parsed as
 * PresentOrderEntity.
 */
package com.selvotec.android.basic.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.basic.flow.entity.PresentOrderEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取待领取温暖心的礼物订单列表 (doctorpresent_getAllNeedReceiveWarmHeart)
 */
public class GetAllNeedReceiveWarmHeartAPI extends BaseAPI {

    public GetAllNeedReceiveWarmHeartAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static abstract class GetAllNeedReceiveWarmHeartResponse extends AbsAPIResponse<PresentOrderEntity> {
        @Override
        public Class<PresentOrderEntity> getClazz() {
            return PresentOrderEntity.class;
        }
    }

    public static abstract class GetAllNeedReceiveWarmHeartRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "doctorpresent_getAllNeedReceiveWarmHeart";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            // The signed-in user's id is sent under the key "spaceId", not "userId" as in the
            // other requests here.
            params.put("spaceId", "" + User.getInstance().getUserId());
            params.put("patientId", getPatientId());
            params.put("deviceType", "android");
            return params;
        }

        /**
         * Called once each time getParams builds a fresh map, so a subclass can return whichever
         * patient is current at that moment.
         */
        public abstract String getPatientId();
    }
}
