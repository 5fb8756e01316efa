/*
 * Asks the server for the status of one patient case and hands the parsed CaseStatusEntity to
 * FlowDetailFragment, or the error code and message on failure. All parameters are fixed when the
 * request is constructed.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.CaseStatusEntity;

public class GetCaseStatusAPI extends AbsAPIRequestNew<FlowDetailFragment, CaseStatusEntity> {

    public GetCaseStatusAPI(FlowDetailFragment reference, String patientId, String caseId, String caseType) {
        super(reference);
        // The spaceId parameter is filled with the current user's id, turned into text by
        // appending "".
        putParams("spaceId", User.getInstance().getUserId() + "");
        putParams("patientId", patientId);
        putParams("caseId", caseId);
        putParams("caseType", caseType);
    }

    @Override
    public Class<CaseStatusEntity> getClazz() {
        return CaseStatusEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_getCaseStatus";
    }

    @Override
    public void onSuccess(FlowDetailFragment flowDetailFragment, CaseStatusEntity caseStatusEntity) {
        // The result goes to the dealSuccess overload that takes CaseStatusEntity, separate from
        // the ones for list and delete results.
        flowDetailFragment.dealSuccess(caseStatusEntity);
    }

    @Override
    public void onError(FlowDetailFragment flowDetailFragment, int errorCode, String msg) {
        flowDetailFragment.dealError(errorCode, msg);
    }
}
