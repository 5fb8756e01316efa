/*
 * Lists the doctor's expert teams and decides where back navigation goes. The "from" extra, set
 * only by startActivityFromHome, chooses between simply finishing and bringing HomeActivity
 * forward with its "isJumpDoctorPactFragment" flag. Creating a team needs a doctor level of 3 or
 * more.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class ExpertDoctorListActivity extends AbsPreBaseActivity
{
	/**
	 * Compared with the "from" extra; startActivity leaves it unset, so from is null and back goes
	 * to the home screen.
	 */
	private static String FROM_HOME = "from_home";
	private String from;

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_export_doctor;
	}

	@Override
	protected void init() {
		getWindow().setBackgroundDrawable(null);
		from = getIntent().getStringExtra("from");
	}

	@Override
	protected String getActionBarTitle() {
		return "我的专家团队";
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected Object getActionBarRightValue() {
		// Levels below 3 return 0 in place of a drawable id, e.g. level 2 gets 0 and level 3 gets
		// the plus icon.
		int level = HelperFactory.getInstance().getGlobalHelper().getDoctorLevel();
		if (level < 3) {
			return 0;
		}
		return R.drawable.expert_plus;
	}

	@Override
	protected void onActionBarRight(View  view) {
		int level = HelperFactory.getInstance().getGlobalHelper().getDoctorLevel();
		// The level is checked again when tapped, so a tap does nothing below 3.
		if (level >= 3) {
			UmengUtil.umengClick(this, "mydoctorteamlist_newbuild");
			MyExpertTeamIntroduceActivity.startActivity(ExpertDoctorListActivity.this, false);
		}
	}

	public static void startActivityFromHome(Activity activity) {
		Intent intent = new Intent(activity, ExpertDoctorListActivity.class);
		intent.putExtra("from", FROM_HOME);
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, ExpertDoctorListActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onActionBarLeft(View  view) {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (FROM_HOME.equals(from)) {
			finish();
		} else {
			// 如果不是从home进入的，就跳回home 并打开到合作tab
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("isJumpDoctorPactFragment", true);
			// REORDER_TO_FRONT brings an existing HomeActivity instance forward instead of
			// stacking a new one; this activity is not finished here.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}
}
