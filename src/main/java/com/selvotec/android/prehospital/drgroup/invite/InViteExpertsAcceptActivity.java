/*
 * A confirmation screen with an action bar and a fixed layout; leaving it by the back key or by
 * the action bar's left button opens HomeActivity.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.ActionBar;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

public class InViteExpertsAcceptActivity extends AbsPreBaseActivity{
	
	Button pre_goon_invite;
	Button pre_finish;
	TextView textView;
	String doctorname,hospitalname,workname,doctorphone,zijianxin;
	ArrayList<String> checkstring;
	ActionBar actionBar;
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "组建合作网络";
	}

	@Override
	protected int getLayoutID() {
		return R.layout.pre_invaccept_layout;
	}

	@Override
	protected void init() {
	}

	/**
	 * Runs the base back handling first and then starts HomeActivity, so going back leads home
	 * rather than to the previous invite step.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onActionBarLeft(View view) {
		super.onActionBarLeft(view);
		Intent intent = new Intent(InViteExpertsAcceptActivity.this, HomeActivity.class);
		startActivity(intent);
	}
}
