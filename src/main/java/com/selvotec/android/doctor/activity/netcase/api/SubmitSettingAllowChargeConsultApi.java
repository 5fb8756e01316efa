/*
 * Sends one flag, under the key allowChargeProposalOutOfFree, together with the current user id to
 * the doctorsetting_changeAllowChargProposalOutOfFree action. The caller builds a request subclass
 * holding that flag and a response subclass typed to SubmitSettingInfoEntity, then hands both to
 * BaseAPI. Because the constructor takes the abstract base types, it accepts any request and
 * response pair.
 */
package com.selvotec.android.doctor.activity.netcase.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.activity.netcase.entity.SubmitSettingInfoEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class SubmitSettingAllowChargeConsultApi extends BaseAPI {

    private static final String IS_ALLOW_CHARGE_PROPOSAL_OUT_OF_FREE
            = "allowChargeProposalOutOfFree";

    public SubmitSettingAllowChargeConsultApi(
            AbsAPIRequest apiRequest, AbsAPIResponse apiResponse) {
        super(apiRequest, apiResponse);
    }

    public static abstract class SubmitSettingAllowChargeConsultApiRequest
            extends AbsAPIRequest {

        /**
         * Holds the constructor argument as given; getParams sends it verbatim, so a null here
         * becomes a null map value under the flag's key.
         */
        private String mIsAllowChargeConsultOutFree;

        public SubmitSettingAllowChargeConsultApiRequest(
                String isFreeForThree) {
            mIsAllowChargeConsultOutFree = isFreeForThree;
        }

        @Override
        public String getApi() {
            return "doctorsetting_changeAllowChargProposalOutOfFree";
        }

        @Override
        public Map<String, String> getParams() {
            // The user id comes from the User singleton on each call, so the request carries
            // whoever is signed in when it is sent.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId",
                    String.valueOf(User.getInstance().getUserId()));
            // The key is the class-level constant, so the outer class and this request always
            // agree on the parameter name.
            map.put(IS_ALLOW_CHARGE_PROPOSAL_OUT_OF_FREE,
                    mIsAllowChargeConsultOutFree);
            return map;
        }

    }

    public static abstract class SubmitSettingAllowChargeConsultApiResponse
            extends AbsAPIResponse<SubmitSettingInfoEntity> {

        @Override
        public void onError(int errorCode, String msg) {
        }

        @Override
        public void onSuccess(SubmitSettingInfoEntity submitSettingInfoEntity) {
        }

        @Override
        public Class<SubmitSettingInfoEntity> getClazz() {
            return SubmitSettingInfoEntity.class;
        }

    }

}
