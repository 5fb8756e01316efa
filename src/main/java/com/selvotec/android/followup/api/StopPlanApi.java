/*
 * Ends a follow-up plan through the XfPlan_endPlan endpoint. Callers subclass StopPlanApiRequest
 * to supply the plan and patient IDs, and getParams combines them with the logged-in user's ID.
 * They subclass StopPlanApiRespone to receive the reply parsed as StopPlanEntity.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.followup.entity.StopPlanEntity;

import java.util.HashMap;
import java.util.Map;

public class StopPlanApi extends BaseAPI {
    public StopPlanApi(AbsAPIRequest params, AbsAPIResponse callback) {
        super(params, callback);
    }

    public static abstract class StopPlanApiRespone extends AbsAPIResponse<StopPlanEntity> {

        @Override
        public Class<StopPlanEntity> getClazz() {
            return StopPlanEntity.class;
        }

        @Override
        public void onSuccess(StopPlanEntity obj) {

        }

        @Override
        public void onError(int rc, String rmg) {

        }

    }

    public static abstract class StopPlanApiRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "XfPlan_endPlan";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            // spaceId is read from the User singleton when getParams runs, so the user must be set
            // before the request is built; the string concatenation turns the returned ID into
            // text.
            map.put("spaceId", User.getInstance().getUserId() + "");
            map.put("planIssueId", getPlanId());
            map.put("patientId", getPatientId());
            return map;
        }

        // 计划ID
        public abstract String getPlanId();


        /**
         * Supplies the value sent as patientId; the plan ID from getPlanId goes out under the key
         * planIssueId.
         */
        public abstract String getPatientId();
    }

}
