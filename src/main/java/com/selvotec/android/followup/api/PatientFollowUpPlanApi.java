/*
 * Asks for a patient's follow-up plan info through XfPlan_getPlanInfoByPatientId. Callers subclass
 * the request to supply the patient, team, item id and item type, and subclass the response to
 * handle a PatientDoingPlanDetailEntity. The outer constructor accepts any AbsAPIRequest and
 * AbsAPIResponse and passes them to BaseAPI unchanged.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.entity.PatientDoingPlanDetailEntity;

import java.util.HashMap;
import java.util.Map;

public class PatientFollowUpPlanApi extends BaseAPI {
    public PatientFollowUpPlanApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static abstract class PatientFollowUpPlanApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_getPlanInfoByPatientId";
        }

        /**
         * Builds a new map on each call from spaceId, taken from the current user, plus the values
         * of the four abstract getters. A getter that returns null puts a null value in the map,
         * which HashMap allows.
         */
        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("spaceId", "" + User.getInstance().getUserId());
            map.put("patientId", getPatientId());
            map.put("teamHotId", getTeamHotId());
            map.put("itemId", getItemId());
            map.put("itemType", getItemType());
            return map;
        }

        /**
         * Implemented by the caller's subclass; each of these four getters feeds the parameter of
         * the matching name.
         */
        public abstract String getPatientId();

        public abstract String getTeamHotId();

        public abstract String getItemId();

        public abstract String getItemType();

    }

    public static abstract class PatientFollowUpPlanApiRespone extends AbsAPIResponse<PatientDoingPlanDetailEntity> {

        /**
         * Empty by default; a subclass overrides it to use the plan detail.
         */
        @Override
        public void onSuccess(PatientDoingPlanDetailEntity patientDoingPlanDetailEntity) {

        }

        /**
         * Unlike the toast-showing responses in this package, errors here are silently ignored
         * unless a subclass overrides this.
         */
        @Override
        public void onError(int errorCode, String msg) {

        }

        @Override
        public Class<PatientDoingPlanDetailEntity> getClazz() {

            return PatientDoingPlanDetailEntity.class;
        }
    }

}
