/*
 * Describes the request and response for loading one patient sign-in task's details. Callers
 * subclass PatientSignDetailRequest to supply the sign-in id, subclass PatientSignDetailResponse
 * to receive the parsed result, and pass both to the BaseAPI constructor.
 */
package com.selvotec.android.doctor.patientsignin.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.PatientSigninDetailEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 签收任务详情接口
 */
public class PatientSigninDetailAPI extends BaseAPI {
    public PatientSigninDetailAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }


    public static abstract class PatientSignDetailRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "flowref_showPatientSigninDetail";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> param = new HashMap<>();
            // The user id is turned into a String by concatenation so it fits the String-only
            // parameter map.
            param.put("userId", User.getInstance().getUserId() +"");
            param.put("patientSigninId", getPatientSignId());
            return param;
        }

        /**
         * Subclasses provide the sign-in record to fetch; the value is put into the map exactly as
         * returned.
         */
        public abstract String getPatientSignId();
    }

    public static abstract class PatientSignDetailResponse extends AbsAPIResponse<PatientSigninDetailEntity> {

        @Override
        public Class<PatientSigninDetailEntity> getClazz() {
            // Tells the base response which type to parse the reply into.
            return PatientSigninDetailEntity.class;
        }

    }
}
