/*
 * Fetches the patient details used for a phone call, keyed by space, patient id and base flow id,
 * and returns them to PhoneCallFragment through callBackData. On error the fragment's
 * defaultErrorHandle runs first, and then the message shows in a long toast.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.PhoneCallFragment;
import com.selvotec.android.biz.familydoctor.entity.GetCallMsgResponseEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 *  获取打电话时是病人名字等资料
 */
public class GetPhoneCallMsgApi extends AbsAPIRequestNew<PhoneCallFragment, GetCallMsgResponseEntity> {

	public GetPhoneCallMsgApi(PhoneCallFragment reference, String patientId, String baseFlowId) {
		super(reference);
		// String.valueOf gives the same text as the "" concatenation used by the other requests.
		// The space id is read from the User singleton when the request is built.
		putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("patientId", patientId);
        putParams("baseFlowId", baseFlowId);

	}

	@Override
	public Class<GetCallMsgResponseEntity> getClazz() {
		return GetCallMsgResponseEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorfamilydoctor_doctorpatientinfo";
	}

	@Override
	public void onSuccess(PhoneCallFragment childFragment, GetCallMsgResponseEntity response) {
		childFragment.callBackData(response);
	}

	@Override
	public void onError(PhoneCallFragment childFragment, int errorCode, String msg) {
		childFragment.defaultErrorHandle(errorCode, msg);
		ToastUtil.longShow(msg);
	}

}
