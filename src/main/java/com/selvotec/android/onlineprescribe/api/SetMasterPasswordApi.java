/*
 * Sets or changes the master password for prescription settings by sending a verification code. On
 * success the parsed entity goes to the settings fragment; on error only a toast is shown.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateFragment;
import com.selvotec.android.onlineprescribe.entity.SetMasterPasswordEntity;

/**
 * desc   :处方笺设置时，设置主密码，或者修改主密码
 */

public class SetMasterPasswordApi extends AbsAPIRequestNew<SettingOnlineCertificateFragment, SetMasterPasswordEntity> {
    @Override
    public Class<SetMasterPasswordEntity> getClazz() {
        return SetMasterPasswordEntity.class;
    }

    @Override
    public String getApi() {
        return "recipe_setMasterPassword";
    }

    public SetMasterPasswordApi(SettingOnlineCertificateFragment settingOnlineCertificateFragment, String verifyCode) {
        super(settingOnlineCertificateFragment);
        // Only the verification code is sent; this request carries no password parameter.
        putParams("verifyCode",verifyCode);

    }

    @Override
    public void onSuccess(SettingOnlineCertificateFragment settingOnlineCertificateFragment, SetMasterPasswordEntity setMasterPasswordEntity) {
        // The fragment receives the decoded entity with no lifecycle check.
        settingOnlineCertificateFragment.succCallBack(setMasterPasswordEntity);
    }

    @Override
    public void onError(SettingOnlineCertificateFragment settingOnlineCertificateFragment, int errorNo, String message) {
        // Only a toast; the settings fragment gets no callback on failure.
        ToastUtil.longShowCommon(message);
    }
}
