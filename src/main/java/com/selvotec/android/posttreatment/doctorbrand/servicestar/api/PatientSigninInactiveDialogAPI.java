/*
 * Fetches bubble information for the inactive-user reminder and passes it to a
 * PatientSigninIntroductionFragment. Success is delivered only while the fragment is attached to a
 * live activity. Errors bypass the fragment and show the server message as a long toast.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninInactiveDialogEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninIntroductionFragment;

/**
 * 微心签到 - 不活跃提醒。
 */
public class PatientSigninInactiveDialogAPI extends AbsAPIRequestNew<PatientSigninIntroductionFragment, PatientSigninInactiveDialogEntity> {

    public PatientSigninInactiveDialogAPI(PatientSigninIntroductionFragment reference) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<PatientSigninInactiveDialogEntity> getClazz() {
        return PatientSigninInactiveDialogEntity.class;
    }

    @Override
    public String getApi() {
        return "wxservicestart_getbubbleinfos4inactive";
    }

    @Override
    public void onSuccess(PatientSigninIntroductionFragment rewardWebViewFragment, PatientSigninInactiveDialogEntity noPatientSigninDialogEntity) {
        // Null, detached and finishing checks come first, so dealSuccess is never called on a
        // fragment without a running activity.
        if (rewardWebViewFragment != null && rewardWebViewFragment.getActivity() != null && !rewardWebViewFragment.getActivity().isFinishing()) {
            rewardWebViewFragment.dealSuccess(noPatientSigninDialogEntity);
        }
    }

    @Override
    public void onError(PatientSigninIntroductionFragment rewardWebViewFragment, int errorCode, String msg) {
        // errorCode is not used; only msg is shown, whatever state the fragment is in.
        ToastUtil.longShow(msg);
    }
}
