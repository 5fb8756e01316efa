/*
 * Loads a doctor group's details by cluster id while a doctor team is being created, and passes
 * them to CreateDoctorTeamFragment. clusterId is the only parameter this class adds. A response
 * with errorCode 0 and content goes to setGroupDataForteam, while any other successful response is
 * dropped without feedback. Failures are logged and then handed to the fragment's
 * defaultErrorHandle.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.pharma.doctorgroup.entity.GroupInfoToTeamEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.CreateDoctorTeamFragment;

/**
 * 
 * 创建医生团队时获取群组详情的Api
 * 
 */

public class GetGroupInfoByIdApi extends
		AbsAPIRequestNew<CreateDoctorTeamFragment, GroupInfoToTeamEntity> {
	private String clusterId;

	public GetGroupInfoByIdApi(CreateDoctorTeamFragment reference, String mid) {
		super(reference);

		clusterId = mid;
		putParams("clusterId", clusterId);
	}

	@Override
	public Class<GroupInfoToTeamEntity> getClazz() {
		return GroupInfoToTeamEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorteam_getDoctorClusterInfoByClusterId";
	}

	@Override
	public void onSuccess(CreateDoctorTeamFragment mFragment,
			GroupInfoToTeamEntity infoEntity) {
		if (infoEntity.errorCode == 0) {
			if (infoEntity != null && infoEntity.content != null) {
				mFragment.setGroupDataForteam(infoEntity);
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
