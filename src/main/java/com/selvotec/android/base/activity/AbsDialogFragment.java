/*
 * Base dialog fragment that builds its own Dialog from a subclass layout, routes the back key to
 * onKeyBack and hands the content view to init. On start the window is stretched to full width
 * unless isOpenFull returns false. On pause the dialog is dismissed when isCloseDialog allows, and
 * EventBus is unregistered when isEventBus opted in. Three show methods add the fragment under
 * getDialogTag; they differ in which manager they use and in whether an existing fragment with
 * that tag is kept or replaced.
 */
package com.selvotec.android.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.base.BlurDialogFragment;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import de.greenrobot.event.EventBus;

/**
 * 支持完全自定义Dialog样式创建方法创建Dialog
 *
 * <p/>
 * 调用showNewD()会移除一个已在FragmentTransaction中的 和添加新的
 *
 * <p/>
 * 支持在onPause()中{@link #isCloseDialog()}返回true时自动关闭Dialog
 */
public abstract class AbsDialogFragment extends BlurDialogFragment {
	protected String TAG = AbsDialogFragment.class.getSimpleName();

	private Dialog dialog;
	private View mContentView;

	protected abstract String getDialogTag();

	protected abstract int getLayout();

	protected abstract void init(Bundle savedInstanceState, View view);

	protected abstract boolean onKeyBack();

	protected boolean isOpenFull() {
		return true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		/*
		 * 创建Dialog并设置样式主题
		 */
		dialog = new Dialog(getActivity(), R.style.dialog_loading);
		// Inflated without a parent and kept so that onActivityCreated can pass it to init.
		mContentView = getActivity().getLayoutInflater().inflate(getLayout(),
				null);
		dialog.setContentView(mContentView);
		// Touches outside don't cancel the dialog; back-key handling is left to onKeyBack, wired
		// in onActivityCreated.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {// 按下返回键
					// Only the key-down of back is passed on; returning true consumes the press,
					// and false leaves it to the dialog's default handling.
					return onKeyBack();
				} else {// 其他按键不处理
					return false;
				}
			}
		});
		init(savedInstanceState, mContentView);
	}

	@Override
	public Context getContext() {
		// Requires the host to be an AbsBaseActivity; with any other activity this cast fails.
		return ((AbsBaseActivity) getActivity()).getContext();
	}

	@Override
	public void onStart() {
		super.onStart();
		// super.onStart runs first, so the dialog window exists before its size is changed.
		if (getActivity() != null && !getActivity().isFinishing() && isOpenFull()) {
			setProperty();
		}
	}

	/**
	 * 当前dialog view 是否关闭
	 * 
	 * @return 默认在onpause生命周期中关闭Dialog, true需要关闭,false 不关闭
	 */
	public boolean isCloseDialog() {
		return true;
	}

	public void setProperty() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		Dialog dialog = getDialog();
		if (dialog != null) {
			WindowManager.LayoutParams params = getDialog().getWindow()
					.getAttributes();
			// Width MATCH_PARENT and height WRAP_CONTENT, written back into the window attributes.
			params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}

	protected FragmentManager getSupportManager() {
		return getActivity().getSupportFragmentManager();
	}

	protected boolean isEventBus() {
		return false;
	}

	public void eventPost(IBaseEvent event) {
		if (event != null) {
			EventBus.getDefault().post(event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isEventBus()) {
			// Registered in onResume and unregistered in onPause, so events arrive only while the
			// dialog is resumed; isEventBus must return the same value at both points.
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissed only when the dialog exists and is currently showing.
		if (isCloseDialog() && getDialog() != null && getDialog().isShowing()) {
			getDialog().dismiss();
		}
		if (isEventBus()) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void showD() {
		String dialogTag = getDialogTag();
		FragmentManager supportFragmentManager = HelperFactory.getInstance()
				.getTopActivity().getSupportFragmentManager();
		FragmentTransaction beginTransaction = supportFragmentManager
				.beginTransaction();
		Fragment findFragment = supportFragmentManager
				.findFragmentByTag(dialogTag);
		UtilLog.i("****************"
				+ HelperFactory.getInstance().getTopActivity().toString());
		// Adds only when no fragment has this tag or the tagged one is not added, so a second call
		// while it is showing does nothing. commitAllowingStateLoss avoids the exception after
		// state is saved, at the cost that the add may be lost; other failures are logged.
		if (findFragment == null || !findFragment.isAdded()) {
			beginTransaction.add(this, dialogTag);
			try{

				beginTransaction.commitAllowingStateLoss();
			}catch(Exception e){
				UtilLog.e("selvotec_error:" , e.getMessage());
			}
		}
	}

	public void showNewD() {
		String dialogTag = getDialogTag();
		// Uses the activity that HelperFactory reports as topmost rather than this fragment's own
		// host.
		FragmentManager supportFragmentManager = HelperFactory.getInstance()
				.getTopActivity().getSupportFragmentManager();
		FragmentTransaction beginTransaction = supportFragmentManager
				.beginTransaction();
		Fragment findFragment = supportFragmentManager
				.findFragmentByTag(dialogTag);
		// Replaces any added fragment with the same tag in a single transaction; unlike showD,
		// commit exceptions here are not caught.
		if (findFragment != null && findFragment.isAdded()) {
			beginTransaction.remove(findFragment);
		}
		beginTransaction.add(this, dialogTag);

		beginTransaction.commitAllowingStateLoss();
	}

	public boolean isShowing() {
		if (getActivity() != null) {
			FragmentManager supportFragmentManager = getActivity()
					.getSupportFragmentManager();
			Fragment findFragmentByTag = supportFragmentManager
					.findFragmentByTag(getDialogTag());
			// True whenever a fragment with this tag is in the host's manager, even if it is
			// another instance or its dialog is hidden.
			if (findFragmentByTag != null) {
				return true;
			}
		}

		return false;
	}

	public void showD(FragmentManager supportFragmentManager) {
		// Skips when this instance is already added; any fragment with the same tag is removed
		// rather than kept.
		if (supportFragmentManager != null && !isAdded()) {
			String dialogTag = getDialogTag();
			FragmentTransaction beginTransaction = supportFragmentManager
					.beginTransaction();
			Fragment findFragment = supportFragmentManager
					.findFragmentByTag(dialogTag);
			if (findFragment != null) {
				beginTransaction.remove(findFragment);
			}
			beginTransaction.add(this, dialogTag);
			try{
				beginTransaction.commitAllowingStateLoss();
				// Runs the transaction immediately, so the fragment is added by the time showD
				// returns.
				supportFragmentManager.executePendingTransactions();
			}catch(Exception e){
				UtilLog.e("selvotec_error:" , e.getMessage());
			}
		}
	}
}
