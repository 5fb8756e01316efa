/*
 * Publishes a new notice with a title and content for a school from NoticeCreateFragment, tagged
 * with the current user id. Success requires content, isSuccess and noticeId all to be non-null.
 * In that case the shared loading dialog is dismissed and onPublishSuccess receives the new notice
 * id. Otherwise the fragment is put in the error state.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeCreateEntity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeCreateFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class NoticeCreateRequest extends
		AbsAPIRequestNew<NoticeCreateFragment, NoticeCreateEntity> {

	public NoticeCreateRequest(NoticeCreateFragment reference, String schoolId, String title, String content) {
		super(reference);
		putParams("userId", User.getInstance().getUserId() + "");
		putParams("schoolId", schoolId);
		putParams("title", title);
		putParams("content", content);
	}

	@Override
	public Class<NoticeCreateEntity> getClazz() {
		return NoticeCreateEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorcollege_createNotice";
	}

	@Override
	public void onSuccess(NoticeCreateFragment fragment, NoticeCreateEntity response) {
		// Only presence is checked here; any non-null isSuccess value, whatever its text, passes
		// as long as noticeId is also present.
		if (response.content != null
				&& response.content.isSuccess != null
				&& response.content.noticeId != null) {
			LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
			fragment.onPublishSuccess(response.content.noticeId);
		} else {
			fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
		}
	}

	@Override
	public void onError(NoticeCreateFragment fragment, int errorCode,
			String msg) {
		// The loading dialog is dismissed first, for every error code, before any branching.
		LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
		if (errorCode == 81403) {
			ToastUtil.longShow(msg);
		} else if (fragment.getActivity() != null) {
			if (errorCode == 81205) {
				fragment.getActivity().finish();
				ToastUtil.longShow(msg);
			} else {
				ToastUtil.longShow(msg);
				fragment.showErrorDialog();
			}
		}
	}

}
