/*
 * Hosts the faculty-and-doctor picker under an action bar. The static starter puts the hospital id
 * into the intent extras under "hospitalId", and FacultyAndDoctorFragmentAbs reads it back from
 * its host Activity's intent. The right action-bar button opens the search results screen.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class FacultyAndDoctorActivity extends AbsPreBaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_faculty_doctor;
	}

	@Override
	protected void init() {

	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "选择科室、医生";
	}

	@Override
	protected void onActionBarRight(View view) {
		super.onActionBarRight(view);
		SearchResultsActivity.startSearchResultsActivity(this);

	}
	public static void startActitity(Activity activity,String hospitalId) {
		Intent intent = new Intent(activity, FacultyAndDoctorActivity.class);
		Bundle bundle =new Bundle();
		bundle.putString("hospitalId",hospitalId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
