/*
 * Fetches one page of case posts for a patient and routes the result to the detail fragment that
 * started the request. The whole request is built in the constructor with a fixed page size of 10.
 * The patient and case ids are also kept, so that a successful load on FlowDetailFragment can
 * queue a follow-up relationship check. FlowDetailFragment and OtherDetailFragment each get their
 * own success and error handling, and any other fragment type is ignored.
 */
package com.selvotec.android.posttreatment.flow.api;

import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.OtherDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

public class FlowDetailListApi extends AbsAPIRequestNew<AbsBaseFragment, FlowDetailEntity> {

    private String mPatientId;
    private String mCaseId;

    public FlowDetailListApi(AbsBaseFragment reference, int pageId, String patientId, String caseId, String caseType,String tabType , boolean isNewPatient) {
        super(reference);
        putParams("pageId", pageId + "");
        // Example: pageId 2 is sent as "2" together with pageSize "10".
        putParams("pageSize", 10 + "");
        putParams("patientId", patientId);
        putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("caseId", caseId);
        putParams("caseType", caseType);
        putParams("tabType", tabType);
        // flowFrom is always sent: "newPatient" when isNewPatient is true, otherwise an empty
        // string.
        if(isNewPatient){
            putParams("flowFrom", "newPatient");
        } else {
            putParams("flowFrom", "");
        }

        // Kept only to build IsBiuldRelationshipAPI after a successful load.
        mPatientId = patientId;
        mCaseId = caseId;
    }

    @Override
    public Class<FlowDetailEntity> getClazz() {
        return FlowDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "newflow_getCasePostListBySpaceIdAndPaitentId";
    }

    @Override
    public void onSuccess(AbsBaseFragment flowDetailFragment, FlowDetailEntity flowDetailEntity) {
        if(flowDetailFragment instanceof FlowDetailFragment){
            // The relationship check is queued before the list is applied to the fragment.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new IsBiuldRelationshipAPI((FlowDetailFragment) flowDetailFragment, mPatientId, mCaseId));
        }
        // Only FlowDetailFragment has the annotate button; it is shown on success and hidden on
        // error.
        if(flowDetailFragment instanceof FlowDetailFragment){
            ((FlowDetailFragment) flowDetailFragment).pre_flow_annotate_showbutton.setVisibility(View.VISIBLE);
            ((FlowDetailFragment) flowDetailFragment).dealSuccess(flowDetailEntity);
        } else if (flowDetailFragment instanceof OtherDetailFragment){
            ((OtherDetailFragment) flowDetailFragment).dealSuccess(flowDetailEntity);
        }
    }

    @Override
    public void onError(AbsBaseFragment flowDetailFragment, int errorCode, String msg) {
        // Mirrors onSuccess: hide the button, then pass the code and message on.
        if(flowDetailFragment instanceof FlowDetailFragment){
            ((FlowDetailFragment) flowDetailFragment).pre_flow_annotate_showbutton.setVisibility(View.GONE);
            ((FlowDetailFragment) flowDetailFragment).dealError(errorCode, msg);
        } else if (flowDetailFragment instanceof OtherDetailFragment){
            ((OtherDetailFragment) flowDetailFragment).dealError(errorCode, msg);
        }
    }
}
