/*
 * Sends a verification code for prescribing to the server, parses the reply as
 * SetMasterPasswordEntity, and reports to SettingOnlineCertificateFragment. Only the code is sent.
 * On success the parsed entity goes to the fragment's succCallBack, and on error the server
 * message is shown with ToastUtil.longShowCommon rather than longShow.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateFragment;
import com.selvotec.android.onlineprescribe.entity.SetMasterPasswordEntity;

public class CheckCode4FirstApi extends AbsAPIRequestNew<SettingOnlineCertificateFragment, SetMasterPasswordEntity> {

    public CheckCode4FirstApi(SettingOnlineCertificateFragment settingMasterPwdFragment, String verifyCode) {
        super(settingMasterPwdFragment);
        putParams("verifyCode", verifyCode);
    }

    @Override
    public Class<SetMasterPasswordEntity> getClazz() {
        return SetMasterPasswordEntity.class;
    }

    @Override
    public String getApi() {
        return "recipe_checkverifycode4recipe";
    }

    @Override
    public void onSuccess(SettingOnlineCertificateFragment settingOnlineCertificateFragment, SetMasterPasswordEntity setMasterPasswordEntity) {
        settingOnlineCertificateFragment.succCallBack(setMasterPasswordEntity);
    }

    /**
     * The fragment is not told about the failure; only the toast is shown.
     */
    @Override
    public void onError(SettingOnlineCertificateFragment settingOnlineCertificateFragment, int errorNo, String error) {
        ToastUtil.longShowCommon(error);
    }
}
