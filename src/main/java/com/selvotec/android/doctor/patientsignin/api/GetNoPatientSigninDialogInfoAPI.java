/*
 * Requests the "wxservicestart_getbubbleinfos4inactive" endpoint for the current user and hands
 * the parsed NoPatientSigninDialogEntity to a RewardWebViewFragment. The constructor adds the
 * userId parameter, and getApi and getClazz give AbsAPIRequestNew the endpoint name and the
 * response type to parse into. The fragment passed to the constructor comes back as the first
 * argument of onSuccess or onError.
 */
package com.selvotec.android.doctor.patientsignin.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.fragment.RewardWebViewFragment;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.entity.NoPatientSigninDialogEntity;
import com.selvotec.android.doctor.util.ToastUtil;

public class GetNoPatientSigninDialogInfoAPI extends AbsAPIRequestNew<RewardWebViewFragment, NoPatientSigninDialogEntity> {

    public GetNoPatientSigninDialogInfoAPI(RewardWebViewFragment reference) {
        super(reference);
        // Appending "" turns the id into a string parameter; for example, an id of 123 is sent as
        // "123".
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<NoPatientSigninDialogEntity> getClazz() {
        return NoPatientSigninDialogEntity.class;
    }

    @Override
    public String getApi() {
        return "wxservicestart_getbubbleinfos4inactive";
    }

    @Override
    public void onSuccess(RewardWebViewFragment rewardWebViewFragment, NoPatientSigninDialogEntity data) {
        // Drops the result when the fragment is gone, detached or its activity is finishing, so
        // dealSuccess only runs on a live screen.
        if (rewardWebViewFragment == null || rewardWebViewFragment.getActivity() == null || rewardWebViewFragment.getActivity().isFinishing()) {
            return;
        }
        rewardWebViewFragment.dealSuccess(data);
    }

    @Override
    public void onError(RewardWebViewFragment rewardWebViewFragment, int errCode, String errDesc) {

        // Failures only show errDesc as a short toast; errCode is unused and the fragment is not
        // told.
        ToastUtil.shortShow(errDesc);
    }
}
