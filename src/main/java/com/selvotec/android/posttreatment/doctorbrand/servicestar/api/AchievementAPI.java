/*
 * Requests the doctor achievement wall for the current user and hands the parsed AchievementEntity
 * back to an AchievementFragment. The constructor sets the userId parameter, getApi and getClazz
 * tell the base request which call to make and what to parse, and the two callbacks pass the
 * outcome to the fragment.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.AchievementEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.AchievementFragment;

/**
 * 微心成就页接口
 */
public class AchievementAPI extends AbsAPIRequestNew<AchievementFragment, AchievementEntity> {

	public AchievementAPI(AchievementFragment reference) {
		super(reference);
		putParams("userId", User.getInstance().getUserId() + "");
	}

	@Override
	public String getApi() {
		return "doctoruser_getWallOfDoctorAchievement";
	}

	@Override
	public Class<AchievementEntity> getClazz() {
		return AchievementEntity.class;
	}

	@Override
	public void onSuccess(AchievementFragment doctorAchievementFragment, AchievementEntity doctorAchievementEntity) {
		// No null or finishing-activity check is made before forwarding, unlike the guarded
		// callbacks in several sibling requests.
		doctorAchievementFragment.getDoctorAchievementInfoSuccess(doctorAchievementEntity);
	}

	@Override
	public void onError(AchievementFragment doctorAchievementFragment, int errorCode, String msg) {
		doctorAchievementFragment.getDoctorAchievementInfoError(errorCode, msg);
	}
}
