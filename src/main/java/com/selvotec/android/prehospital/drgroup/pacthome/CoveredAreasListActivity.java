/*
 * Hosts the screen listing partner doctors by covered area: it supplies the layout and a titled
 * action bar, and is opened through a static launcher that passes a space id.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 当前页面说明:docter我的合作地区覆盖
 */
public class CoveredAreasListActivity extends AbsPreBaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_covered_areas;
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
		return "我的合作地区覆盖";
	}

	/**
	 * Stores the id under "spaceId", the same key CoveredAreasListFragment reads from its host
	 * activity's intent.
	 */
	public static void startCoverdAreasListActivity(Activity act,
			String spaceId) {
		Intent intent = new Intent(act, CoveredAreasListActivity.class);
		intent.putExtra("spaceId", spaceId);
		act.startActivity(intent);
	}

}
