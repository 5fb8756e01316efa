/*
 * Pairs a request naming the XfPlan_getEditPlanDetail endpoint with a response typed on
 * EditPlanInfoEntity, and hands both to BaseAPI in the constructor. Callers subclass the abstract
 * nested classes: the request gives the endpoint and its parameters, and the response receives the
 * plan data to edit.
 */
package com.selvotec.android.followup.api;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.entity.EditPlanInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class GetEditPlanInfoApi extends BaseAPI {
    public GetEditPlanInfoApi(GetEditPlanInfoApiRequest request, GetEditPlanInfoApiRespone response) {
        super(request, response);
    }

    public abstract static class GetEditPlanInfoApiRespone extends AbsAPIResponse<EditPlanInfoEntity> {

        /**
         * Empty by default, so the edit data is unused unless a subclass overrides this.
         */
        @Override
        public void onSuccess(EditPlanInfoEntity response) {
        }

        /**
         * A failure produces a long toast of the server message and nothing else.
         */
        @Override
        public void onError(int errorCode, String msg) {
            ToastUtil.longShow(msg);

        }

        @Override
        public Class getClazz() {
            return EditPlanInfoEntity.class;
        }
    }

    public abstract static class GetEditPlanInfoApiRequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "XfPlan_getEditPlanDetail";
        }

        /**
         * With this empty map no parameters are sent; subclasses override it to add them.
         */
        @Override
        public Map<String, String> getParams() {
            return new HashMap<>();
        }

    }
}
