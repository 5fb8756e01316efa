/*
 * Fetches the signed-in user's full list of quick-reply templates from
 * "flowref_quickreply4DoctorWorkStationAfterEdit". It delivers the ReplyTemplateEntity, or the
 * error code and message, to the ManageReplyTemplateFragment passed in. The only parameter is the
 * user id, read from the User singleton when the request is built. This is the fragment's list
 * load, alongside its delete and reorder requests.
 */
package com.selvotec.android.basic.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.flow.ManageReplyTemplateFragment;
import com.selvotec.android.basic.flow.entity.ReplyTemplateEntity;
import com.selvotec.android.doctor.entity.User;

public class GetAllReplyTemplateAPI extends AbsAPIRequestNew<ManageReplyTemplateFragment, ReplyTemplateEntity> {

	public GetAllReplyTemplateAPI(ManageReplyTemplateFragment manageReplyTemplateFragment) {
		super(manageReplyTemplateFragment);
		putParams("userId", "" + User.getInstance().getUserId());
	}

	@Override
	public Class<ReplyTemplateEntity> getClazz() {
		return ReplyTemplateEntity.class;
	}

	@Override
	public String getApi() {
		return "flowref_quickreply4DoctorWorkStationAfterEdit";
	}

	@Override
	public void onSuccess(ManageReplyTemplateFragment manageReplyTemplateFragment, ReplyTemplateEntity dataEntity) {
		manageReplyTemplateFragment.dealGetAllReplayTemplateSuccess(dataEntity);
	}

	@Override
	public void onError(ManageReplyTemplateFragment manageReplyTemplateFragment, int errorCode, String errorMsg) {
		manageReplyTemplateFragment.dealGetAllReplayTemplateError(errorCode, errorMsg);
	}
}
