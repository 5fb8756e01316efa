/*
 * Loads, for one patient in one space, the start times and default content of follow-ups already
 * sent, passes them to ReviewCheckFragment.setData and marks success; on error it marks the
 * fragment errored and shows the message as a toast.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.ReviewCheckFragment;
import com.selvotec.android.pharma.activities.entity.HasSelectTimeEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 获取历史选择数据
 */

public class GetHistorySelectTimeApi extends AbsAPIRequestNew<ReviewCheckFragment, HasSelectTimeEntity> {

    public GetHistorySelectTimeApi(ReviewCheckFragment reference, String patientId, String spaceId) {
        super(reference);
        putParams("spaceId", spaceId);
        putParams("patientId", patientId);
    }

    @Override
    public Class<HasSelectTimeEntity> getClazz() {
        return HasSelectTimeEntity.class;
    }

    @Override
    public String getApi() {
        return "followup_getSendedFollowupStartTimeAndDefaultContent";
    }

    @Override
    public void onSuccess(ReviewCheckFragment reviewCheckFragment, HasSelectTimeEntity hasSelectTimeEntity) {
        // setData runs before the success status, so the data is in place when the fragment enters
        // its success state.
        reviewCheckFragment.setData(hasSelectTimeEntity);
        reviewCheckFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(ReviewCheckFragment reviewCheckFragment, int errorCode, String msg) {
        // The server message is shown as it is, and defaultErrorHandle is not called on this path.
        reviewCheckFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
    }
}
