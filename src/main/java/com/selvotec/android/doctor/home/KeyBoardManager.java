/*
 * Static helpers that hide or show the soft keyboard through the system InputMethodManager. The
 * hide variants act only for a non-null activity whose input method reports active. showDelay runs
 * show 300 ms later on the view's message queue.
 */
package com.selvotec.android.doctor.home;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

/**
 * 软键盘的控制类.
 */
public class  KeyBoardManager {

	/** 隐藏软键盘 */
	public static void hide(Activity mActivity) {
		if (mActivity != null) {
			// The focused view's window token tells the system which window to close the keyboard
			// for; with no focused view, nothing happens.
			if (mActivity.getCurrentFocus() != null
					&& isActive(mActivity)) {
				InputMethodManager imm = (InputMethodManager) mActivity
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						mActivity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Hide.
	 * @param mActivity
	 * @param focusView
     */
	public static void hide(Activity mActivity,
			View focusView) {
		if (mActivity != null) {
			if (isActive(mActivity)) {
				InputMethodManager imm = (InputMethodManager) mActivity
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				// focusView is used without a null check, so it must be non-null. Flag 0 also
				// hides a keyboard opened with SHOW_FORCED, unlike the HIDE_NOT_ALWAYS variant
				// above.
				imm.hideSoftInputFromWindow(focusView.getWindowToken(),
						0);
			}
		}
	}

	/**
	 * Show.
	 * @param view
     */
	public static void show(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the current state, so a call made while the keyboard is
			// already up can hide it.
			imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Show delay.
	 * @param view
     */
	public static void showDelay(final View view) {
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				MobileDispatcher.CloudwiseThreadStart();
				show(view);
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		},300);
	}

	/**
	 * Checks if is active.
	 * @param mActivity
	 * @return true, if is active
     */
	public static boolean isActive(Activity mActivity) {
		return mActivity != null ? ((InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.isActive() : false;
	}
}
