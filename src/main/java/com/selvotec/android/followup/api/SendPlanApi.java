/*
 * Sends a follow-up plan to a patient through XfPlan_sendPlan. The request subclass provides the
 * plan, patient, provider id and provider type, and the response subclass receives a
 * SendPlanEntity. The constructor accepts any AbsAPIRequest and AbsAPIResponse and passes both to
 * BaseAPI untouched.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.entity.SendPlanEntity;

import java.util.HashMap;
import java.util.Map;

public class SendPlanApi extends BaseAPI {
    public SendPlanApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static abstract class SendPlanApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_sendPlan";
        }

        /**
         * A fresh map on each call holds spaceId from the current user plus the values of the four
         * abstract getters. None of these values is checked here, so null or empty values are put
         * into the map as they are.
         */
        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("spaceId", "" + User.getInstance().getUserId());
            map.put("planId", getPlanId());
            map.put("patientId", getPatientId());
            map.put("providerId", getProviderId());
            map.put("providerType", getProviderType());
            return map;
        }

        /**
         * Each of these four getters is implemented by the caller and fills the parameter of the
         * same name.
         */
        public abstract String getPatientId();

        public abstract String getPlanId();

        public abstract String getProviderId();

        public abstract String getProviderType();
    }

    public static abstract class SendPlanApiRespone extends AbsAPIResponse<SendPlanEntity> {

        @Override
        public void onSuccess(SendPlanEntity entity) {

        }

        /**
         * Failures are swallowed unless a subclass overrides this; no toast is shown.
         */
        @Override
        public void onError(int errorCode, String msg) {

        }

        @Override
        public Class<SendPlanEntity> getClazz() {

            return SendPlanEntity.class;
        }
    }

}
