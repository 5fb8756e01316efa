/*
 * Loads the patients who have the new contract service in the current user's space. The result
 * goes to FamilyDoctorInviteListFragment through dealSuccessNew or dealErrorNew. Both callbacks
 * skip delivery when the fragment is null or its activity is missing or finishing.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.FamilyDoctorInviteListFragment;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorInviteListNewEntity;
import com.selvotec.android.doctor.entity.User;

/**
 * 获取开通新版的签约服务的患者列表
 */
public class FamilyDoctorInviteListNewAPI extends
		AbsAPIRequestNew<FamilyDoctorInviteListFragment, FamilyDoctorInviteListNewEntity> {

	public FamilyDoctorInviteListNewAPI(FamilyDoctorInviteListFragment reference) {
		super(reference);
		putParams("spaceId", User.getInstance().getSpaceId() + "");
        // PhoneInviteListNewAPI calls the same endpoint with type "1", so this value is what tells
        // the two requests apart.
        putParams("type", "0");
	}

	@Override
	public Class<FamilyDoctorInviteListNewEntity> getClazz() {
		return FamilyDoctorInviteListNewEntity.class;
	}

	@Override
	public String getApi() {
		//获取签约列表接口
		return "doctorfamilydoctor_initAllPatientsStatus4Doctor";
	}

	@Override
	public void onSuccess(FamilyDoctorInviteListFragment childFragment, FamilyDoctorInviteListNewEntity response) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealSuccessNew(response);
	}

	@Override
	public void onError(FamilyDoctorInviteListFragment childFragment, int errorCode, String msg) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealErrorNew(errorCode,msg);
	}

}
