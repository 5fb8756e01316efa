package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.CheckVipEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the "consultation_isConsultation" endpoint with an empty parameter map and types the reply
 * as CheckVipEntity. The constructor takes any AbsAPIRequest and AbsAPIResponse. The nested
 * abstract classes fix the endpoint and the result type, and subclasses override the empty
 * callbacks to react to the outcome.
 */
public class CheckVipApi extends BaseAPI {

    public CheckVipApi(AbsAPIRequest req, AbsAPIResponse resp) {
        super(req, resp);
    }

    public static abstract class CheckVipApiRequset extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "consultation_isConsultation";
        }

        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }
    }

    public static abstract class CheckVipApiRespone extends AbsAPIResponse<CheckVipEntity> {
        @Override
        public void onSuccess(CheckVipEntity entity) {

        }

        @Override
        public void onError(int errorCode, String errMsg) {

        }

        @Override
        public Class<CheckVipEntity> getClazz() {
            return CheckVipEntity.class;
        }
    }
}
