/*
 * Applies for VIP consultation through "consultation_applyVIPConsultation", sending the current
 * user's id and a price. Callers subclass the request to supply the price through getPrice. They
 * subclass the response to handle an ApplyVIPConsultationEntity, because both of its callbacks are
 * empty by default.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.ApplyVIPConsultationEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

//申请VIP图文问诊
public class ApplyVIPConsultationApi extends BaseAPI {

    public ApplyVIPConsultationApi(ApplyVIPConsultationApiRequset request, ApplyVIPConsultationApiResponse response) {
        super(request, response);
    }


    public static abstract class ApplyVIPConsultationApiRequset extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "consultation_applyVIPConsultation";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            // Appending "" turns the id from User's singleton into a string. The id is read when
            // getParams runs, not when the request is constructed, so it follows whichever user is
            // current at send time.
            params.put("userId", User.getInstance().getUserId() + "");//userId
            params.put("price", getPrice());//设置价格
            return params;
        }

        /**
         * 设置价格
         *
         * @return
         */
        public abstract String getPrice();
    }

    public static abstract class ApplyVIPConsultationApiResponse extends AbsAPIResponse<ApplyVIPConsultationEntity> {

        @Override
        public void onSuccess(ApplyVIPConsultationEntity applyVIPConsultationEntity) {
        }

        @Override
        public void onError(int errorCode, String errMsg) {
        }

        @Override
        public Class getClazz() {
            return ApplyVIPConsultationEntity.class;
        }
    }
}
