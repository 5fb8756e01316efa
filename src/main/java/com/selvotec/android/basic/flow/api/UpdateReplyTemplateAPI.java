/*
 * Saves edited text for one existing reply template through "flowref_updateReplyTemplate", sending
 * the user id, the template id and the new content. As in the add request, the fragment only goes
 * to the base class. Both callbacks report to the EditReplyTemplateActivity stored at
 * construction, so that activity must not be null.
 */
package com.selvotec.android.basic.flow.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.flow.EditReplyTemplateActivity;
import com.selvotec.android.basic.flow.entity.UpdateReplyTemplateEntity;
import com.selvotec.android.doctor.entity.User;

public class UpdateReplyTemplateAPI extends AbsAPIRequestNew<Fragment, UpdateReplyTemplateEntity> {
	private EditReplyTemplateActivity mActivity;

	public UpdateReplyTemplateAPI(Fragment referenceThis, EditReplyTemplateActivity mActivity, String replyId, String content) {
		super(referenceThis);
		putParams("userId", "" + User.getInstance().getUserId());
		putParams("id", replyId);
		// The new text goes under "currentContent", whereas the add request uses "messageContent".
		putParams("currentContent", content);
		this.mActivity = mActivity;
	}

	@Override
	public boolean isNeedReference() {
		return false;
	}

	@Override
	public Class<UpdateReplyTemplateEntity> getClazz() {
		return UpdateReplyTemplateEntity.class;
	}

	@Override
	public String getApi() {
		return "flowref_updateReplyTemplate";
	}

	@Override
	public void onSuccess(Fragment referenceThis, UpdateReplyTemplateEntity dataEntity) {
		mActivity.dealUpdateReplyTemplateSuccess(dataEntity);
	}

	@Override
	public void onError(Fragment referenceThis, int errorCode, String errorMsg) {
		mActivity.dealUpdateReplyTemplateError(errorCode, errorMsg);
	}
}
