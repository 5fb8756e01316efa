/*
 * Asks for the current user's patient sign-in count information and passes the result only to a
 * RewardDialogFragment owner. Responses for other fragment types or a null fragment are dropped
 * without notice, and so is every error. A caller waiting on an error callback will not get one.
 */
package com.selvotec.android.basic.me.servicestar.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.PatientSigninCntInfoEntity;
import com.selvotec.android.basic.me.servicestar.fragment.RewardDialogFragment;
import com.selvotec.android.doctor.entity.User;

/**
 * Description:获取签到的状态
 */
public class GetPatientSigninCntInfoAPI extends AbsAPIRequestNew<Fragment, PatientSigninCntInfoEntity> {

    public GetPatientSigninCntInfoAPI(Fragment fragment) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
    }


    @Override
    public Class<PatientSigninCntInfoEntity> getClazz() {
        return PatientSigninCntInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "WxServiceStart_getPatientSigninCntInfo";
    }

    @Override
    public void onSuccess(Fragment mFragment, PatientSigninCntInfoEntity entity) {
        if (mFragment != null) {
            // Any other Fragment subclass passed to the constructor receives no callback.
            if(mFragment instanceof  RewardDialogFragment) {
                ((RewardDialogFragment) mFragment).dealSuccess(entity);
            }
        }
    }

    @Override
    public void onError(Fragment mFragment, int errorCode, String errorMsg) {

    }
}
