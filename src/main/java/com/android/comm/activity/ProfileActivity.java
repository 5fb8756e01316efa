/*
 * Wraps a subclass's content in one shared frame layout, fills in the title bar, then calls the
 * subclass hooks, and draws a loading spinner and timed tip text on top of that frame. The tip and
 * spinner views are inflated lazily, added to the frame when they are missing or detached, and
 * hidden by delayed runnables or by explicit calls. Numbered dialog styles are built in
 * onCreateDialog and filled from a Bundle in onPrepareDialog. Static helpers keep one repeat-login
 * dialog and one logout dialog shared by every instance, with a time window to skip repeated
 * calls. Result codes -11 and -12 are passed back up the activity chain so that a whole stack
 * finishes.
 */
package com.android.comm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.consts.CommonConst;
import com.android.comm.dialog.SelvotecLogoutDialog;
import com.android.comm.dialog.SelvotecRepeatLogDialog;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.me.PrivacyPasswordAcitvity;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.VoiceRecordRepairActivity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.libs.logs.LogUploader;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 根Activity
 */
public class ProfileActivity extends AbstractActivity {
	/**
	 * Log tag for the static dialog helpers, which cannot use the per-instance log tag.
	 */
	private static final String local_tag = "comm.activity;ProfileActivity";

	/**
	 * Dialog ids for showDialog; onCreateDialog and onPrepareDialog switch on these three values,
	 * and any other id goes to the superclass.
	 */
	public static final int DIALOG_STYLE_CONFIRM = 0XF2;
	public static final int DIALOG_STYLE_VERTICAL_CONFIRM_AND_CANCLE = 0XF3;

	public static final int DIALOG_STYLE_HORIZONTAL_CONFIRM_AND_CANCLE = 0XF4;

	/**
	 * Callback run by cancelOKRunable when an ok tip is hidden by its timer; it is never run for
	 * error tips.
	 */
	public interface TipRemoveListener {
		public void onTipRemoved();
	}

	private FrameLayout mScreenLayout;// 用于显示Activity界面的Layout

	private LinearLayout mLayoutProgress;// 进度框

	private TextView mTextViewTip;// 提示信息
	/**
	 * Created on the first tip with the no-argument Handler constructor, so it posts to the looper
	 * of the thread that first shows a tip, normally the main thread.
	 */
	private Handler tipHanlder;

	/**
	 * Read only when cancelOKRunable runs, not when the tip is posted. So a later plain showTip or
	 * showOkTip, which sets it to null, stops an earlier listener from firing.
	 */
	private TipRemoveListener remove;

	/**
	 * Hides the error tip, then sends empty message 0 to the static handler in
	 * VoiceRecordRepairActivity 2000 ms later. MobileDispatcher start and end calls wrap the body.
	 */
	private Runnable cancelRunable = new Runnable() {
		@Override
		public void run() {
			MobileDispatcher.CloudwiseThreadStart();
			removeTip();
			VoiceRecordRepairActivity.mhh.sendEmptyMessageDelayed(0, 2000);
			MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
		}
	};
	/**
	 * Hides the ok tip, then tells the current listener, if any, that it was removed.
	 */
	private Runnable cancelOKRunable = new Runnable() {
		@Override
		public void run() {
			MobileDispatcher.CloudwiseThreadStart();
			removeOkTip();
			if (remove != null) {
				remove.onTipRemoved();
			}
			MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
		}
	};

