/*
 * Calls the ask-other-doctor endpoint for the current user's space on behalf of a flow detail
 * screen. The only parameter, spaceId, is put in the constructor. Replies map to AskTimeEntity,
 * errors show the server message in a long toast, and success does nothing here.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.entity.AskTimeEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;

/**
 * 关于家庭医生流水的问诊
 */
public class AskTimesApi extends AbsAPIRequestNew<FlowDetailFragment, AskTimeEntity> {

    public AskTimesApi(FlowDetailFragment reference) {
        super(reference);
        putParams("spaceId", "" + User.getInstance().getSpaceId());
    }

    @Override
    public Class<AskTimeEntity> getClazz() {
        return AskTimeEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorfamilydoctor_askOtherDoctorToGiveAnswer";
    }

    @Override
    public void onSuccess(FlowDetailFragment childFragment, AskTimeEntity response) {

    }

    @Override
    public void onError(FlowDetailFragment childFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
    }
}
