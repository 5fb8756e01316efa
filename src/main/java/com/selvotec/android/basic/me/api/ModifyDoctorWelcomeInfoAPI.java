/*
 * Submits a new welcome title and body and reports back to EditWelcomeFragment. Its success
 * handler gets the parsed result; its error handler gets the code and message.
 */
package com.selvotec.android.basic.me.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.EditWelcomeFragment;
import com.selvotec.android.basic.me.entity.ModifyDoctorWelcomeEntity;

/**
 * 修改医生欢迎语：标题与内容
 */
public class ModifyDoctorWelcomeInfoAPI extends AbsAPIRequestNew<EditWelcomeFragment, ModifyDoctorWelcomeEntity> {

    public ModifyDoctorWelcomeInfoAPI(EditWelcomeFragment reference, String announceTitle, String announce) {
        super(reference);
        // Both values are sent exactly as given. Any trimming or length check has to happen before
        // the request is built.
        putParams("announceTitle", announceTitle);
        putParams("announce", announce);
    }

    @Override
    public String getApi() {
        return "doctoruser_modifyDoctorAnnounce";
    }

    @Override
    public Class<ModifyDoctorWelcomeEntity> getClazz() {
        return ModifyDoctorWelcomeEntity.class;
    }

    @Override
    public void onSuccess(EditWelcomeFragment reference, ModifyDoctorWelcomeEntity response) {
        reference.dealModifyDoctorWelcomeInfoSuccess(response);
    }

    @Override
    public void onError(EditWelcomeFragment reference, int errorId, String msg) {
        reference.dealModifyDoctorWelcomeInfoError(errorId, msg);
    }
}
