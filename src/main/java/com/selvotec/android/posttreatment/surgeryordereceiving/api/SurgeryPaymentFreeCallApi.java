/*
 * Builds the request for the surgery free-call information. newRequest creates an anonymous
 * AbsAPIRequest that names the doctoroperation_freeCall api and supplies the current user's id and
 * the patient id, then wraps it with the response handler. The nested PaymentFreeCallResponse
 * describes the reply, with every value a string.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads what the surgery phone follow-up screen shows before a call: the doctor's and the
 * patient's numbers, the doctor's picture and the reminder text. It is the surgery module's
 * (doctoroperation_) counterpart of the free call information request, as
 * SuigeryRequestFreeCallApi is of the call request.
 */
public class SurgeryPaymentFreeCallApi extends BaseAPI {

    public SurgeryPaymentFreeCallApi(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static SurgeryPaymentFreeCallApi newRequest(final String patientId, AbsAPIResponse response) {
        AbsAPIRequest request = new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "doctoroperation_freeCall";
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is read each time getParams runs, so the id at send time is used,
                // not the one from when the request was built.
                params.put("userId", String.valueOf(User.getInstance().getUserId()));
                // patientId is captured from the factory argument, and a null value is put as it
                // is, since HashMap accepts null.
                params.put("patientId", patientId);
                return params;
            }
        };
        return new SurgeryPaymentFreeCallApi(request, response);
    }

    /**
     * 电话随访信息
     */
    public static class PaymentFreeCallResponse extends ResponseData {
        public Content content;

        public static class Content {
            public String patientPhone;
            public String doctorPhone;
            public String doctorImg;
            public String patientId;
            public String patientName;
            public String doctorId;
            public String reminder;
        }
    }
}
