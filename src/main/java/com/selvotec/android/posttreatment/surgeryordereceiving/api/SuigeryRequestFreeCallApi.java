/*
 * Builds a request in the BaseAPI style. newRequest wraps an anonymous AbsAPIRequest, which names
 * the doctoroperation_anonymousCallPatient endpoint and supplies its parameters, and pairs it with
 * the response handler the caller gives.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class SuigeryRequestFreeCallApi extends BaseAPI {

    public SuigeryRequestFreeCallApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    /**
     * The doctor number, patient number and patient id are captured by the anonymous request and
     * read each time its parameters are built.
     */
    public static SuigeryRequestFreeCallApi newRequest(final String doctorNumber, final String patientNumber,
                                                       final String patientId, AbsAPIResponse response) {
        AbsAPIRequest request = new AbsAPIRequest() {
            @Override
            public String getApi() {
               return "doctoroperation_anonymousCallPatient";
            }

            @Override
            public Map<String, String> getParams() {
                // A new map is built on every getParams call, so userId comes from the User
                // singleton at that moment, not at the moment newRequest ran.
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                params.put("patientId", patientId);
                params.put("doctorNumber",doctorNumber);
                params.put("patientNumber",patientNumber);
                return params;
            }
        };

        return new SuigeryRequestFreeCallApi(request, response);
    }

}
