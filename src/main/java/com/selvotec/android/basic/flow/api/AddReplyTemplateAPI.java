/*
 * Sends the signed-in user's id and a new message text to the "flowref_addReplyTemplate" endpoint.
 * It hands the parsed AddReplyTemplateEntity, or the error code and message, back to the activity
 * given at construction. The fragment passed in only goes to the base class; both callbacks ignore
 * it and report to the activity instead.
 */
package com.selvotec.android.basic.flow.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.flow.AddReplyTemplateActivity;
import com.selvotec.android.basic.flow.entity.AddReplyTemplateEntity;
import com.selvotec.android.doctor.entity.User;

public class AddReplyTemplateAPI extends AbsAPIRequestNew<Fragment, AddReplyTemplateEntity> {
	private AddReplyTemplateActivity mActivity;

	public AddReplyTemplateAPI(Fragment referenceThis, AddReplyTemplateActivity mActivity, String content) {
		super(referenceThis);
		putParams("userId", "" + User.getInstance().getUserId());
		putParams("messageContent", content);
		// Kept because onSuccess and onError send results here rather than to the fragment
		// reference, so a null activity would fail in either callback.
		this.mActivity = mActivity;
	}

	@Override
	public boolean isNeedReference() {
		return false;
	}

	@Override
	public Class<AddReplyTemplateEntity> getClazz() {
		return AddReplyTemplateEntity.class;
	}

	@Override
	public String getApi() {
		return "flowref_addReplyTemplate";
	}

	@Override
	public void onSuccess(Fragment referenceThis, AddReplyTemplateEntity dataEntity) {
		mActivity.dealAddReplyTemplateSuccess(dataEntity);
	}

	@Override
	public void onError(Fragment referenceThis, int errorCode, String errorMsg) {
		mActivity.dealAddReplyTemplateError(errorCode, errorMsg);
	}
}
