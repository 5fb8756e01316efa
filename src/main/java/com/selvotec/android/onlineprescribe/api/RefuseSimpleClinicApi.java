/*
 * Sends the doctor's refusal for one simple-clinic entry and relays success or error unchanged to
 * the AbsAPICallback. It has the same shape as the referral request but uses the endpoint
 * doctorclinic_refuseByDoctor.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.onlineprescribe.entity.RefuseSimpleClinicEntity;

/**
 * desc   :简易诊所转诊/会诊 确认按钮相关
 */

public class RefuseSimpleClinicApi extends AbsAPIRequestUltra<AbsAPICallback, RefuseSimpleClinicEntity> {


    /**
     * Only the clinic id is sent, under "clinicId", exactly as passed.
     */
    public RefuseSimpleClinicApi(String clinic_id, AbsAPICallback refuseSimpleClinicFragment) {
        super(refuseSimpleClinicFragment);
        putParams("clinicId", clinic_id);

    }

    @Override
    public Class<RefuseSimpleClinicEntity> getClazz() {
        return RefuseSimpleClinicEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_refuseByDoctor";
    }

    @Override
    public void onSuccess(AbsAPICallback refuseSimpleClinicFragment, RefuseSimpleClinicEntity refuseSimpleClinicEntity) {
        // Pass-through: the callback receives the decoded entity as is.
        refuseSimpleClinicFragment.onSuccess(refuseSimpleClinicEntity);
    }

    @Override
    public void onError(AbsAPICallback refuseSimpleClinicFragment, int errorNo, String message) {
        refuseSimpleClinicFragment.onError(errorNo, message);
    }

}
