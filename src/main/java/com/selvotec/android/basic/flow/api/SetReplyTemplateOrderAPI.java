/*
 * Sends the new order of the user's reply templates to "flowref_setReplyTemplateOrderNum" and
 * reports the outcome to the ManageReplyTemplateFragment passed in. The ids string is put under
 * "replyTemplateIdsArr" unchanged, so its format is decided by the caller. The fragment is both
 * the reference and the callback target.
 */
package com.selvotec.android.basic.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.flow.ManageReplyTemplateFragment;
import com.selvotec.android.basic.flow.entity.SetReplyTemplateOrderEntity;
import com.selvotec.android.doctor.entity.User;

public class SetReplyTemplateOrderAPI extends AbsAPIRequestNew<ManageReplyTemplateFragment, SetReplyTemplateOrderEntity> {

	public SetReplyTemplateOrderAPI(ManageReplyTemplateFragment manageReplyTemplateFragment, String ids) {
		super(manageReplyTemplateFragment);
		// The constructor does not check ids for null or empty.
		putParams("replyTemplateIdsArr", ids);
		putParams("userId", "" + User.getInstance().getUserId());
	}

	@Override
	public Class<SetReplyTemplateOrderEntity> getClazz() {
		return SetReplyTemplateOrderEntity.class;
	}

	@Override
	public String getApi() {
		return "flowref_setReplyTemplateOrderNum";
	}

	@Override
	public void onSuccess(ManageReplyTemplateFragment manageReplyTemplateFragment, SetReplyTemplateOrderEntity dataEntity) {
		manageReplyTemplateFragment.dealSetReplayTemplateOrderNumSuccess(dataEntity);
	}

	@Override
	public void onError(ManageReplyTemplateFragment manageReplyTemplateFragment, int errorCode, String errorMsg) {
		manageReplyTemplateFragment.dealSetReplayTemplateOrderNumError(errorCode, errorMsg);

	}
}