	/**
	 * These fields are static, so one dialog of each kind is shared by every activity of this
	 * class.
	 */
	static SelvotecLogoutDialog logoutdialog;
	static SelvotecRepeatLogDialog relogdialog;
	/**
	 * Time of the last dialog creation from null, shared by both dialog helpers, so creating
	 * either dialog restarts the 1200 ms window for the other.
	 */
	private static long firstTime;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Drops the repeat-login dialog when the activity pauses, so the next showRepeatLog call
		// creates a new one instead of being gated by the old one.
		super.onPause();
		if (relogdialog != null) {
			relogdialog.dismissAllowingStateLoss();
			relogdialog = null;
		}
	}

	@Override
	protected void onInitialize() {
		UtilLog.i(TAG, "onInitialize------------------------------->");
	}

	@Override
	protected void onFindViews() {
		UtilLog.i(TAG, "onFindViews------------------------------->");
	}

	@Override
	public void showProgress() {
		showProgress("加载中");
	}

	@Override
	protected void setChildContentView(int layoutResID) {
		setChildContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	protected String onInitTitle() {
		UtilLog.i(TAG, "onInitTitle------------------------------->");
		return "好大夫在线";
	}

	@Override
	protected void onLeftBtn(TextView leftBtn) {

	}

	@Override
	protected void onLeftTextBtn(TextView leftBtn) {

	}

	@Override
	protected void onRightBtn(TextView rightBtn) {

	}

	/**
	 * Hides the keyboard first, because after finish() the window token of the view is no longer
	 * useful.
	 */
	public void onBackClick(View view) {
		hideInputMethod(view);
		finish();
	}

	/**
	 * Only changes the title when the layout has a tv_title view that is a TextView, so screens
	 * without a title bar are left alone.
	 */
	protected void setTitle(String title) {
		View viewTitle = findViewById(R.id.tv_title);
		if (viewTitle != null && viewTitle instanceof TextView) {
			((TextView) viewTitle).setText(title);
		}
	}

	/**
	 * Forgets the tip view without detaching it, so the next tip inflates and adds a new view.
	 */
	protected void removeTextViewTip() {
		mTextViewTip = null;
	}

	@Override
	protected void setChildContentView(View view) {
		// The steps run in this order: build the frame, add the child, set it as content, then run
		// the hooks, so that findViewById in onInitialize and onFindViews can reach the child's
		// views.
		try {
			if (mScreenLayout == null) {
				mScreenLayout = getScreenLayout();
			}

			if (view != null) {
				mScreenLayout.addView(view);
			}

			// The frame from getScreenLayout is the content view, and the spinner and tips are
			// later added to this same frame.
			setContentView(mScreenLayout);

			String title = onInitTitle();
			if (title == null) {
				title = "好大夫在线";
			}
			setTitle(title);
			View left_text = findViewById(R.id.btn_title_left);
			if (left_text != null && left_text instanceof TextView) {
				onLeftBtn((TextView) left_text);
			}
			View right_text = findViewById(R.id.btn_title_right);
			if (right_text != null && right_text instanceof TextView) {
				onRightBtn((TextView) right_text);
				// The right button starts gone and shows once a subclass has labelled it.
				if (((TextView) right_text).length() > 0) {
					right_text.setVisibility(View.VISIBLE);
				}
			}
			TextView onRightTextBtn = (TextView) findViewById(R.id.tv_title_right);
			if (onRightTextBtn != null && onRightTextBtn instanceof TextView) {
				onLeftTextBtn(onRightTextBtn);
			}
			onInitialize();

			onFindViews();
		} catch (Exception e) {
			// Any exception from the layout or the subclass hooks is printed and uploaded, not
			// rethrown, so a failing hook leaves the screen partly set up but the activity still
			// runs.
			e.printStackTrace();
			LogUploader.uploadException(e, null);
		}
	}
	
	/**
	 * 获取布局
	 */
	protected FrameLayout getScreenLayout() {
		// Inflated once and cached, so the spinner and tips are always added to the frame that
		// holds the content.
		if (mScreenLayout == null) {
			mScreenLayout = (FrameLayout) getLayoutInflater().inflate(
					R.layout.new_activity_screen, null);
		}

		return mScreenLayout;
	}

	/**
	 * 显示加载
	 */
	protected void showProgress(String progressMsg) {
		UtilLog.e(TAG, "showProgress----------------------progressMsg------"
				+ progressMsg);

		if (progressMsg == null) {
			progressMsg = "加载中";
		}

		// A detached spinner is added again. getProgressLayout returns the cached instance, so the
		// same view goes back into the frame.
		if (mLayoutProgress == null || mLayoutProgress.getParent() == null) {
			mLayoutProgress = getProgressLayout();

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;

			getScreenLayout().addView(mLayoutProgress, lp);
		}

		((TextView) mLayoutProgress.findViewById(R.id.tv_screen_loading))
				.setText(progressMsg);
		mLayoutProgress.findViewById(R.id.layout_progress).setVisibility(
				View.VISIBLE);
	}

	/** 去除 加载 **/
	@Override
	public void removeProgress() {
		// If no spinner was ever shown, a view is inflated but not attached and only hidden, so
		// calling this first does not throw.
		if (mLayoutProgress == null) {
			mLayoutProgress = getProgressLayout();
		}

		mLayoutProgress.findViewById(R.id.layout_progress).setVisibility(
				View.GONE);
	}

	/** 展示错误显示 **/
	@Override
	public void showTip(String tip) {
		// Each public overload sets the listener field before showing, so each tip replaces the
		// callback of the one before it.
		remove = null;
		showTip(tip, 3500);
	}

	protected void showOkTip(String tip) {
		remove = null;
		showOkTip(tip, 3500);
	}

	protected void showOkTip(String tip, TipRemoveListener remover) {
		remove = remover;
		showOkTip(tip, 3500);
	}

	/** 展示错误显示 **/
	protected void showTip(SpannableStringBuilder tip) {
		remove = null;
		showTip(tip, 3500);
	}

	/**
	 * 展示错误信息
	 */
	@Override
	protected void showTip(String tip, long displayTime) {
		// Null and empty text show nothing and post no timer, so any tip already on screen keeps
		// its own timeout.
		if (tip == null || tip.length() == 0) {
			return;
		} else {

			UtilLog.e(TAG, "showTip-------------003-------------tip--" + tip);
			if (tip == null) {
				return;
			}

			// Reuses the view held in mTextViewTip while it is attached. This view may be the one
			// inflated from the ok-tip layout by showOkTip.
			if (mTextViewTip == null || mTextViewTip.getParent() == null) {
				mTextViewTip = getTipLayout();

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;

				getScreenLayout().addView(mTextViewTip, lp);
			}
			mTextViewTip.setText(tip);
			mTextViewTip.setVisibility(View.VISIBLE);

			// A single handler is kept for every later tip.
			if (tipHanlder == null) {
				tipHanlder = getHandler();
			}

			// displayTime is in milliseconds; the one-argument overloads pass 3500, so a tip stays
			// about 3.5 seconds.
			tipHanlder.postDelayed(cancelRunable, displayTime);
		}

	}

	protected void showOkTip(String tip, long displayTime) {
		UtilLog.e(TAG, "showOkTip--------------001------------tip--" + tip);
		if (tip == null) {
			return;
		}

		// The field is cleared first, so every call inflates a new ok tip and adds it to the
		// screen. The view from an earlier call is taken out of the layout first, so mTextViewTip
		// points to the only tip shown.
		if (mTextViewTip != null && mTextViewTip.getParent() != null) {
			((ViewGroup) mTextViewTip.getParent()).removeView(mTextViewTip);
		}
		mTextViewTip = null;
		if (mTextViewTip == null) {
			mTextViewTip = getOkTipLayout();

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;

			getScreenLayout().addView(mTextViewTip, lp);
		}
		mTextViewTip.setText(tip);
		mTextViewTip.setVisibility(View.VISIBLE);

		if (tipHanlder == null) {
			tipHanlder = getHandler();
		}

		// The ok timer runs cancelOKRunable, which also tells the listener set by the overload
		// that called this one.
		tipHanlder.postDelayed(cancelOKRunable, displayTime);
	}

	/**
	 * 展示错误信息
	 */
	protected void showTip(SpannableStringBuilder tip, long displayTime) {
		UtilLog.e(TAG, "showTip------------002--------------tip--" + tip);
		if (tip == null) {
			return;
		}

		if (mTextViewTip == null || mTextViewTip.getParent() == null) {
			mTextViewTip = getTipLayout();

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;

			getScreenLayout().addView(mTextViewTip, lp);
		}
		mTextViewTip.setText(tip);
		mTextViewTip.setVisibility(View.VISIBLE);

		if (tipHanlder == null) {
			tipHanlder = getHandler();
		}

		tipHanlder.postDelayed(cancelRunable, displayTime);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (tipHanlder != null) {
			tipHanlder.removeCallbacks(null);
		}
	}

	protected void removeOkTip() {
		// As with removeProgress, a tip that was never shown is inflated only to be hidden, which
		// avoids a null view.
		if (mTextViewTip == null) {
			mTextViewTip = getOkTipLayout();
		}

		mTextViewTip.setVisibility(View.GONE);
	}

	protected void removeTip() {
		if (mTextViewTip == null) {
			mTextViewTip = getTipLayout();
		}

		mTextViewTip.setVisibility(View.GONE);
	}

	/**
	 * 进度展示
	 */
	protected LinearLayout getProgressLayout() {
		// Each call after the first reuses the inflated layout but builds a new GifDrawable from
		// the asset and sets it as the background of the loading image.
		if (mLayoutProgress == null) {

			mLayoutProgress = (LinearLayout) getLayoutInflater().inflate(
					R.layout.new_layout_progress, null);

		}
		GifImageView giv_loading = (GifImageView) mLayoutProgress
				.findViewById(R.id.giv_loading);

		GifDrawable gifFromAssets;
		try {
			gifFromAssets = new GifDrawable(getResources().getAssets(),
					"icon_niudefu_loading.gif");
			if (giv_loading != null) {
				giv_loading.setBackground(gifFromAssets);
			}
		} catch (IOException e) {
			// If the asset cannot be read, the spinner still shows without the animation.
			e.printStackTrace();
		}

		return mLayoutProgress;
	}

	/**
	 * 错误提示显示
	 */
	protected TextView getTipLayout() {
		// mTextViewTip is shared by error and ok tips, so this inflates the error layout only when
		// no tip view is held.
		if (mTextViewTip == null) {
			mTextViewTip = (TextView) getLayoutInflater().inflate(
					R.layout.new_layout_tip, null);
		}

		return mTextViewTip;
	}

	protected TextView getOkTipLayout() {
		// Same field as getTipLayout, so it returns whichever tip view is held, and inflates the
		// ok layout only when the field is null.
		if (mTextViewTip == null) {
			mTextViewTip = (TextView) getLayoutInflater().inflate(
					R.layout.new_layout_ok_tip, null);
		}

		return mTextViewTip;
	}

	/**
	 * A new Handler bound to the looper of the calling thread.
	 */
	private Handler getHandler() {
		return new Handler();
	}

	@Override
	public void onParentActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -11 (exit) and -12 (logout) are set again as this activity's own result before it
		// finishes, so each activity in a stack of these closes in turn back to the first one.
		if (resultCode == -11) {
			UtilLog.i(TAG, "Result Exit");

			setResult(-11);
			finish();
		} else if (resultCode == -12) {
			// logout
			UtilLog.i(TAG, "Result Logout");

			setResult(-12);
			finish();
		}
	}

	/**
	 * 隐藏输入（软键盘）
	 */
	protected void hideInputMethod(View v) {
		if (v != null) {
			// Uses the window token of the given view, and flags 0 asks for an unconditional hide.
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 显示输入（软键盘）
	 */
	protected void showInputMethod(EditText et) {
		if (et != null) {
			et.requestFocus();

			// Focus is requested first, so the soft keyboard has a focused field to attach to.
			InputMethodManager im = (InputMethodManager) et.getContext()
					.getSystemService(INPUT_METHOD_SERVICE);

			im.showSoftInput(et, 0);

		}
	}

	/**
	 * 关闭输出键盘
	 */
	@Override
	public void onSoftKeyBoardHide() {
	}

	/**
	 * 显示输出键盘
	 */
	@Override
	public void onSoftKeyBoardShow() {
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		// Inside a ProfileActivityGroup the group does the logout. Otherwise result -12 is set,
		// and onActivityResult in a calling ProfileActivity passes it on up.
		Activity activity = getParent();
		if (activity != null && activity instanceof ProfileActivityGroup) {
			((ProfileActivityGroup) activity).logout();
		} else {
			setResult(-12);
			finish();
		}
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return boolean
	 */
	@Override
	@Deprecated
	protected boolean isNetworkConnected() {
		boolean result = false;

		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null info, which is read as not connected.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		UtilLog.i(TAG,
				"isNetworkConnected "
						+ (mNetworkInfo == null ? false : mNetworkInfo
								.isAvailable())
						+ "-------------------------------->");

		result = mNetworkInfo != null ? mNetworkInfo.isAvailable() : false;

		return result;
	}

	/**
	 * 判断当前网络是否是WiFi
	 * 
	 * @return boolean
	 */
	@Override
	@Deprecated
	protected boolean isWifiConnected() {
		boolean result = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks the Wi-Fi network type only, so a phone that is also on mobile data gives the
		// Wi-Fi state alone.
		NetworkInfo mWiFiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		UtilLog.i(TAG,
				"isWifiConnected "
						+ (mWiFiNetworkInfo == null ? false : mWiFiNetworkInfo
								.isConnected())
						+ "-------------------------------->");

		result = mWiFiNetworkInfo != null ? mWiFiNetworkInfo.isConnected()
				: false;

		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The custom style is used only for the three ids here; the default branch replaces this
		// dialog with the superclass's.
		Dialog dialog = new Dialog(this, R.style.sharechoice_dialog);

		View dialogView = null;

		switch (id) {
		case DIALOG_STYLE_CONFIRM: {
			dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm,
					null);

			// Tags the buttons with the style id, so the shared click handlers can tell which
			// style sent the click; onPrepareDialog may replace the tag with a caller's value.
			dialogView.findViewById(R.id.tv_dialog_confirm).setTag(
					DIALOG_STYLE_CONFIRM);

			dialog.setContentView(dialogView);
			break;
		}

		case DIALOG_STYLE_VERTICAL_CONFIRM_AND_CANCLE: {
			dialogView = getLayoutInflater().inflate(
					R.layout.dialog_vertical_confirm_and_cancel, null);

			dialogView
					.findViewById(R.id.tv_dialog_confirm)
					.setTag(DIALOG_STYLE_VERTICAL_CONFIRM_AND_CANCLE);
			dialogView
					.findViewById(R.id.tv_dialog_cancel)
					.setTag(DIALOG_STYLE_VERTICAL_CONFIRM_AND_CANCLE);

			dialog.setContentView(dialogView);
			break;
		}
		// Unlike the other two styles, the horizontal style sets no button tags at creation; they
		// are only set in onPrepareDialog.
		case DIALOG_STYLE_HORIZONTAL_CONFIRM_AND_CANCLE: {
			dialogView = getLayoutInflater().inflate(
					R.layout.dialog_horizontal_confirm_and_cancel, null);

			dialog.setContentView(dialogView);
			break;
		}
		default: {
			// Other ids go to the superclass, which may return null.
			dialog = super.onCreateDialog(id);
			break;
		}
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		switch (id) {
		case DIALOG_STYLE_CONFIRM: {
			// Without a content key the dialog keeps the text of its last showing, since
			// showDialog reuses dialogs built earlier.
			if (args != null && args.containsKey("content")) {
				((TextView) dialog.findViewById(R.id.tv_dialog_content))
						.setText(args.getString("content"));

				if (args.containsKey("confirm")) {
					((TextView) dialog.findViewById(R.id.tv_dialog_confirm))
							.setText(args.getString("confirm"));

					// Bundle.getInt returns 0 when tag is missing, so a missing tag sets tag 0
					// here.
					dialog.findViewById(R.id.tv_dialog_confirm).setTag(
							args.getInt("tag"));
				}
			}
			break;
		}
		case DIALOG_STYLE_VERTICAL_CONFIRM_AND_CANCLE: {
			if (args != null && args.containsKey("content")) {
				((TextView) dialog.findViewById(R.id.tv_content))
						.setText(args.getString("content"));

				if (args.containsKey("confirm")) {
					((TextView) dialog.findViewById(R.id.tv_dialog_confirm))
							.setText(args.getString("confirm"));

					// For two-button styles the tags are set only when confirm and cancel are both
					// given; with only confirm, the earlier tags stay.
					if (args.containsKey("cancel")) {
						((TextView) dialog.findViewById(R.id.tv_dialog_cancel))
								.setText(args.getString("cancel"));
						dialog.findViewById(R.id.tv_dialog_confirm).setTag(
								args.getInt("tag"));
						dialog.findViewById(R.id.tv_dialog_cancel).setTag(
								args.getInt("tag"));
					}
				}
			}
			break;
		}
		case DIALOG_STYLE_HORIZONTAL_CONFIRM_AND_CANCLE: {
			if (args != null && args.containsKey("content")) {
				((TextView) dialog.findViewById(R.id.tv_content))
						.setText(args.getString("content"));

				if (args.containsKey("confirm")) {
					((TextView) dialog.findViewById(R.id.tv_dialog_confirm))
							.setText(args.getString("confirm"));

					if (args.containsKey("cancel")) {
						((TextView) dialog.findViewById(R.id.tv_dialog_cancel))
								.setText(args.getString("cancel"));

						dialog.findViewById(R.id.tv_dialog_confirm).setTag(
								args.getInt("tag"));
						dialog.findViewById(R.id.tv_dialog_cancel).setTag(
								args.getInt("tag"));
						dialog.findViewById(
								R.id.dialog_horizontal_confirm_and_cancel)
								.setTag(args.getInt("tag"));
					}
				}
			}
			break;
		}
		default: {
			super.onPrepareDialog(id, dialog, args);
			break;
		}
		}
	}

	/**
	 * Layout onClick targets; each one only dismisses its style, and subclasses that need the
	 * button tag must override them.
	 */
	public void dialogConfirmClick(View v) {
		dismissDialog(DIALOG_STYLE_CONFIRM);
	}

	public void dialogVerticalCancelClick(View v) {
		dismissDialog(DIALOG_STYLE_VERTICAL_CONFIRM_AND_CANCLE);
	}

	public void dialogVerticalConfirmClick(View v) {
		dismissDialog(DIALOG_STYLE_VERTICAL_CONFIRM_AND_CANCLE);
	}

	public void dialogHorizontalConfirmClick(View v) {
		dismissDialog(DIALOG_STYLE_HORIZONTAL_CONFIRM_AND_CANCLE);
	}

	public void dialogHorizontalCancelClick(View v) {
		dismissDialog(DIALOG_STYLE_HORIZONTAL_CONFIRM_AND_CANCLE);
	}

	/**
	 * 获取文本值
	 */
	@Deprecated
	protected String getTextValue(TextView tv) {
		// Returns "" for a null view, so callers can use equals and isEmpty without null checks;
		// the text is trimmed.
		return tv == null ? "" : tv.getText().toString().trim();
	}

	/**
	 * 获取文本值
	 */
	@Deprecated
	protected String getTextValue(int id) {
		View v = findViewById(id);
		// A missing id gives "", and a found view is cast to TextView, so a view of another type
		// throws ClassCastException.
		return v == null ? "" : ((TextView) v).getText().toString().trim();
	}

	/**
	 * 设置文本值
	 */
	@Deprecated
	protected void setTextValue(int id, String text) {
		View v = findViewById(id);
		// A null text is ignored, not written as empty, so the old value stays.
		if (v != null && text != null) {
			setTextValue(v, text);
		}
	}

	/**
	 * 设置文本值
	 */
	@Deprecated
	protected void setTextValue(View v, String text) {
		if (v != null && text != null) {
			((TextView) v).setText(text.toString());
		}
	}

	/**
	 * 设置可见性
	 */
	@Deprecated
	protected void setViewVisibility(int id, int visibility) {
		View v = findViewById(id);
		setViewVisibility(v, visibility);
	}

	/**
	 * 设置可见性
	 */
	@Deprecated
	protected void setViewVisibility(View v, int visibility) {
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	/**
	 * 获取ＫＥＹ．ＶＡＬＵＥ
	 */
	@Deprecated
	protected String getIntentValue(String key) {
		// A missing string extra becomes "".
		String value = getIntent().getStringExtra(key);
		if (value == null) {
			value = "";
		}

		return value;
	}

	/**
	 * 获取bundleName - key - value
	 */
	@Deprecated
	protected String getIntentValueFromBundle(String bundleName, String key) {
		// Both a missing bundle and a missing key give "".
		Bundle bundle = getIntent().getBundleExtra(bundleName);
		String value = null;

		if (bundle == null) {
			value = "";
		} else {
			value = bundle.getString(key);
			if (value == null) {
				value = "";
			}
		}

		return value;
	}

	/**
	 * 获取map value
	 */
	@Deprecated
	protected String getMapValueByKey(Map<String, Object> map, String key) {
		// A null map, a missing key and a null value all give ""; other values are converted with
		// toString and trimmed.
		String result = "";

		if (map == null) {
			result = "";
		} else {
			Object obj = map.get(key);
			result = obj == null ? "" : obj.toString().trim();
		}

		return result;
	}

	/**
	 * 编辑中检查内容有效
	 */
	protected boolean checkContent(LinkedHashMap<String, Object> map) {
		// Each key is a view id in decimal and its value is the toast shown when that view's
		// trimmed text is empty. Key compare holds "idA,idB,message" and checks that the two views
		// match. LinkedHashMap keeps the insertion order, so the checks run in that order and the
		// first failure's message is shown.
		boolean result = false;

		// A null map returns false, but an empty map passes the loop and returns true.
		if (map != null) {
			Set<String> keySet = map.keySet();

			for (String key : keySet) {
				if (key.equals("compare")) {
					String value = getMapValueByKey(map, key);
					// The value is split three times, once per part. With fewer than three
					// comma-separated parts an ArrayIndexOutOfBoundsException is thrown; for
					// example, "12,34,mismatch" compares the views 12 and 34.
					String key1 = value.split(",")[0];
					String key2 = value.split(",")[1];
					String tip = value.split(",")[2];

					String value1 = getTextValue(Integer.parseInt(key1));
					String value2 = getTextValue(Integer.parseInt(key2));
					if (!value1.equals(value2)) {
						ToastUtil.longShow(tip);
						return result;
					}
				} else {
					// A key that is not a number throws NumberFormatException out of this method.
					int id = Integer.parseInt(key);
					String text = getTextValue(id);

					if (TextUtils.isEmpty(text)) {
						ToastUtil.longShow(getMapValueByKey(map, key));
						return result;
					}
				}
			}

			// Reached only when every entry passed.
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	public static void showRepeatLog(Context context,
			FragmentManager fragmentManager, String content) {
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		// firstTime is set only when a dialog is created from null. While the current dialog is
		// neither hidden nor being removed, calls within 1200 ms of that moment are ignored. For
		// example, with the first show at t, a call at t+1000 does nothing, but one at t+1500 adds
		// a new dialog unless the current one is still attached to the given fragment manager.
		// Later calls also pass the time check, because firstTime is not reset.
		if (relogdialog == null) {
			firstTime = System.currentTimeMillis();
			relogdialog = SelvotecRepeatLogDialog.newInstance(bundle);
			fragmentManager
					.beginTransaction()
					.add(relogdialog,
							context.getString(com.suirui.zhumu.R.string.app_name))
					.commitAllowingStateLoss();
			relogdialog.setCancelable(false);
		} else {
			if (!relogdialog.isHidden() && !relogdialog.isRemoving()) {
				long temp = System.currentTimeMillis() - firstTime;
				if (temp > 1200 && relogdialog.getFragmentManager() != fragmentManager) {
					relogdialog = SelvotecRepeatLogDialog.newInstance(bundle);
					fragmentManager
							.beginTransaction()
							.add(relogdialog,
									context.getString(com.suirui.zhumu.R.string.app_name))
							.commitAllowingStateLoss();
					relogdialog.setCancelable(false);
				}
			}
		}
	}

	/**
	 * Clears the static dialog, so the next showRepeatLog call takes the create-from-null branch
	 * and restarts the time window.
	 */
	public static void setRelogdialog() {
		relogdialog = null;
	}

	/**
	 * Works like showRepeatLog, with a fixed button label and a rightTag of notifaction added to
	 * the dialog's arguments.
	 */
	public static void showLogoutDialog(Context context,
			FragmentManager fragmentManager, String content) {
		Bundle bundle = new Bundle();
		bundle.putString("button", "我知道了");
		bundle.putString("rightTag", "notifaction");
		bundle.putString("content", content);

		if (logoutdialog == null) {
			// Shares firstTime with showRepeatLog, so showing this dialog also restarts the
			// repeat-login window.
			firstTime = System.currentTimeMillis();
			logoutdialog = SelvotecLogoutDialog.newInstance(bundle);
			fragmentManager
					.beginTransaction()
					.add(logoutdialog,
							context.getString(com.suirui.zhumu.R.string.app_name))
					.commitAllowingStateLoss();
			logoutdialog.setCancelable(false);
			UtilLog.e(local_tag, "--------if--------logoutdialog.isHidden()----------"
					+ logoutdialog.isHidden());
			UtilLog.e(local_tag, "--------if ------logoutdialog.isRemoving()----------"
					+ logoutdialog.isRemoving());
			UtilLog.e(local_tag, "--------if ------logoutdialog.isVisible()----------"
					+ logoutdialog.isVisible());
		} else {
			// The same gate as in showRepeatLog: a new dialog only when the current one is neither
			// hidden nor being removed, more than 1200 ms have passed, and it belongs to a
			// different fragment manager.
			if (!logoutdialog.isHidden() && !logoutdialog.isRemoving()) {
				long temp = System.currentTimeMillis() - firstTime;
				UtilLog.e(local_tag, "--------else ------logoutdialog.isRemoving()----------"
						+ logoutdialog.isRemoving());
				UtilLog.e(local_tag, "--------else ------logoutdialog.isVisible()----------"
						+ logoutdialog.isVisible());
				UtilLog.e(local_tag, "--------else ------logoutdialog.isHidden()----------"
						+ logoutdialog.isHidden());
				UtilLog.e(local_tag, "--------else ------temp----------" + temp);
				if (temp > 1200 && logoutdialog.getFragmentManager() != fragmentManager) {
					UtilLog.e(local_tag, "--------else ------temp-1200---------"
							+ temp);
					logoutdialog = SelvotecLogoutDialog.newInstance(bundle);
					fragmentManager
							.beginTransaction()
							.add(logoutdialog,
									context.getString(com.suirui.zhumu.R.string.app_name))
							.commitAllowingStateLoss();
					logoutdialog.setCancelable(false);
				}
			}
		}
	}

	public void logoutfordoctor(View v) {
		logoutfordoctor();
	}

	public void logoutfordoctor() {
		// Removes the value stored under SHARE_FILE_MIMA, so onRestart will no longer open the
		// privacy-password screen. Result -11 is set but this activity does not finish here.
		ShareData.removePHONEDATE(this, "SHARE_FILE_MIMA");
		setResult(-11);
		// The re-login itself is handed to MyUserLogListener.
		MyUserLogListener listener = new MyUserLogListener();
		listener.reLogin();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag is cleared before the stored value is checked, so only one restart per setting
		// can open the password screen, even when nothing is stored.
		if (CommonConst.STATE_APPLICATION_OPEN_PWD) {
			CommonConst.STATE_APPLICATION_OPEN_PWD = false;
			// Only a non-empty value stored under SHARE_FILE_MIMA opens PrivacyPasswordAcitvity,
			// with state 1.
			if (!"".equals(ShareData
					.getPHONEDATE(this, "SHARE_FILE_MIMA"))) {
				Intent intent = new Intent(ProfileActivity.this,
						PrivacyPasswordAcitvity.class);
				intent.putExtra("state", 1);
				startActivity(intent);
			}
		}
	}
}
