/*
 * Hosts the doctor-group home. init places a DoctorPactHighFragment into the per_pact_content
 * container through the child fragment manager and marks itself loaded at once, with no request of
 * its own. Each onResume asks ShareInfoHelper for share info and, when hosted by HomeActivity, has
 * it recount the bottom tab badges. shareRefresh, the IShareReFresh callback, turns the new-share
 * flag into an event posted through HelperFactory.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.basic.home.IShareReFresh;
import com.selvotec.android.basic.home.ShareInfoHelper;
import com.selvotec.android.basic.home.UpdateShareCallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.activity.BaseFragmentManager;

public class DoctorPactFragment extends AbsPreBaseFragment implements IShareReFresh{

	@InjectView(R.id.per_pact_content)
	RelativeLayout per_pact_content;
	@Override
	public void setFragmentType(int fragmentType) {
		
	}
	
	@Override
	protected int getContentLayout() {
		return R.layout.pre_fragment_doctorpact;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		UtilLog.i("init==");
		ButterKnife.inject(this,contentView);
		// Created here and recreated in onResume if still null, so the share request never runs
		// without a helper.
		mShareInfoHelper = new ShareInfoHelper(this);
		DoctorPactHighFragment mDoctorPactHighFragment  =new DoctorPactHighFragment();
		BaseFragmentManager bfm = new BaseFragmentManager(getChildFragmentManager(), R.id.per_pact_content);
		bfm.refreshFragment(mDoctorPactHighFragment);

		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}
	PactGuideDialog guideDialog;
	@Override
	public void onResume() {
		UtilLog.i("onResume==start=");
		super.onResume();
		UtilLog.i("onResume===");
		//分享红点逻辑
		if(mShareInfoHelper == null){
			mShareInfoHelper = new ShareInfoHelper(this);
		}
		mShareInfoHelper.requsetShareInfo();
		
		//医师团红点逻辑调用
		Activity activity = getActivity();
		if (activity instanceof HomeActivity){
			((HomeActivity) activity).callBottomCount();
		}
	}
	@Override
	public void onDestroy() {
		guideDialog = null;
		super.onDestroy();
	}
	private ShareInfoHelper mShareInfoHelper;
	@Override
	public void shareRefresh(boolean haveNewShare) {
		UtilLog.i("shareRefresh=="+haveNewShare);
		HelperFactory.getInstance().eventPost(new UpdateShareCallBack().reFreshShare(haveNewShare));
	}

}
