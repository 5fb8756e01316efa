/*
 * Submits new template content for the current user and reports back to FlowDetailFragment. It
 * uses the same handlers and response type as FlowDeleteApi, so the response is tagged as an
 * insert for the shared dealSuccess to tell the two apart.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.FlowDeleteEntity;

public class FlowInsertApi extends AbsAPIRequestNew<FlowDetailFragment, FlowDeleteEntity> {

    public FlowInsertApi(FlowDetailFragment reference, String content) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
        // The content is sent as given, as a single string parameter.
        putParams("content", content);
    }

    @Override
    public Class<FlowDeleteEntity> getClazz() {
        return FlowDeleteEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_setNewTemplate";
    }

    @Override
    public void onSuccess(FlowDetailFragment flowDetailFragment, FlowDeleteEntity flowDeleteEntity) {
        // The tag must be set before dealSuccess runs, because that handler receives both insert
        // and delete results as FlowDeleteEntity.
        flowDeleteEntity.setServiceType(FlowDeleteEntity.INSERT);
        flowDetailFragment.dealSuccess(flowDeleteEntity);
    }

    @Override
    public void onError(FlowDetailFragment flowDetailFragment, int errorCode, String msg) {
        flowDetailFragment.dealError(errorCode, msg);
    }
}
