/*
 * Fetches the call details for an online consultation, identified by advisoryId within the current
 * user's space. It passes them to PhoneCallFragment through callBackDataFromConsultOnline. It is
 * the consultation counterpart of GetPhoneCallMsgApi, but it targets the free-call endpoint and
 * uses its own response entity.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.PhoneCallFragment;
import com.selvotec.android.biz.familydoctor.entity.GetCallMsgResponseFronConsultationOnlineEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 在线咨询流水打电话时用的接口
 */
public class GetPhoneCallMsgFromConsultattionOnlineApi extends AbsAPIRequestNew<PhoneCallFragment,GetCallMsgResponseFronConsultationOnlineEntity> {

	public GetPhoneCallMsgFromConsultattionOnlineApi(PhoneCallFragment reference, String advisoryId) {
		super(reference);
		putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("advisoryId", advisoryId);
	}

	@Override
	public Class<GetCallMsgResponseFronConsultationOnlineEntity> getClazz() {
		return GetCallMsgResponseFronConsultationOnlineEntity.class;
	}

	@Override
	public String getApi() {
		return "advisory_freecall";
	}

	@Override
	public void onSuccess(PhoneCallFragment childFragment, GetCallMsgResponseFronConsultationOnlineEntity response) {
		childFragment.callBackDataFromConsultOnline(response);
	}

	@Override
	public void onError(PhoneCallFragment childFragment, int errorCode, String msg) {
		childFragment.defaultErrorHandle(errorCode, msg);
		// The error path matches GetPhoneCallMsgApi, except that the message shows in a short
		// toast rather than a long one.
		ToastUtil.shortShow(msg);
	}

}
