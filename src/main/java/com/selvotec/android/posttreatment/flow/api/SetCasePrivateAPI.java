/*
 * Builds the request that marks one patient case private. It sends the current user's id with the
 * patient, case and case type, and returns the parsed reply, or the error code and message, to the
 * FlowDetailFragment passed in.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.SetCasePrivateEntity;

public class SetCasePrivateAPI extends AbsAPIRequestNew<FlowDetailFragment, SetCasePrivateEntity> {
    public SetCasePrivateAPI(FlowDetailFragment reference, String patientId, String caseId, String caseType) {
        super(reference);
        // The user id is read from the User singleton when the request is built. Appending ""
        // turns it into the String the parameter map takes.
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("patientId", patientId);
        putParams("caseId", caseId);
        putParams("caseType", caseType);
    }

    @Override
    public Class<SetCasePrivateEntity> getClazz() {
        return SetCasePrivateEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_caseSetPrivate";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment, SetCasePrivateEntity entity) {
        fragment.dealSuccess(entity);
    }

    @Override
    public void onError(FlowDetailFragment fragment, int code, String msg) {
        fragment.dealError(code, msg);
    }
}
