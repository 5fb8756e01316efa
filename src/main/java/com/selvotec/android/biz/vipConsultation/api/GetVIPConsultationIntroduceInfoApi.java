/*
 * Calls "consultation_getVIPConsultationIntroduceInfo" with no parameters and types the reply as
 * VIPConsultationIntroduceInfoEntity. The constructor takes the nested request type but accepts
 * any AbsAPIResponse. The nested response class is therefore the expected pairing, not one the
 * compiler enforces.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.VIPConsultationIntroduceInfoEntity;

import java.util.Map;

/**
 * VIP图文问诊说明
 */

public class GetVIPConsultationIntroduceInfoApi extends BaseAPI {

    public GetVIPConsultationIntroduceInfoApi(GetVIPConsultationIntroduceInfoApiRequest req, AbsAPIResponse resp) {
        super(req, resp);
    }

    public static abstract class GetVIPConsultationIntroduceInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "consultation_getVIPConsultationIntroduceInfo";
        }

        @Override
        public Map<String, String> getParams() {
            // Like the request in GetPreVIPConsultationIntroduceInfoAPI, this returns null rather
            // than an empty map, and code that reads the parameters has to allow for that.
            return null;
        }
    }

    public static abstract class GetVIPConsultationIntroduceInfoApiResponse extends AbsAPIResponse<VIPConsultationIntroduceInfoEntity> {
        @Override
        public void onSuccess(VIPConsultationIntroduceInfoEntity vipConsultationIntroduceInfoEntity) {

        }

        @Override
        public void onError(int errorCode, String errMsg) {

        }

        @Override
        public Class<VIPConsultationIntroduceInfoEntity> getClazz() {
            return VIPConsultationIntroduceInfoEntity.class;
        }
    }
}
