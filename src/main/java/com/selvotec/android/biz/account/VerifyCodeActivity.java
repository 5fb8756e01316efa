/*
 * Shows the verify-code layout. Any touch-down outside the currently focused EditText hides the
 * soft keyboard, while touches inside it keep the keyboard open. onBackClick simply finishes the
 * activity.
 */
package com.selvotec.android.biz.account;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;

public class VerifyCodeActivity extends AbsBaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.biz_verifycode_activity;
	}

	@Override
	protected void init() {
		
	}
	
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is inspected, and super always receives the event, so normal touch
		// handling continues.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isShouldHideSoftInput(v, ev)) {
				// 隐藏软键盘
				if (KeyBoardManager.isActive(this)) {
					KeyBoardManager.hide(VerifyCodeActivity.this);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 如果点击位置发生在输入框区域，不隐藏输入键盘
	 */
	public boolean isShouldHideSoftInput(View v, MotionEvent ev) {
		// The bounds are strict: with left 100 and width 200, x=150 counts as inside, while x=100
		// or x=320 counts as outside. A null focus or a non-EditText focus returns false.
		if (v != null && v instanceof EditText) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0], top = l[1];
			if (ev.getX() > left && ev.getY() > top && ev.getX() < (left + v.getWidth()) && ev.getY() < (top + v.getHeight())) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
