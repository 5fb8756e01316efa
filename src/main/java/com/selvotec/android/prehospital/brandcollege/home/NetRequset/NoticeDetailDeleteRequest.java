/*
 * Deletes a notice from its detail screen through the same doctorcollege_removeNotice API and
 * parameters as the list version, but reacts differently: a confirmed deletion shows a success
 * toast and closes the hosting activity. Both callbacks are skipped when the fragment has no
 * activity or the activity is finishing.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeDeleteEntity;
import com.selvotec.android.prehospital.brandcollege.home.NoticeDetailFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class NoticeDetailDeleteRequest extends AbsAPIRequestNew<NoticeDetailFragment, NoticeDeleteEntity> {

	public NoticeDetailDeleteRequest(NoticeDetailFragment reference, String schoolId, String noticeId) {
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
	public void onSuccess(NoticeDetailFragment fragment, NoticeDeleteEntity response) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			// isSuccess must be non-empty and not "0". For example, "1" finishes the activity,
			// while null, "" or "0" show a retry toast and set the error state.
			if (response.content != null && !TextUtils.isEmpty(response.content.isSuccess) && !"0".equals(response.content.isSuccess)) {
				ToastUtil.longShow("删除成功");
				fragment.getActivity().finish();
			} else {
				ToastUtil.longShow("出错了，请再试一次");
				fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
			}
		}

	}

	@Override
	public void onError(NoticeDetailFragment fragment, int errorCode, String msg) {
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
