/*
 * Turns the doctor's simple-clinic setting on or off and relays the result or the error unchanged
 * to the given AbsAPICallback.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.onlineprescribe.entity.SetSimpleClinicEntity;

/**
 * desc   : 简易诊所相关
 */

public class SetSimpleClinicApi extends AbsAPIRequestUltra<AbsAPICallback, SetSimpleClinicEntity> {

    public SetSimpleClinicApi(boolean isOpen, AbsAPICallback reference) {
        super(reference);
        // isOpen is sent as "status": true sends "1" and false sends "0".
        putParams("status", (isOpen ? "1" : "0"));

    }

    @Override
    public Class<SetSimpleClinicEntity> getClazz() {
        return SetSimpleClinicEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_setSimpleClinic";
    }

    @Override
    public void onSuccess(AbsAPICallback getSimpleClinicSettingFragment, SetSimpleClinicEntity simpleClinicListEntity) {
        // Pass-through: the callback receives the decoded entity with no null or lifecycle check.
        getSimpleClinicSettingFragment.onSuccess(simpleClinicListEntity);
    }

    @Override
    public void onError(AbsAPICallback getSimpleClinicSettingFragment, int errorNo, String message) {
        getSimpleClinicSettingFragment.onError(errorNo, message);
    }

}
