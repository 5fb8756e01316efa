/*
 * Shows the gift layout under an action bar with a fixed title. Init does no setup, and there is
 * no static starter, so callers build their own Intent.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class GiftActivity extends AbsPreBaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_gift;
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
		return "约定合作方式";
	}
}
