/*
 * Submits a doctor's refund for a flow order using split request and response objects. The BaseAPI
 * joins a request, which names the endpoint and supplies the parameters, with a response, which
 * names the entity class the reply is parsed into. The response class is abstract, so a caller
 * must subclass it; here it only fixes the entity type.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.posttreatment.flow.entity.SubmitDoctorFlowEntity;

import java.util.HashMap;
import java.util.Map;

public class submitDoctorRefundAPI extends BaseAPI {
    public submitDoctorRefundAPI(AbsAPIRequest apiRequest, AbsAPIResponse apiResponse) {
        super(apiRequest, apiResponse);
    }

    public static abstract class submitDoctorRefundAPIResponse extends
            AbsAPIResponse<SubmitDoctorFlowEntity> {
        @Override
        public Class<SubmitDoctorFlowEntity> getClazz() {
            return SubmitDoctorFlowEntity.class;
        }
    }

    public static class submitDoctorRefundAPIRequest extends AbsAPIRequest {
        private String mflowId;
        private String mrefundType;
        private String mcontent;
        private String morderId;
        private String morderType;
        private String mprice;


        /**
         * All six values are stored as given and read only when getParams builds the map. Price
         * travels as a string, so any number formatting is up to the caller.
         */
        public submitDoctorRefundAPIRequest(String flowId, String refundType, String content, String orderId,
                                            String orderType, String price) {
            this.mflowId = flowId;
            this.mrefundType = refundType;
            this.mcontent = content;
            this.morderId = orderId;
            this.morderType = orderType;
            this.mprice = price;
        }

        @Override
        public String getApi() {
            return "flowref_submitdoctorrefund";
        }

        @Override
        public Map<String, String> getParams() {
            // A fresh map is built on each call, so changes to a returned map never reach the
            // stored fields. Null arguments go into the map as null values, which HashMap allows.
            Map<String, String> map = new HashMap<>();
            map.put("flowId", this.mflowId);
            map.put("refundType", this.mrefundType);
            map.put("content", this.mcontent);
            map.put("orderId", this.morderId);
            map.put("orderType", this.morderType);
            map.put("price", this.mprice);
            return map;
        }
    }
}
