/*
 * Hosts the warm-heart list screen. It gives the base activity a layout id and an action-bar
 * title, removes the window background in init, and closes on the left action-bar button. A static
 * helper starts it without any extras.
 */
package com.selvotec.android.biz.present;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class WarmHeartListActivity extends AbsBaseActivity{

	@Override
	protected int getLayoutID() {
		return R.layout.biz_warm_heart_list_activiy;
	}

	@Override
	protected void init() {
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.my_warm_heart_title);
	}

	@Override
	protected void onActionBarLeft(View v) {
		finish();
	}

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, WarmHeartListActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
