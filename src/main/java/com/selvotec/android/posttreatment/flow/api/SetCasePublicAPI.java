/*
 * Builds the request that marks one patient case public. It sends the same four parameters as the
 * private-case request and differs only in the endpoint name and in SetCasePublicEntity, the class
 * the reply is parsed into. Both outcomes go to the FlowDetailFragment given at construction,
 * through dealSuccess or dealError.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.SetCasePublicEntity;

public class SetCasePublicAPI extends AbsAPIRequestNew<FlowDetailFragment, SetCasePublicEntity> {
    public SetCasePublicAPI(FlowDetailFragment reference, String patientId, String caseId, String caseType) {
        super(reference);
        // The user id comes from the User singleton at construction time.
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("patientId", patientId);
        putParams("caseId", caseId);
        putParams("caseType", caseType);
    }

    @Override
    public Class<SetCasePublicEntity> getClazz() {
        return SetCasePublicEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_caseSetPublic";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment, SetCasePublicEntity entity) {
        fragment.dealSuccess(entity);
    }

    @Override
    public void onError(FlowDetailFragment fragment, int code, String msg) {
        fragment.dealError(code, msg);
    }
}
