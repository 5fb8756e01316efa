/*
 * Shows a team's doctors under an action-bar title taken from the "titleName" extra. startActivity
 * sets that extra together with "teamId", which this class never reads itself.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class ExpertAllDoctorActivity extends AbsPreBaseActivity
{
	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_export_all_doctor;
	}

	@Override
	protected void init() {
		setActionBarTitle(getIntent().getStringExtra("titleName"));
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	public static void startActivity(Activity activity, String teamId, String titleName) {
		Intent intent = new Intent(activity, ExpertAllDoctorActivity.class);
		intent.putExtra("teamId", teamId);
		intent.putExtra("titleName", titleName);
		activity.startActivity(intent);
	}
}
