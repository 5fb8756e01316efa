/*
 * Hosts the fragment declared in its layout under the fragment_in_pha_getclusterdoctorinfo id,
 * with the action bar on; callers open it through the static startActivity, which puts the cluster
 * doctor entity under "data" and the doctor id under "doctorId" as intent extras.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.content.Context;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.ClusterDoctorInfoEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGetClusterDoctorInfoFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class PhaGetClusterDoctorInfoActivity extends AbsPreBaseActivity {

	private PhaGetClusterDoctorInfoFragment mFragment;
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}
	
	@Override
	public void setActionBarTitle(String value) {
		super.setActionBarTitle(value);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_pha_partnership_doctor_info;
	}

	@Override
	protected void init() {
		mFragment = (PhaGetClusterDoctorInfoFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_in_pha_getclusterdoctorinfo);
		
		
	}
	/**
	 * The entity goes in as a Serializable or Parcelable extra, so ClusterDoctorInfoEntity must be
	 * one of those for this putExtra overload to compile; no FLAG_ACTIVITY_NEW_TASK is set, so
	 * contenxt should be an Activity.
	 */
	public static void startActivity(Context contenxt, String doctorId, ClusterDoctorInfoEntity infoEntity) {
		Intent intent = new Intent(contenxt,PhaGetClusterDoctorInfoActivity.class);
		intent.putExtra("data", infoEntity);
		intent.putExtra("doctorId", doctorId);
		contenxt.startActivity(intent);
	}
	


}
