/*
 * Marks a patient's case as open on the server for the current user. The isReply flag does not
 * change the request itself. It only picks the success path: openCaseReUpload when true, otherwise
 * dealSuccess with the returned entity. Errors go to dealError in both cases.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.OpenCaseEntity;

/**
 * 开放病例点击
 *
 */

public class OpenCaseAPI extends AbsAPIRequestNew<FlowDetailFragment, OpenCaseEntity> {
    /**
     * Set once at construction and read only in onSuccess, to choose the callback.
     */
    private boolean isReply;

    public OpenCaseAPI(FlowDetailFragment fragment, String patientId, boolean isReply) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("patientId", patientId);
        this.isReply = isReply;
    }

    @Override
    public Class<OpenCaseEntity> getClazz() {
        return OpenCaseEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_flowSetOpen";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment, OpenCaseEntity entity) {
        if (isReply) {
            fragment.openCaseReUpload();
        } else {
            fragment.dealSuccess(entity);
        }
    }

    @Override
    public void onError(FlowDetailFragment fragment, int errorCode, String msg) {
        fragment.dealError(errorCode, msg);
    }


}
