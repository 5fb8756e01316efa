/*
 * Removes a notice from a school for NoticeListFragment, sending the current user id, the school
 * id and the notice id. Both callbacks do nothing unless the fragment has an activity that is not
 * finishing. Success needs a non-empty isSuccess that is not "0", and then onOperationSucceed is
 * called. Any other reply shows a retry toast.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeDeleteEntity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class NoticeDeleteRequest extends AbsAPIRequestNew<NoticeListFragment, NoticeDeleteEntity> {

	public NoticeDeleteRequest(NoticeListFragment reference, String schoolId, String noticeId) {
		super(reference);
		putParams("userId", String.valueOf(User.getInstance().getUserId()));
		putParams("schoolId", schoolId);
		putParams("noticeId", noticeId);
	}

	@Override
	public Class<NoticeDeleteEntity> getClazz() {
		return NoticeDeleteEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorcollege_removeNotice";
	}

	@Override
	public void onSuccess(NoticeListFragment fragment, NoticeDeleteEntity response) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			// For example, isSuccess "1" or "2" counts as success, while null, "" or "0" lead to
			// the retry toast.
			if (response.content != null && !TextUtils.isEmpty(response.content.isSuccess) && !"0".equals(response.content.isSuccess)) {
				fragment.onOperationSucceed();
			} else {
				ToastUtil.longShow("出错了，请再试一次");
			}
		}

	}

	@Override
	public void onError(NoticeListFragment fragment, int errorCode, String msg) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			if (errorCode == 81403) {
				ToastUtil.longShow(msg);
			} else if (errorCode == 81205) {
				fragment.getActivity().finish();
				ToastUtil.longShow(msg);
			} else {
				fragment.defaultErrorHandle(errorCode,msg);
				fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
			}
		}

	}

}
