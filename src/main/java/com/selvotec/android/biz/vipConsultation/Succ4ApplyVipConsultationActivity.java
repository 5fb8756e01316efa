/*
 * Shows the screen reached after a VIP consultation application, with an action bar titled from
 * resources and a tinted status bar. Callers open it through one of two static launchers. One
 * passes only a source tag; the other also passes price and audit period and waits for a result
 * under APPLY_REQUEST. The extras use the keys that Succ4ApplyVipConsultationFragment reads from
 * its activity's intent. Pressing back sets the result code to APPLY_REQUEST and then finishes, so
 * a caller that used startActivityForResult gets that code back.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class Succ4ApplyVipConsultationActivity extends AbsDoctorActivity {

	/**
	 * Source value meaning price and audit period already travel in the intent. Any other source,
	 * including a missing one, makes the fragment fetch them from the server.
	 */
	public static final String APPLY="apply";
	public static final String AUDITING="auditing";
	/**
	 * Serves both as the request code in startActivityForResult and as the result code set when
	 * back is pressed.
	 */
	public static final int APPLY_REQUEST =1;


	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.biz_apply_vip_consultation);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.biz_vip_consultation_activity_succ_apply;
	}

	@Override
	protected void init() {
		// The translucent status flag is set only on API 19 and up; the tint manager then paints
		// the status bar area with the blue color resource.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.color_bg_47b0ff);

	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is handled here and returns true. The result becomes APPLY_REQUEST (1) instead of
		// the default cancel code; all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(APPLY_REQUEST);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 开启activity
	 *
	 * @param activity
	 */
	public static void startActivity(Activity activity,String source) {

		// Only the source extra is set. With a source other than APPLY, the fragment loads price
		// and audit period itself.
		Intent intent = new Intent(activity, Succ4ApplyVipConsultationActivity.class);
		intent.putExtra("source",source);
		activity.startActivity(intent);

	}

	/**
	 * 开启activity
	 *
	 * @param activity
	 */
	public static void startActivityForResult(Activity activity,String price,String auditPeriod,String source) {
		Intent intent = new Intent(activity, Succ4ApplyVipConsultationActivity.class);
		intent.putExtra("source",source);
		intent.putExtra("price",price);
		intent.putExtra("auditPeriod",auditPeriod);
		// Returns through the caller's onActivityResult with request code APPLY_REQUEST; the back
		// key sets the result code to the same value.
		activity.startActivityForResult(intent,APPLY_REQUEST);
	}
}
