/*
 * Fetches the current user's honor data and hands MeFragment either the parsed entity or a bare
 * failure signal.
 */
package com.selvotec.android.basic.me.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.MeFragment;
import com.selvotec.android.basic.me.entity.DoctorHonorEntity;
import com.selvotec.android.doctor.consts.API;
import com.selvotec.android.doctor.entity.User;

/**
 * 获取医生荣誉（服务之星、患者点评、专业经验）
 */
public class GetDoctorHonorAPI extends AbsAPIRequestNew<MeFragment, DoctorHonorEntity> {

    public GetDoctorHonorAPI(MeFragment reference) {
        super(reference);
        // The id is read from the user singleton when the request is built. A later account change
        // does not affect a request that already exists.
        putParams("doctorId", String.valueOf(User.getInstance().getUserId()));
    }

    @Override
    public String getApi() {
        return API.GET_DOCTOR_HONOR;
    }

    @Override
    public Class<DoctorHonorEntity> getClazz() {
        return DoctorHonorEntity.class;
    }

    @Override
    public void onSuccess(MeFragment reference, DoctorHonorEntity response) {
        reference.initDoctorHonorInfo(response);
    }

    @Override
    public void onError(MeFragment reference, int errorId, String msg) {
        // The error code and message are not passed on; MeFragment learns only that the request
        // failed.
        reference.onError();
    }
}
