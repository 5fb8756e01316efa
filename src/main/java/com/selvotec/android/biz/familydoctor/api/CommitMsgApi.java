/*
 * Submits a patient's illness description and image ids for a flow and invites a doctor, then
 * reports back to the fragment that built the request. On success the whole response goes to
 * callBackData. On failure the fragment's dialog is dismissed first, and then the message shows in
 * a long toast.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.CommitPatientMsgFragment;
import com.selvotec.android.biz.familydoctor.entity.CommitMagResponseEntity;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 提交患者病情资料并邀请医生
 */
public class CommitMsgApi extends AbsAPIRequestNew<CommitPatientMsgFragment, CommitMagResponseEntity> {
    public CommitMsgApi(CommitPatientMsgFragment reference, String flowId, String illnessDetail, String image, String facultyId) {
        super(reference);
        putParams("flowId", flowId);
        putParams("illnessDetail", illnessDetail);
        putParams("imageIds", image);
        // The value passed as facultyId goes out under the key productId, and image goes out under
        // imageIds.
        putParams("productId", facultyId);
    }

    @Override
    public Class<CommitMagResponseEntity> getClazz() {
        return CommitMagResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorfamilydoctor_invitedoctor";
    }

    @Override
    public void onSuccess(CommitPatientMsgFragment childFragment, CommitMagResponseEntity response) {
        childFragment.callBackData(response);
    }

    @Override
    public void onError(CommitPatientMsgFragment childFragment, int errorCode, String msg) {
        childFragment.dismissDialog();
        ToastUtil.longShow(msg);
    }

}
