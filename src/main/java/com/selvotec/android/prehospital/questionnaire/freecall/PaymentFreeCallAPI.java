package com.selvotec.android.prehospital.questionnaire.freecall;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 电话随访拨打前的信息：医生和患者的号码、医生头像、提示语、号码校验规则、flowId 和来源；
 * 回答按 FreeCallActivity.PaymentFreeCallResponse 解析。拨打本身见 RequestFreeCallAPI。
 */
public class PaymentFreeCallAPI extends BaseAPI {

    public PaymentFreeCallAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static PaymentFreeCallAPI newRequest(final String patientId, AbsAPIResponse response) {
        AbsAPIRequest request = new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "MultiFollowup_freeCall";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                params.put("patientId", patientId);
                return params;
            }
        };
        return new PaymentFreeCallAPI(request, response);
    }
}
