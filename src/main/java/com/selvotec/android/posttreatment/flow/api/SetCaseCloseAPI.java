/*
 * Ends a patient's course of treatment for the current user by sending the patient id to
 * flowref_flowSetClose. The reply goes to FlowDetailFragment.dealSuccess, the same method name
 * used for the OpenCaseAPI and PickUpCaseAPI results. Errors go to dealError.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.SetCaseCloseEntity;

/**
 * 结束病程点击
 *
 */

public class SetCaseCloseAPI extends AbsAPIRequestNew<FlowDetailFragment, SetCaseCloseEntity> {
    public SetCaseCloseAPI(FlowDetailFragment fragment, String patientId) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
        // The patient id alone says what to close; unlike IsBiuldRelationshipAPI, no case id is
        // sent.
        putParams("patientId", patientId);
    }

    @Override
    public Class<SetCaseCloseEntity> getClazz() {
        return SetCaseCloseEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_flowSetClose";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment, SetCaseCloseEntity entity) {
        fragment.dealSuccess(entity);
    }

    @Override
    public void onError(FlowDetailFragment fragment, int errorCode, String msg) {
        fragment.dealError(errorCode, msg);
    }
}
