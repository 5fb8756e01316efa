/*
 * Fetches bubble information for sign-ins that did not reach their target and hands it to
 * PatientSigninListFragment, which comes from a different package than the other fragments used
 * here. The success path calls dealGetDialogInfoSuccess rather than a dealSuccess method, and
 * failures only show a toast.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.PatientSigninListFragment;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninIncompleteDialogEntity;

/**
 * 微心签到 - 未完成的签到。
 */
public class PatientSigninIncompleteDialogAPI extends AbsAPIRequestNew<PatientSigninListFragment, PatientSigninIncompleteDialogEntity> {

    public PatientSigninIncompleteDialogAPI(PatientSigninListFragment reference) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<PatientSigninIncompleteDialogEntity> getClazz() {
        return PatientSigninIncompleteDialogEntity.class;
    }

    @Override
    public String getApi() {
        return "wxservicestart_getbubbleinfos4notachieveaim";
    }

    @Override
    public void onSuccess(PatientSigninListFragment patientSigninListFragment, PatientSigninIncompleteDialogEntity recentNoPatientSigninDialogEntity) {
        // Delivery is skipped if the fragment is null, detached or its activity is finishing.
        if (patientSigninListFragment != null && patientSigninListFragment.getActivity() != null && !patientSigninListFragment.getActivity().isFinishing()) {
            patientSigninListFragment.dealGetDialogInfoSuccess(recentNoPatientSigninDialogEntity);
        }
    }

    @Override
    public void onError(PatientSigninListFragment patientSigninListFragment, int errorCode, String msg) {
        // No error reaches the fragment; the user sees msg as a long toast and errorCode is
        // discarded.
        ToastUtil.longShow(msg);
    }
}
