/*
 * Calls "consultation_getAuditingVIPConsultationInfo" with the current user's id as its only
 * parameter and types the reply as AuditingVIPConsultationInfoEntity. The constructor takes only
 * the matching nested request and response types. Subclasses of the response override the empty
 * onSuccess and onError to use the entity or handle the failure.
 */
package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.biz.vipConsultation.entity.AuditingVIPConsultationInfoEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

//获取VIP图文等待医生审核页面信息
public class GetAuditingVIPConsultationInfoApi extends BaseAPI {

    public GetAuditingVIPConsultationInfoApi(GetAuditingVIPConsultationInfoApiRequest req, GetAuditingVIPConsultationInfoApiResponse resp) {
        super(req, resp);
    }

    public static abstract class GetAuditingVIPConsultationInfoApiRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "consultation_getAuditingVIPConsultationInfo";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            // The id is read from User's singleton each time getParams runs and is made a string
            // by appending "", so the request always carries the user who is current when the
            // parameters are built.
            params.put("userId", User.getInstance().getUserId() + "");//userId
            return params;
        }
    }

    public static abstract class GetAuditingVIPConsultationInfoApiResponse extends AbsAPIResponse<AuditingVIPConsultationInfoEntity> {
        @Override
        public void onSuccess(AuditingVIPConsultationInfoEntity entity) {

        }

        @Override
        public void onError(int errorCode, String errMsg) {

        }

        @Override
        public Class<AuditingVIPConsultationInfoEntity> getClazz() {
            return AuditingVIPConsultationInfoEntity.class;
        }
    }

}
