/*
 * Requests one plan's detail for a patient through XfPlan_getPlanDetailByPatientId. A request
 * subclass supplies the patient and plan ids, and a response subclass handles the
 * PlanDetailByIdEntity. The outer constructor accepts any request and response pair and forwards
 * it to BaseAPI.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.entity.PlanDetailByIdEntity;

import java.util.HashMap;
import java.util.Map;

public class PlanDetailByPatientIdApi extends BaseAPI {
    public PlanDetailByPatientIdApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static abstract class PlanDetailByPatientIdApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_getPlanDetailByPatientId";
        }

        /**
         * Each call builds a fresh map of three values. The value returned by getPlanId is sent
         * under the key planIssueId rather than planId, so a subclass must return the id meant for
         * that key.
         */
        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("spaceId", "" + User.getInstance().getUserId());
            map.put("patientId", getPatientId());
            map.put("planIssueId", getPlanId());
            return map;
        }

        public abstract String getPatientId();


        public abstract String getPlanId();
    }

    public static abstract class PlanDetailByPatientIdApiRespone extends AbsAPIResponse<PlanDetailByIdEntity> {

        @Override
        public void onSuccess(PlanDetailByIdEntity entity) {

        }

        /**
         * Errors are ignored by default, and no toast is shown.
         */
        @Override
        public void onError(int errorCode, String msg) {

        }

        /**
         * Returns the entity class matching this response's generic type.
         */
        @Override
        public Class<PlanDetailByIdEntity> getClazz() {

            return PlanDetailByIdEntity.class;
        }
    }

}
