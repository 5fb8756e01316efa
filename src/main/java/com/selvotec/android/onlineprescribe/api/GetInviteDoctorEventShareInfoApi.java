/*
 * Retrieves the share content for the doctor invitation activity, keyed by the current space id,
 * and hands it to InviteDoctorEventFragment. All display and error handling is left to the
 * fragment's dealGetInviteDoctorEventShareInfoSuccess and dealGetInviteDoctorEventShareInfoError
 * methods.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.activity.InviteDoctorEventFragment;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventShareInfo;

public class GetInviteDoctorEventShareInfoApi extends AbsAPIRequestNew<InviteDoctorEventFragment, InviteDoctorEventShareInfo> {
	public GetInviteDoctorEventShareInfoApi(InviteDoctorEventFragment reference) {
		super(reference);
		putParams("spaceId", User.getInstance().getSpaceId() + "");
	}

	@Override
	public Class<InviteDoctorEventShareInfo> getClazz() {
		return InviteDoctorEventShareInfo.class;
	}

	@Override
	public String getApi() {
		return "recipe_getInviteActivityShareInfo";
	}

	@Override
	public void onSuccess(InviteDoctorEventFragment inviteDoctorEventFragment, InviteDoctorEventShareInfo entity) {
		inviteDoctorEventFragment.dealGetInviteDoctorEventShareInfoSuccess(entity);
	}

	/**
	 * No null or lifecycle check is made here, so the fragment reference must still be valid when
	 * the response comes back.
	 */
	@Override
	public void onError(InviteDoctorEventFragment inviteDoctorEventFragment, int errorCode, String msg) {
		inviteDoctorEventFragment.dealGetInviteDoctorEventShareInfoError(errorCode, msg);
	}
}
