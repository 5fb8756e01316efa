/*
 * Fetches the server's date and time for either a CareRemindFragment or a ReviewCheckFragment,
 * hands the result to that fragment's setSystemTime and then marks it successful; on failure it
 * shows the message and marks the fragment as errored.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.CareRemindFragment;
import com.selvotec.android.pharma.activities.activity.ReviewCheckFragment;
import com.selvotec.android.pharma.activities.entity.CurrentTimeEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 获取服务器时间
 */

public class GetCurrentTimeApi extends AbsAPIRequestNew<AbsPreBaseFragment, CurrentTimeEntity> {

    public GetCurrentTimeApi(AbsPreBaseFragment reference) {
        super(reference);
    }

    @Override
    public Class<CurrentTimeEntity> getClazz() {
        return CurrentTimeEntity.class;
    }

    @Override
    public String getApi() {
        return "pharmaactivity_getSystemDateTime";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment absPreBaseFragment, CurrentTimeEntity currentTimeEntity) {
        // The reference is typed as the shared base class, so the concrete fragment is picked at
        // run time; any fragment that is not a CareRemindFragment is cast to ReviewCheckFragment,
        // and a third kind would throw ClassCastException here.
        if (absPreBaseFragment instanceof CareRemindFragment) {
            ((CareRemindFragment) absPreBaseFragment).setSystemTime(currentTimeEntity);
        } else {
            ((ReviewCheckFragment) absPreBaseFragment).setSystemTime(currentTimeEntity);
        }

        // The status is set after setSystemTime, so the fragment already holds the time when it
        // switches to its success state.
        absPreBaseFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(AbsPreBaseFragment absPreBaseFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        absPreBaseFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
