/*
 * Calls flowref_isShowRefundBtn for one flow id, using the BaseAPI style with a separate request
 * and response. The caller creates submitDoctorRefundAPIRequest with the flow id and subclasses
 * the abstract submitDoctorRefundAPIResponse to handle the result. Both are then passed to the
 * IsShowRefundBtnAPI constructor. getClazz has the base class parse the reply into
 * IsShowRefundBtnEntity.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.posttreatment.flow.entity.IsShowRefundBtnEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 问诊已关闭或者已取消进行退款操作拿到数据
 */
public class IsShowRefundBtnAPI extends BaseAPI {

    public IsShowRefundBtnAPI(AbsAPIRequest request, AbsAPIResponse response) {
        super(request, response);
    }

    public static class submitDoctorRefundAPIRequest extends AbsAPIRequest {
        /**
         * The flow id is captured at construction and is the only parameter sent.
         */
        private String mflowId;

        public submitDoctorRefundAPIRequest(String flowId) {
            super();
            this.mflowId = flowId;
        }

        @Override
        public String getApi() {

            return "flowref_isShowRefundBtn";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("flowId", mflowId);
            return params;
        }
    }

    public static abstract class submitDoctorRefundAPIResponse extends AbsAPIResponse<IsShowRefundBtnEntity> {

        @Override
        public Class<IsShowRefundBtnEntity> getClazz() {
            return IsShowRefundBtnEntity.class;
        }
    }

}
