/*
 * Loads the contract list for the phone follow-up screen and passes it to PhoneInviteListFragment
 * through dealSuccessNew or dealErrorNew. Both callbacks first check that the fragment and its
 * activity still exist and that the activity is not finishing.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.PhoneInviteListFragment;
import com.selvotec.android.biz.familydoctor.entity.PhoneInviteListNewEntity;
import com.selvotec.android.doctor.entity.User;

/**
 * 通话随访新版接口，返回所有状态的列表
 */
public class PhoneInviteListNewAPI extends AbsAPIRequestNew<PhoneInviteListFragment, PhoneInviteListNewEntity> {

	public PhoneInviteListNewAPI(PhoneInviteListFragment reference) {
		super(reference);
		putParams("spaceId", User.getInstance().getSpaceId() + "");
        // Type "1" is what separates this request from FamilyDoctorInviteListNewAPI, which calls
        // the same endpoint with type "0".
        putParams("type", "1");
	}

	@Override
	public Class<PhoneInviteListNewEntity> getClazz() {
		return PhoneInviteListNewEntity.class;
	}

	@Override
	public String getApi() {
		//常规签约列表接口
		return "doctorfamilydoctor_initAllPatientsStatus4Doctor";
	}

	@Override
	public void onSuccess(PhoneInviteListFragment childFragment, PhoneInviteListNewEntity response) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealSuccessNew(response);
	}

	@Override
	public void onError(PhoneInviteListFragment childFragment, int errorCode, String msg) {
		if(childFragment==null || childFragment.getActivity()==null || childFragment.getActivity().isFinishing()){
			return;
		}
		childFragment.dealErrorNew(errorCode,msg);
	}

}
