/*
 * Accepts a consultation immediately by sending its id and the current user's id to
 * flowref_dispatch. Success goes to the fragment's general dealSuccess. Failures go to
 * dealPickCaseError instead of the dealError that the other FlowDetailFragment requests use.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.PickUpCaseEntity;

/**
 * 立即接诊接口
 *
 */

public class PickUpCaseAPI extends AbsAPIRequestNew<FlowDetailFragment, PickUpCaseEntity> {

    public PickUpCaseAPI(FlowDetailFragment fragment, String id) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
        // The id is passed on as given; nothing here checks it for null or empty.
        putParams("id", id);
    }

    @Override
    public Class<PickUpCaseEntity> getClazz() {
        return PickUpCaseEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_dispatch";
    }

    @Override
    public void onSuccess(FlowDetailFragment fragment, PickUpCaseEntity entity) {
        fragment.dealSuccess(entity);
    }

    @Override
    public void onError(FlowDetailFragment fragment, int errorCode, String msg) {
        fragment.dealPickCaseError(errorCode, msg);
    }
}
