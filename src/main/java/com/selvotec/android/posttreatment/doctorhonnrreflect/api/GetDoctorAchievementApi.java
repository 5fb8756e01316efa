/*
 * Fetches the doctor achievement data for the current user from the
 * doctoruser_getWallOfDoctorAchievement endpoint and has it parsed as DoctorAchievementEntity. The
 * outcome goes back to the DoctorAchievementFragment passed in, through
 * getDoctorAchievementInfoSuccess on success or getDoctorAchievementInfoError with the code and
 * message.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorhonnrreflect.entity.DoctorAchievementEntity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.DoctorAchievementFragment;

/**
 * 医生大厅
 */
public class GetDoctorAchievementApi extends AbsAPIRequestNew<DoctorAchievementFragment, DoctorAchievementEntity> {

    public GetDoctorAchievementApi(DoctorAchievementFragment reference) {
        super(reference);
        // The user id is read once, here, and sent as a string, so the request uses whichever id
        // User holds when it is built.
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<DoctorAchievementEntity> getClazz() {
        return DoctorAchievementEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_getWallOfDoctorAchievement";
    }

    @Override
    public void onSuccess(DoctorAchievementFragment doctorAchievementFragment, DoctorAchievementEntity doctorAchievementEntity) {
        doctorAchievementFragment.getDoctorAchievementInfoSuccess(doctorAchievementEntity);
    }

    @Override
    public void onError(DoctorAchievementFragment doctorAchievementFragment, int errorCode, String msg) {
        doctorAchievementFragment.getDoctorAchievementInfoError(errorCode, msg);
    }
}
