/*
 * Sends the doctor's referral or consultation confirmation for one simple-clinic entry, identified
 * by its clinic id, and relays the outcome unchanged to the given AbsAPICallback.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.onlineprescribe.entity.ReferralSimpleClinicEntity;

/**
 * desc   :简易诊所转诊/会诊 确认按钮相关
 */

public class ReferralSimpleClinicApi extends AbsAPIRequestUltra<AbsAPICallback, ReferralSimpleClinicEntity> {


    /**
     * clinic_id is sent as "clinicId" exactly as passed, with no null check.
     */
    public ReferralSimpleClinicApi(String clinic_id, AbsAPICallback referralSimpleClinicFragment) {
        super(referralSimpleClinicFragment);
        putParams("clinicId", clinic_id);
    }

    @Override
    public Class<ReferralSimpleClinicEntity> getClazz() {
        return ReferralSimpleClinicEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_referralByDoctor";
    }

    @Override
    public void onSuccess(AbsAPICallback referralSimpleClinicFragment, ReferralSimpleClinicEntity getSimpleClinicListEntity) {
        // Pass-through: the callback receives the decoded entity with no lifecycle check.
        referralSimpleClinicFragment.onSuccess(getSimpleClinicListEntity);
    }

    @Override
    public void onError(AbsAPICallback referralSimpleClinicFragment, int errorNo, String message) {
        referralSimpleClinicFragment.onError(errorNo, message);
    }

}
