/*
 * Fetches the rules of the doctor invitation activity from "recipe_getInviteActivityRules" for
 * InviteDoctorEventRuleFragment. The constructor adds no parameters of its own. Both outcomes are
 * handed whole to the fragment's dealGetInviteDoctorEventRule methods, so any toast or status
 * change happens there.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.onlineprescribe.activity.InviteDoctorEventRuleFragment;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventRuleEntity;

public class GetInviteDoctorEventRuleApi extends AbsAPIRequestNew<InviteDoctorEventRuleFragment, InviteDoctorEventRuleEntity> {
	public GetInviteDoctorEventRuleApi(InviteDoctorEventRuleFragment reference) {
		super(reference);
	}

	@Override
	public Class<InviteDoctorEventRuleEntity> getClazz() {
		return InviteDoctorEventRuleEntity.class;
	}

	@Override
	public String getApi() {
		return "recipe_getInviteActivityRules";
	}

	@Override
	public void onSuccess(InviteDoctorEventRuleFragment inviteDoctorEventRuleFragment, InviteDoctorEventRuleEntity entity) {
		inviteDoctorEventRuleFragment.dealGetInviteDoctorEventRuleSuccess(entity);
	}

	/**
	 * The error code and message are passed on unchanged, and this class shows nothing itself.
	 */
	@Override
	public void onError(InviteDoctorEventRuleFragment inviteDoctorEventRuleFragment, int errorCode, String msg) {
		inviteDoctorEventRuleFragment.dealGetInviteDoctorEventRuleError(errorCode, msg);
	}
}
