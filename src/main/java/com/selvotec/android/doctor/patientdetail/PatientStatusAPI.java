/*
 * Builds the flowref_getPatientDetailStatus call. A caller subclasses PatientStatusRequest to give
 * the patient id and PatientStatusResponse to handle the reply, then passes both to the
 * constructor, which hands them on to BaseAPI. Unlike the two patientclub calls, this one sends
 * the id under the key patientId and reads the reply into PatientStatus.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

public class PatientStatusAPI extends BaseAPI {


    public PatientStatusAPI(PatientStatusRequest patientStatusRequest, PatientStatusResponse responseHandler) {
        super(patientStatusRequest, responseHandler);
    }



    public static abstract class PatientStatusRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "flowref_getPatientDetailStatus";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<String,String>();
            map.put("patientId",getPatientId());
            return map;
        }

        /**
         * Value sent as patientId, provided by the caller's subclass.
         */
        protected abstract String getPatientId();
    }

    public static abstract class PatientStatusResponse extends AbsAPIResponse<PatientStatus> {

        @Override
        public Class<PatientStatus> getClazz() {
            return PatientStatus.class;
        }
    }
}
