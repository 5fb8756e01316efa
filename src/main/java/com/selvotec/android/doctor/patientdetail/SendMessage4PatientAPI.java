/*
 * Builds the patientclub_sendSMS4PatientCase call. A caller subclasses the request class to give
 * the id, which is sent as patientCaseId, and the response class to receive the reply. The caller
 * then passes both to the constructor, which hands them on to BaseAPI.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

public class SendMessage4PatientAPI extends BaseAPI {


    public SendMessage4PatientAPI(SendMessage4PatientAPIRequest sendMessage4PatientAPIRequest, SendMessage4PatientAPIResponse responseHandler) {
        super(sendMessage4PatientAPIRequest, responseHandler);
    }


    public static abstract class SendMessage4PatientAPIRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "patientclub_sendSMS4PatientCase";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("patientCaseId", getPatientId());
            return map;
        }

        /**
         * Value put under patientCaseId in getParams, filled in by each caller's subclass.
         */
        protected abstract String getPatientId();
    }

    /**
     * The reply is read into SendMessage4Patient, the class that getClazz returns.
     */
    public static abstract class SendMessage4PatientAPIResponse extends AbsAPIResponse<SendMessage4Patient> {

        @Override
        public Class<SendMessage4Patient> getClazz() {
            return SendMessage4Patient.class;
        }
    }

}
