/*
 * Fetches the doctor groups available for a doctor team, scoped to the current user's space, and
 * reports them to GroupListToTeamFragment. A non-empty list sets data and the success state, and
 * an absent or empty list sets the empty state. onError sets the error state, and each of these
 * paths ends by clearing the fragment's request flag.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.entity.MyGroupBySelfCreatedDetail;
import com.selvotec.android.pharma.doctorgroup.fragment.GroupListToTeamFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 
 * 获取加入创建医生团队中 我的医生分组列表
 * 
 */
public class GetDoctorGroupToTeamApi extends
		AbsPhaAPIRequestNew<GroupListToTeamFragment, MyGroupBySelfCreatedDetail> {

	public GetDoctorGroupToTeamApi(GroupListToTeamFragment reference) {
		super(reference);
		// The space id is read from the User singleton once, at construction, and turned into a
		// String by concatenation; a request built before the user's space changes keeps the old
		// value.
		putParams("spaceId", "" + User.getInstance().getSpaceId());
	}

	@Override
	public Class<MyGroupBySelfCreatedDetail> getClazz() {
		return MyGroupBySelfCreatedDetail.class;
	}

	@Override
	public String getApi() {
		return "doctorteam_getmydoctorclusterlistbyspaceid";
	}

	@Override
	public void onSuccess(GroupListToTeamFragment mFragment,
			MyGroupBySelfCreatedDetail mData) {

		UtilLog.e("获取我的医生团队列表成功!");
		if (mFragment != null) {
			if (mData != null
					&& (mData.content != null)
					&& (mData.content.doctorClusterList != null)
					&& (mData.content.doctorClusterList.size() > 0)) {
				mFragment.setData(mData.content.doctorClusterList);

				mFragment
						.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
			} else {
				mFragment
						.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
			}
			mFragment.setDoingRequest(false);
		}
	}

	@Override
	public void onError(GroupListToTeamFragment mFragment, int errorCode,
			String msg) {
		UtilLog.e("获取我的医生团队列表失败,失败信息:errorCode:" + errorCode + ",errorMsg:" + msg);
		if (mFragment != null) {
			mFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
			mFragment.setDoingRequest(false);
		}
	}
}
