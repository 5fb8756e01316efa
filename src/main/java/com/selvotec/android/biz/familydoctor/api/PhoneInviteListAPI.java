/*
 * Fetches one page of the phone follow-up invite list for the current user's space. It delivers
 * the page to PhoneInviteListFragment through dealSuccess or dealError. It mirrors
 * FamilyDoctorInviteListAPI: page id and page size are set once in the constructor. Both callbacks
 * return without delivering when the fragment is null or its activity is null or finishing.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.PhoneInviteListFragment;
import com.selvotec.android.biz.familydoctor.entity.PhoneInviteListEntity;
import com.selvotec.android.doctor.entity.User;

/**
 * 电话随访邀请列表接口
 */
public class PhoneInviteListAPI extends AbsAPIRequestNew<PhoneInviteListFragment, PhoneInviteListEntity> {

	public PhoneInviteListAPI(PhoneInviteListFragment reference,int pgeId, String pageSize) {
		super(reference);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        // The int page id becomes a string by concatenation.
        putParams("pageId", pgeId + "");
		putParams("pageSize", pageSize);

	}

	@Override
	public Class<PhoneInviteListEntity> getClazz() {
		return PhoneInviteListEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorclinic_getInvitionList";
	}

	@Override
	public void onSuccess(PhoneInviteListFragment childFragment, PhoneInviteListEntity response) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealSuccess(response);
	}

	@Override
	public void onError(PhoneInviteListFragment childFragment, int errorCode, String msg) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealError(errorCode,msg);
	}

}
