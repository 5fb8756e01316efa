/*
 * Requests the current user's videos not yet studied and routes the reply to the list fragment. A
 * missing or empty content list switches the fragment to its empty state, anything else is handed
 * over for display, and failures go to its default error handler.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.brandcollege.entity.UnLearningRecordEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.UnLearningRecordListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * @Package:com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset
 * @Description: 查询未学习的视频
 */
public class UnLearningecordRequest extends AbsAPIRequestNew<UnLearningRecordListFragment, UnLearningRecordEntity>{
	public UnLearningecordRequest(UnLearningRecordListFragment fragment) {
		super(fragment);
		// The user id is read once, when the request is built, and concatenation with an empty
		// string turns it into the text parameter the request sends.
		putParams("userId", "" + User.getInstance().getUserId());
	}

	@Override
	public Class<UnLearningRecordEntity> getClazz() {
		return UnLearningRecordEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorcollege_getNotStudyRecords";
	}

	@Override
	public void onSuccess(UnLearningRecordListFragment fragment, UnLearningRecordEntity unLearningRecordEntity) {
		// Both branches are skipped when the fragment reference is null, so such a reply changes
		// nothing.
		if (fragment != null) {
			if(null == unLearningRecordEntity || null == unLearningRecordEntity.getContent() || unLearningRecordEntity.getContent().size() == 0){
				fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
			} else {
				fragment.upUnLearningDateUI(unLearningRecordEntity);
			}
		}
	}

	@Override
	public void onError(UnLearningRecordListFragment fragment, int errorCode, String msg) {
		if (fragment != null) {
			fragment.defaultErrorHandle(errorCode, msg);
		}
	}
}
