/*
 * Loads an existing doctor team's editable details for CreateDoctorTeamFragment, sending the
 * current user's space id together with the team id. A response with errorCode 0 and non-null
 * content goes to setTeamDataForEdit, and other successful responses change nothing on screen.
 * Errors are logged and passed to the fragment's defaultErrorHandle.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.entity.ExpertTeamEditInfoEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.CreateDoctorTeamFragment;

/**
 * 
 * 编辑或者创建医生团队时获取团队详情的Api
 * 
 */

public class GetTeamInfoByIdForEditApi extends
		AbsAPIRequestNew<CreateDoctorTeamFragment, ExpertTeamEditInfoEntity> {
	private String teamId;

	public GetTeamInfoByIdForEditApi(CreateDoctorTeamFragment reference,
			String mid) {
		super(reference);

		teamId = mid;
		// Both parameters are fixed here at construction, and the teamId field is not read again
		// after this.
		putParams("spaceId", "" + User.getInstance().getSpaceId());
		putParams("teamId", teamId);
	}

	@Override
	public Class<ExpertTeamEditInfoEntity> getClazz() {
		return ExpertTeamEditInfoEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorteam_getEditdTeamDetail";
	}

	@Override
	public void onSuccess(CreateDoctorTeamFragment mFragment,
			ExpertTeamEditInfoEntity infoEntity) {
		if (infoEntity.errorCode == 0) {
			if (infoEntity != null && infoEntity.content != null) {
				mFragment.setTeamDataForEdit(infoEntity);
			}
		}
	}

	@Override
	public void onError(CreateDoctorTeamFragment mFragment, int errorCode,
			String msg) {
		UtilLog.e("获取群组详情失败," + "errorCode:" + errorCode + ",msg:" + msg);
		mFragment.defaultErrorHandle(errorCode, msg);
	}

}
