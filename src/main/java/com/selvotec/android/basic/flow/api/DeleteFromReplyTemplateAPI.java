/*
 * Asks the "flowref_deleteFromReplyTemplate" endpoint to delete one reply template, identified by
 * id, for the signed-in user. The ManageReplyTemplateFragment given to the constructor is the
 * reference type, and each callback forwards to the delete handlers of the fragment it receives.
 */
package com.selvotec.android.basic.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.flow.ManageReplyTemplateFragment;
import com.selvotec.android.basic.flow.entity.DeleteReplyTemplateEntity;
import com.selvotec.android.doctor.entity.User;

public class DeleteFromReplyTemplateAPI extends AbsAPIRequestNew<ManageReplyTemplateFragment, DeleteReplyTemplateEntity> {

	public DeleteFromReplyTemplateAPI(ManageReplyTemplateFragment fragment, String id) {
		super(fragment);
		putParams("userId", "" + User.getInstance().getUserId());
		// The user id is read from the User singleton at construction time, and the constructor
		// does not check id for null or empty.
		putParams("id", id);
	}

	@Override
	public Class<DeleteReplyTemplateEntity> getClazz() {
		return DeleteReplyTemplateEntity.class;
	}

	@Override
	public String getApi() {
		return "flowref_deleteFromReplyTemplate";
	}

	@Override
	public void onSuccess(ManageReplyTemplateFragment manageReplyTemplateFragment, DeleteReplyTemplateEntity dataEntity) {
		manageReplyTemplateFragment.dealDeleteFromReplayTemplateSuccess(dataEntity);
	}

	@Override
	public void onError(ManageReplyTemplateFragment manageReplyTemplateFragment, int errorCode, String errorMsg) {
		manageReplyTemplateFragment.dealDeleteFromReplayTemplateError(errorCode, errorMsg);

	}
}
