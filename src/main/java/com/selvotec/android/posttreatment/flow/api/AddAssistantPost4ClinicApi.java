/*
 * Requests that an assistant post be added to a clinic for a flow. The request carries the flow
 * id, the clinic type and the current user's id, and the outcome is reported to FlowDetailFragment
 * through dedicated success and error handlers.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.AddAssistantPost4ClinicEntity;

public class AddAssistantPost4ClinicApi extends AbsAPIRequestNew<FlowDetailFragment, AddAssistantPost4ClinicEntity> {

	public AddAssistantPost4ClinicApi(FlowDetailFragment reference, String flowId, String clinicType) {
		super(reference);
		putParams("flowId", flowId);
		// Appending "" turns the user id into a string parameter.
		putParams("userId", User.getInstance().getUserId() + "");
		putParams("clinicType",clinicType);
	}

	@Override
	public Class<AddAssistantPost4ClinicEntity> getClazz() {
		return AddAssistantPost4ClinicEntity.class;
	}

	@Override
	public String getApi() {
		return "newflow_addAssistantPost4Clinic";
	}


	@Override
	public void onSuccess(FlowDetailFragment fragment, AddAssistantPost4ClinicEntity ownReceived) {
		// The fragment is passed to its own handler as the argument, and the parsed response
		// ownReceived is not passed on.
		fragment.dealAddAssistantPost4ClinicSuccess(fragment);
	}

	@Override
	public void onError(FlowDetailFragment fragment, int errorCode, String msg) {
		fragment.dealAddAssistantPost4ClinicError(errorCode, msg);
	}
}
