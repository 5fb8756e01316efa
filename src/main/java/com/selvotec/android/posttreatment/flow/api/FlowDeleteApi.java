/*
 * Deletes a post from a flow for the current user and reports back to FlowDetailFragment. It
 * shares FlowDeleteEntity and the fragment's dealSuccess and dealError handlers with the insert
 * call, so the response is tagged before it is handed over.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.FlowDeleteEntity;

public class FlowDeleteApi extends AbsAPIRequestNew<FlowDetailFragment, FlowDeleteEntity> {

    public FlowDeleteApi(FlowDetailFragment reference, String flowId, String postId) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("flowId", flowId);
        putParams("postId", postId);
    }

    @Override
    public Class<FlowDeleteEntity> getClazz() {
        return FlowDeleteEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_deleteDoctorPatientPost";
    }

    @Override
    public void onSuccess(FlowDetailFragment flowDetailFragment, FlowDeleteEntity flowDeleteEntity) {
        // Marks the result as a delete, so dealSuccess can tell it apart from FlowInsertApi's
        // result, which arrives as the same entity type.
        flowDeleteEntity.setServiceType(FlowDeleteEntity.DELETE);
        flowDetailFragment.dealSuccess(flowDeleteEntity);
    }

    @Override
    public void onError(FlowDetailFragment flowDetailFragment, int errorCode, String msg) {
        flowDetailFragment.dealError(errorCode, msg);
    }
}
