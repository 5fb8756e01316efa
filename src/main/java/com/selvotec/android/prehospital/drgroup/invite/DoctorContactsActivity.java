/*
 * A screen that shows the doctor-contacts layout under an action bar with a fixed title. Any
 * Activity can open it through the static starter.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class DoctorContactsActivity extends AbsPreBaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_doctor_contacts;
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
		return "医生联系方式";
	}
	public static void startActitity(Activity activity) {
		Intent intent = new Intent(activity, DoctorContactsActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * After the default back handling finishes this screen, HomeActivity is started explicitly, so
	 * Back from here always opens the home screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent =new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
	}
}
