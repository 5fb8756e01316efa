/*
 * Settings screen that hosts SettingFragment and, like RangeActivity, closes on a "yzfinish"
 * broadcast. The "isOpenPhone" extra, 0 when absent, is read in init and passed to the fragment on
 * every resume. A RangeActivity result for ENTER_RANGE_CODE hands the returned "range" text to the
 * fragment. The back key and the action-bar left button share one rule: show a confirm dialog when
 * the fragment reports content, otherwise finish.
 */
package com.selvotec.android.basic.yizhen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

public class SettingActivity extends AbsBaseActivity {

	public static final int ENTER_RANGE_CODE = 1; // 进入到病情描述页面请求码
	private SettingFragment fragment;
	private int isOpenPhone;

	private YzBroadCastReceiver receiver;
	@Override
	protected int getLayoutID() {
		return R.layout.bas_yz_activity_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new YzBroadCastReceiver();
		IntentFilter filter = new IntentFilter("yzfinish");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void init() {   
		fragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_yizhen_setting);
		if (getIntent() != null) {
			isOpenPhone = getIntent().getIntExtra("isOpenPhone", 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == ENTER_RANGE_CODE) {
			// The text may be null, because RangeActivity's getEditContent returns null for blank
			// input.
			fragment.setRange(data.getStringExtra("range")); // 设置病情描述
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 打开关闭按钮
		if (fragment != null) {
			// Called on every resume with the same launch value, including when RangeActivity
			// returns.
			fragment.toggelPhoneArgee(isOpenPhone);
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.bas_str_yz_set_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	
	/**
	 * Only the back key triggers the leave check; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true when the dialog is shown or the fragment is missing, which consumes the back
		// key; only the finish-without-content path returns the default handling's result.
		boolean flag = true;
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (fragment != null) {
			if (fragment.getIsHaveContent()) {
				showExitDialog();
			} else {
				finish();
				flag = super.onKeyDown(keyCode, event);
			}

		} else {
			finish();
		}
		return flag;
	}

	/**
	 * Applies the same rule as the back key to the action-bar left button.
	 */
	@Override
	protected void onActionBarLeft(View view) {
		if (fragment != null) {
			if (fragment.getIsHaveContent()) {
				showExitDialog();
			} else {
				finish();
			}

		} else {
			finish();
		}
	}

	public void showExitDialog() {

		final DialogHorizontalButton mDialogExit = Dialog
				.getDialogHorizontalButton()
				.setDPosition(1)
				.setButtonOne(getString(R.string.bas_yz_dialog_btn_no))
				.setButtonTwo(getString(R.string.bas_yz_dialog_btn_yes));
		mDialogExit.setContent(
				getString(R.string.bas_yz_dialog_content)).setTitle(
				getString(R.string.bas_yz_dialog_title));
		mDialogExit.setDOnClick(new IDialog() {
			@Override
			public void onClickButton(View v) {
				switch (v.getId()) {
				// 重新录入
				case R.id.tv_dialog_horizontal_left:
					// Only closes the dialog; the settings screen stays open.
					mDialogExit.closeDialog();
					break;
				// 退出
				case R.id.tv_dialog_horizontal_right:
					finish();
					break;
				default:
					break;
				}

			}

			@Override
			public boolean onKeyBack() {
				mDialogExit.dismiss();
				return true;
			}
		}).showD(getSupportFragmentManager());
	}

	/**
	 * Registered in onCreate and removed in onDestroy; any "yzfinish" broadcast finishes this
	 * screen.
	 */
	private class YzBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
}
