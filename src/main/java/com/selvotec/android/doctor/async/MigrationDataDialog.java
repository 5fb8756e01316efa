/*
 * Full-screen dialog, shown while data is migrated, that blocks the back key. showD and
 * closeDialog track whether it is showing, and if it is destroyed while still showing it stops the
 * sync helper. When it is rebuilt from saved state it does not stay up: the saved flag arms a
 * listener that dismisses it on the next resume.
 */
package com.selvotec.android.doctor.async;

import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class MigrationDataDialog extends AbsDialogFragment implements View.OnClickListener {

	private boolean isShowing;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SaveInstanceState", true);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // The flag written in onSaveInstanceState marks a recreated instance, which is closed
	    // through the parent dismiss rather than through this class's override.
	    if (savedInstanceState != null) {
			Boolean isSave = savedInstanceState.getBoolean("SaveInstanceState");
			if (isSave == null || !isSave)
				return;
			mDialogOnResumeListener = new DialogOnResumeListener() {
				@Override
				public void OnResume() {
					MigrationDataDialog.super.dismiss();
				}
			};
		}
	}
	
	DialogOnResumeListener mDialogOnResumeListener;
	
	@Override
	public void onResume() {
		super.onResume();
		if(mDialogOnResumeListener != null)
			mDialogOnResumeListener.OnResume();
	}

	@Override
	protected int getLayout() {
		return R.layout.a_dialog_migrationd;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
	}

	/**
	 * Does nothing unless showD ran; clearing the flag here means the later onDestroy does not
	 * stop sync.
	 */
	public void closeDialog() {
		if (!isShowing)
			return;
		dismiss();
		isShowing = false;
	}

	@Override
	public void dismiss() {
		// Lets the dialog be dismissed after the host has saved its state without the state-loss
		// exception.
		dismissAllowingStateLoss();
	}

	@Override
	protected boolean onKeyBack() {
		// 拦截返回键
		return true;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	protected boolean isOpenFull() {
		return true;
	}

	@Override
	public boolean isCloseDialog() {
		// 是否阻止dialog关闭默认方法
		return false;
	}

	@Override
	public void showD() {
		super.showD();
		isShowing = true;
	}

	@Override
	public void onDestroy() {
		if(isShowing){
			isShowing = false;
			HelperFactory.getInstance().getSynHelper().stopSyn();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}

	interface DialogOnResumeListener {
		public void OnResume();
	}
}
