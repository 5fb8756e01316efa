/*
 * Builds the patientclub_isSendSMS call. A caller subclasses IsSendMessageRequest to supply the
 * patient id and IsSendMessageResponse to receive the result, then passes both to the
 * IsSendMessageAPI constructor, which hands them on to BaseAPI. The request sends the id under the
 * key patientCaseId, and the response names IsSendMessage as the class the reply is read into.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;

import java.util.HashMap;
import java.util.Map;

public class IsSendMessageAPI extends BaseAPI {


    public IsSendMessageAPI(IsSendMessageRequest isSendMessageRequest, IsSendMessageResponse responseHandler) {
        super(isSendMessageRequest, responseHandler);
    }


    public static abstract class IsSendMessageRequest extends AbsAPIRequest {


        @Override
        public String getApi() {
            return "patientclub_isSendSMS";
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

    public static abstract class IsSendMessageResponse extends AbsAPIResponse<IsSendMessage> {

        @Override
        public Class<IsSendMessage> getClazz() {
            return IsSendMessage.class;
        }
    }

}
