/*
 * Fetches the reply count for the contract service of the current user's space and hands it to
 * FamilyDoctorServiceFragment through callBackData. Errors only show a long toast and are not
 * passed on to the fragment.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.FamilyDoctorServiceFragment;
import com.selvotec.android.biz.familydoctor.entity.GetNumResponseEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 *  获取服务的回复次数
 */
public class GetServiceUseNumApi extends AbsAPIRequestNew<FamilyDoctorServiceFragment,GetNumResponseEntity> {

	public GetServiceUseNumApi(FamilyDoctorServiceFragment reference) {
		super(reference);
		// spaceId is the only parameter this request sends.
		putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
	}

	@Override
	public Class<GetNumResponseEntity> getClazz() {
		return GetNumResponseEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorfamilydoctor_replycount";
	}

	@Override
	public void onSuccess(FamilyDoctorServiceFragment childFragment, GetNumResponseEntity response) {
		childFragment.callBackData(response);
	}

	@Override
	public void onError(FamilyDoctorServiceFragment childFragment, int errorCode, String msg) {
		ToastUtil.longShow(msg);
	}

}
