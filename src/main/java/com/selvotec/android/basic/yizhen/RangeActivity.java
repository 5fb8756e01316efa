/*
 * Hosts RangeFragment as an editor for one text value and returns it to the caller with RESULT_OK
 * as the "range" extra. The starting value comes from the "rerange" extra, which the fragment
 * reads through getReRangeStr. The fragment turns the save button on and off through
 * toogleTitleRight as the text changes. Leaving by the cancel text or the back key asks
 * fragment.getIsChange, and the answer decides between finishing at once and showing a confirm
 * dialog. A "yzfinish" broadcast finishes the screen from outside.
 */
package com.selvotec.android.basic.yizhen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

public class RangeActivity extends AbsBaseActivity implements View.OnClickListener {

	private RangeFragment fragment;
	private TextView tvBack, tvSave;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	private YzBroadCastReceiver receiver;
	private String reRange = null;

	@Override
	protected int getLayoutID() {
		return R.layout.bas_yz_activity_range;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new YzBroadCastReceiver();
		IntentFilter filter = new IntentFilter("yzfinish");
		registerReceiver(receiver, filter);
		// Null when there is no intent or no "rerange" extra; RangeFragment then starts with an
		// empty box.
		reRange = getIntent() != null ? getIntent().getStringExtra("rerange") : null;
	}

	public String getReRangeStr() {
		return reRange;
	}

	@Override
	protected void init() {
		openShowLeftText();
		fragment = (RangeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_yizhen_range);
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvBack.setText(getString(R.string.dialog_cancel));
		tvBack.setOnClickListener(this);
		tvSave = (TextView) findViewById(android.R.id.button2);
		tvSave.setOnClickListener(this);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(findViewById(R.id.ed_yz_range), 0);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.bas_yz_range_title);
	}

	@Override
	protected Object getActionBarRightValue() {
		return getString(R.string.create_case_title_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button2:
			Intent intent = new Intent();
			// getEditContent gives the trimmed text, or null when the text is blank, so the caller
			// may receive a null "range".
			intent.putExtra("range", fragment.getEditContent());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_back:
			// getIsChange is true when the box is blank or still holds the starting value, so
			// finishing without asking loses nothing.
			if (fragment.getIsChange()) {
				finish();
			} else {
				showExitDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called by RangeFragment on each edit and on resume: false greys out and disables the save
	 * text, and true enables it again in black.
	 */
	public void toogleTitleRight(Boolean flag) {
		if (!flag) {
			tvSave.setTextColor(getResources().getColor(R.color.flow_text_gray));
			tvSave.setEnabled(false);
		} else {
			tvSave.setEnabled(true);
			tvSave.setTextColor(getResources().getColor(R.color.black));
		}
	}

	public void showExitDialog() {
		final DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1)
				.setButtonOne(getString(R.string.bas_yz_dialog_btn_no))
				.setButtonTwo(getString(R.string.bas_yz_dialog_btn_yes));
		mDialogExit.setContent(getString(R.string.bas_yz_dialog_content)).setTitle(getString(R.string.bas_yz_dialog_title));
		mDialogExit.setDOnClick(new IDialog() {
			@Override
			public void onClickButton(View v) {
				switch (v.getId()) {
				case R.id.tv_dialog_horizontal_left: // 取消
					mDialogExit.closeDialog();
					break;
				case R.id.tv_dialog_horizontal_right: // 确定
					finish();
					break;
				default:
					break;
				}

			}

			@Override
			public boolean onKeyBack() {
				// Back inside the dialog only dismisses it and leaves the editor open.
				mDialogExit.dismiss();
				return true;
			}
		}).showD(getSupportFragmentManager());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down is handled. With nothing to keep, it finishes and still passes the
		// event to the default handling. Otherwise the dialog is shown and the event is consumed
		// by returning true, and a null fragment also leads to the dialog.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if ((fragment != null) && fragment.getIsChange()) {
					finish();
				} else {
					showExitDialog();
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private class YzBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any "yzfinish" broadcast closes this screen, whatever extras it carries.
			finish();
		}
	}
}
