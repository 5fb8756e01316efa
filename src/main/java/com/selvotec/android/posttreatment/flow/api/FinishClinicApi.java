/*
 * Finishes a clinic: the request carries the logged-in user's space id and the given clinic id. On
 * success the parsed FinishClinicEntity goes to FlowDetailFragment; on failure the fragment gets
 * the error code and message.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.FinishClinicEntity;

public class FinishClinicApi extends AbsAPIRequestNew<FlowDetailFragment, FinishClinicEntity> {

	public FinishClinicApi(FlowDetailFragment reference, String clinicId) {
		super(reference);
		// The space id is read from the User singleton once, when the request is constructed.
		putParams("spaceId", User.getInstance().getSpaceId() + "");
		putParams("clinicId", clinicId);
	}

	@Override
	public Class<FinishClinicEntity> getClazz() {
		return FinishClinicEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorclinic_finishClinic";
	}

	@Override
	public void onSuccess(FlowDetailFragment fragment, FinishClinicEntity ownReceived) {
		fragment.dealFinishClinicSuccess(ownReceived);
	}

	@Override
	public void onError(FlowDetailFragment doctorHomeFragment, int errorCode, String msg) {
		doctorHomeFragment.dealFinishClinicError(errorCode, msg);
	}
}
