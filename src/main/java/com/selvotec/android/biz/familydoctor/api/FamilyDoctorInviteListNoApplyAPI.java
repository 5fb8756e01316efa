/*
 * Loads the patients who have not opened the contract service in the current user's space. The
 * result goes to FamilyDoctorInviteListFragment through dealSuccessNoApply or dealErrorNoApply. As
 * in the other invite list requests, both callbacks return early when the fragment is null or its
 * activity is null or finishing. That fragment thus receives three separate lists, each through
 * its own pair of callbacks.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.FamilyDoctorInviteListFragment;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorInviteListNoApplyEntity;
import com.selvotec.android.doctor.entity.User;

/**
 * 获取未开通服务签约的患者列表
 */
public class FamilyDoctorInviteListNoApplyAPI extends
		AbsAPIRequestNew<FamilyDoctorInviteListFragment, FamilyDoctorInviteListNoApplyEntity> {

	public FamilyDoctorInviteListNoApplyAPI(FamilyDoctorInviteListFragment reference) {
		super(reference);
		putParams("spaceId", User.getInstance().getSpaceId() + "");
        // Sends type "0", like FamilyDoctorInviteListNewAPI, but to a different endpoint.
        putParams("type", "0");

	}

	@Override
	public Class<FamilyDoctorInviteListNoApplyEntity> getClazz() {
		return FamilyDoctorInviteListNoApplyEntity.class;
	}

	@Override
	public String getApi() {
		//获取未开通签约列表
		return "doctorFamilyDoctor_notOpenFamilyDoctorTemporaryly";
	}

	@Override
	public void onSuccess(FamilyDoctorInviteListFragment childFragment, FamilyDoctorInviteListNoApplyEntity response) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealSuccessNoApply(response);
	}

	@Override
	public void onError(FamilyDoctorInviteListFragment childFragment, int errorCode, String msg) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealErrorNoApply(errorCode,msg);
	}

}
