/*
 * Requests the current user's doctor group list for PhaMyGroupListFragment and turns the outcome
 * into one of three fragment states. A non-empty doctorClusterList goes to setData and sets
 * success, a missing content or an empty list sets empty, and onError sets error. Each path that
 * has a fragment ends with setDoingRequest(false), clearing the fragment's in-flight flag.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.pharma.doctorgroup.entity.MyDoctorGroupDetail;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaMyGroupListFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 药代获取我的医生分组列表
 */
public class GetDoctorGroupForMeApi extends
		AbsPhaAPIRequestNew<PhaMyGroupListFragment, MyDoctorGroupDetail> {
	public GetDoctorGroupForMeApi(PhaMyGroupListFragment reference) {
		super(reference);
	}

	@Override
	public Class<MyDoctorGroupDetail> getClazz() {
		return MyDoctorGroupDetail.class;
	}

	@Override
	public String getApi() {
		return "doctorcluster_getDoctorClusterListByUserId";
	}

	@Override
	public void onSuccess(PhaMyGroupListFragment mFragment,
			MyDoctorGroupDetail mData) {

		UtilLog.e("获取我的医生团队列表成功!");
		// A null fragment skips every update, the in-flight flag included, so it is left as it
		// was.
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
	public void onError(PhaMyGroupListFragment mFragment, int errorCode,
			String msg) {
		UtilLog.e("获取我的医生团队列表失败,失败信息:errorCode:" + errorCode + ",errorMsg:" + msg);
		if (mFragment != null) {
			mFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
			mFragment.setDoingRequest(false);
		}
	}
}
