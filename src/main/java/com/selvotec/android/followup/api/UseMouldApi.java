/*
 * Calls the XfPlan_setPlanMouldToUse endpoint and parses the reply as PutPlanInfoEntity, whose
 * content carries a plan ID. The constructor accepts only the two nested types declared here. A
 * failed call shows the server's message as a long toast unless a subclass overrides onError.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.PutPlanInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class UseMouldApi extends BaseAPI {
    public UseMouldApi(UseMouldApiRequest params, UseMouldApiRespone callback) {
        super(params, callback);
    }

    /**
     * 随诊应答
     */
    public static abstract class UseMouldApiRespone extends AbsAPIResponse<PutPlanInfoEntity> {

        @Override
        public Class getClazz() {
            return PutPlanInfoEntity.class;
        }

        @Override
        public void onSuccess(PutPlanInfoEntity obj) {

        }

        @Override
        public void onError(int rc, String rmg) {
            ToastUtil.longShow(rmg);
        }
    }

    public static abstract class UseMouldApiRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "XfPlan_setPlanMouldToUse";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            // The map is left empty here, so any parameters this endpoint needs have to come from
            // a subclass override of getParams.
            return map;
        }
    }
}
