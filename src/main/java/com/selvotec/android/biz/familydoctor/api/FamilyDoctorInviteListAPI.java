/*
 * Fetches one page of the family doctor invite list for the current user's space and delivers it
 * to FamilyDoctorInviteListFragment. The page number and page size are fixed at construction. Both
 * callbacks return early when the fragment is null or its activity is gone or finishing. This
 * means dealSuccess and dealError only run while the screen can still show the result.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.FamilyDoctorInviteListFragment;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorInviteListEntity;
import com.selvotec.android.doctor.entity.User;

/**
 * 邀请患者
 */
public class FamilyDoctorInviteListAPI extends
		AbsAPIRequestNew<FamilyDoctorInviteListFragment, FamilyDoctorInviteListEntity> {

	public FamilyDoctorInviteListAPI(FamilyDoctorInviteListFragment reference, int pgeId, String pageSize) {
		super(reference);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        // The int page id becomes a string by concatenation; pageSize already arrives as a string.
        putParams("pageId", pgeId + "");
		putParams("pageSize", pageSize);
	}

	@Override
	public Class<FamilyDoctorInviteListEntity> getClazz() {
		return FamilyDoctorInviteListEntity.class;
	}

	@Override
	public String getApi() {
		//家庭医生邀请列表
		return "doctorfamilydoctor_openFamilyDoctorServiceDisplay";
	}

	@Override
	public void onSuccess(FamilyDoctorInviteListFragment childFragment,  FamilyDoctorInviteListEntity response) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealSuccess(response);
	}

	@Override
	public void onError(FamilyDoctorInviteListFragment childFragment, int errorCode, String msg) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealError(errorCode,msg);
	}

}
