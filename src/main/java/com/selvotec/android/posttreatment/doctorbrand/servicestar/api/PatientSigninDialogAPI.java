/*
 * Fetches the overall sign-in count information for the sign-in prompt dialog of the current user.
 * The reference is a plain support Fragment, and on success the entity is passed on only when that
 * fragment is a PatientSigninDialogFragment.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.PatientSigninDialogEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninDialogFragment;

/**
 * 获得签到提示框总体信息
 */
public class PatientSigninDialogAPI extends AbsAPIRequestNew<Fragment, PatientSigninDialogEntity> {

    public PatientSigninDialogAPI(Fragment reference) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<PatientSigninDialogEntity> getClazz() {
        return PatientSigninDialogEntity.class;
    }

    @Override
    public String getApi() {
        return "WxServiceStart_getPatientSigninCntInfo";
    }

    @Override
    public void onSuccess(Fragment mFragment, PatientSigninDialogEntity patientSigninDialogEntity) {
        // instanceof is already false for null, so the type test alone decides delivery; any other
        // fragment type receives nothing.
        if (mFragment != null && mFragment instanceof PatientSigninDialogFragment) {
            ((PatientSigninDialogFragment) mFragment).dealSuccess(patientSigninDialogEntity);
        }
    }

    @Override
    public void onError(Fragment mFragment, int errorCode, String msg) {
        if (mFragment != null) {
            ((PatientSigninDialogFragment) mFragment).dealError(msg);
        }
    }
}
