package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.BusinessTipsEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a tip from "consultation_getOutPatientTip" with an empty parameter map and types the
 * reply as BusinessTipsEntity. The constructor accepts any AbsAPIRequest and AbsAPIResponse, so
 * the compiler does not require the nested typed classes. Callers override the empty onSuccess and
 * onError to act on the result.
 */
public class BusinessTipsApi extends BaseAPI {

    public BusinessTipsApi(AbsAPIRequest req, AbsAPIResponse resp) {
        super(req, resp);
    }

    public static abstract class BusinessTipsApiRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "consultation_getOutPatientTip";
        }

        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }
    }

    public static abstract class BusinessTipsApiRespone extends AbsAPIResponse<BusinessTipsEntity> {
        @Override
        public void onSuccess(BusinessTipsEntity entity) {

        }

        @Override
        public void onError(int errorCode, String errMsg) {

        }

        @Override
        public Class<BusinessTipsEntity> getClazz() {
            return BusinessTipsEntity.class;
        }
    }


}
