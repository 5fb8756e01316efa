/*
 * Calls "consultation_getPreVIPConsultationIntroduceInfo" and types the reply as
 * PreVIPConsultationIntroduceInfoEntity. The request takes no input and the response leaves
 * onSuccess and onError empty. Callers therefore subclass both nested classes and pass them to the
 * constructor.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.PreVIPConsultationIntroduceInfoEntity;

import java.util.Map;

//VIP图文问诊说明
public class GetPreVIPConsultationIntroduceInfoAPI extends BaseAPI {

    public GetPreVIPConsultationIntroduceInfoAPI(GetPreVIPConsultationIntroduceInfoAPIRequest req, GetPreVIPConsultationIntroduceInfoAPIResponse resp) {
        super(req, resp);
    }

    public static abstract class GetPreVIPConsultationIntroduceInfoAPIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "consultation_getPreVIPConsultationIntroduceInfo";
        }

        @Override
        public Map<String, String> getParams() {
            // Returns null rather than an empty map, so any code that reads these parameters must
            // handle null. Other requests in this package that send nothing return an empty
            // HashMap instead.
            return null;
        }
    }

    public static abstract class GetPreVIPConsultationIntroduceInfoAPIResponse extends AbsAPIResponse<PreVIPConsultationIntroduceInfoEntity> {
        @Override
        public void onSuccess(PreVIPConsultationIntroduceInfoEntity preVIPConsultationIntroduceInfoEntity) {

        }

        @Override
        public void onError(int errorCode, String errMsg) {

        }

        @Override
        public Class getClazz() {
            return PreVIPConsultationIntroduceInfoEntity.class;
        }
    }
}
