/*
 * Calls the flowref_openNewPatientZixun API, sending the current user's id, and returns the result
 * to the NetConsultBaseFragment that made the request. A success passes the parsed
 * OpenCaseSetEntity to openCaseSetSuccess, and a failure passes the code and message to
 * openCaseSetError.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.OpenCaseSetEntity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultBaseFragment;

public class SetCaseOpenApi extends
		AbsAPIRequestNew<NetConsultBaseFragment, OpenCaseSetEntity> {

	public SetCaseOpenApi(NetConsultBaseFragment reference) {
		super(reference);
		// Concatenating with "" turns the user id into the string that putParams takes.
		putParams("userId", User.getInstance().getUserId() + "");
	}

	@Override
	public Class<OpenCaseSetEntity> getClazz() {
		return OpenCaseSetEntity.class;
	}

	@Override
	public String getApi() {
		return "flowref_openNewPatientZixun";
	}

	@Override
	public void onSuccess(NetConsultBaseFragment fragment,
			OpenCaseSetEntity responseEntity) {
		fragment.openCaseSetSuccess(responseEntity);
	}

	@Override
	public void onError(NetConsultBaseFragment fragment, int errorCode,
			String errorMsg) {
		fragment.openCaseSetError(errorCode, errorMsg);
	}
}
