/*
 * Fetches the welcome text without adding any parameters of its own and sends the outcome to
 * EditWelcomeFragment. On success the fragment gets the parsed entity; on failure it gets the
 * error code and message unchanged.
 */
package com.selvotec.android.basic.me.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.EditWelcomeFragment;
import com.selvotec.android.basic.me.entity.DoctorWelcomeEntity;

/**
 * 获取医生欢迎语
 */
public class GetDoctorWelcomeInfoAPI extends AbsAPIRequestNew<EditWelcomeFragment, DoctorWelcomeEntity> {

    public GetDoctorWelcomeInfoAPI(EditWelcomeFragment reference) {
        // No params are put, so the request carries only what the base class adds.
        super(reference);
    }

    @Override
    public String getApi() {
        return "doctoruser_getDoctorAnnounce";
    }

    @Override
    public Class<DoctorWelcomeEntity> getClazz() {
        return DoctorWelcomeEntity.class;
    }

    @Override
    public void onSuccess(EditWelcomeFragment reference, DoctorWelcomeEntity response) {
        reference.dealGetDoctorWelcomeInfoSuccess(response);
    }

    @Override
    public void onError(EditWelcomeFragment reference, int errorId, String msg) {
        reference.dealGetDoctorWelcomeInfoError(errorId, msg);
    }
}
