/*
 * Dialog with a title, content and up to two buttons, whose texts are set through chained setters
 * before it is shown; clicks and the back key go to an IDialog. A state field guards show, dismiss
 * and destroy, so repeated calls do nothing. A show requested while a close is still pending is
 * replayed once the old instance is destroyed. Destroying the dialog while it is still showing
 * stops the sync helper. An optional listener passed to closeDialog runs at the end of onDestroy.
 */
package com.selvotec.android.doctor.async;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SynDialogAsk extends AbsDialogFragment implements
		View.OnClickListener {

	interface DialogOnResumeListener {
		public void OnResume();
	}

	interface DialogOnDestroyListener {
		public void OnDestroy();
	}

	/**
	 * Values for State, where 0 means the dialog has never been shown.
	 */
	private final int SHOWING = 4;
	private final int CLOSED = 1;
	private final int DESTROED = 2;
	private final int PREPARE = 3;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SaveInstanceState", true);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // A recreated instance is marked CLOSED and dismissed through the parent dismiss on the
	    // next resume, so its onDestroy does not stop sync.
	    if (savedInstanceState != null) {
			Boolean isSave = savedInstanceState.getBoolean("SaveInstanceState");
			if (isSave == null || !isSave)
				return;
			State = CLOSED;
			mDialogOnResumeListener = new DialogOnResumeListener() {
				@Override
				public void OnResume() {
					SynDialogAsk.super.dismiss();
				}
			};
		}
	}
	
	DialogOnResumeListener mDialogOnResumeListener;
	DialogOnDestroyListener mDialogOnDestroyListener;

	@Override
	public void onResume() {
		super.onResume();
		if(mDialogOnResumeListener != null)
			mDialogOnResumeListener.OnResume();
	}

	private int State = 0;

	@InjectView(R.id.dialog_syn_title)
	TextView dialog_syn_title;
	@InjectView(R.id.dialog_syn_content)
	TextView dialog_syn_content;
	@InjectView(R.id.dialog_syn_left)
	TextView dialog_syn_left;
	@InjectView(R.id.dialog_syn_right)
	TextView dialog_syn_right;

	SpannableStringBuilder content;
	String title, btn_left, btn_right;
	private FragmentActivity topActivity;

	@Override
	protected int getLayout() {
		return R.layout.a_dialog_syn_ask;
	}

	/**
	 * Only the texts that were set are shown and given click handling. setClickable needs the
	 * views bound here, so it cannot run before init.
	 */
	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		if (title != null) {
			dialog_syn_title.setText(title);
			dialog_syn_title.setVisibility(View.VISIBLE);
		}
		if (content != null) {
			dialog_syn_content.setText(content);
			dialog_syn_content.setVisibility(View.VISIBLE);
		}
		if (btn_left != null) {
			dialog_syn_left.setText(btn_left);
			dialog_syn_left.setVisibility(View.VISIBLE);
			dialog_syn_left.setOnClickListener(this);
		}
		if (btn_right != null) {
			dialog_syn_right.setText(btn_right);
			dialog_syn_right.setVisibility(View.VISIBLE);
			dialog_syn_right.setOnClickListener(this);
		}
		setClickable(true);
	}

	IDialog iDialog;

	public SynDialogAsk setDOnClick(IDialog iDialog) {
		this.iDialog = iDialog;
		return this;
	}

	/**
	 * Clears any earlier destroy listener so that it does not fire for this close.
	 */
	public void closeDialog() {
		mDialogOnDestroyListener = null;
		dismiss();
	}

	public void closeDialog(DialogOnDestroyListener mDialogOnDestroyListener) {
		this.mDialogOnDestroyListener = mDialogOnDestroyListener;
		dismiss();
	}

	@Override
	public void dismiss() {
		// Only a showing dialog closes. The fragment is dismissed only while its host activity is
		// still alive; otherwise just the state changes.
		if (State != SHOWING)
			return;
		State = CLOSED;
		if (topActivity != null && !topActivity.isFinishing())
			dismissAllowingStateLoss();
	}

	public SynDialogAsk setButtonOne(String buttonOne) {
		btn_left = buttonOne;
		return this;
	}

	public SynDialogAsk setButtonTwo(String buttonTwo) {
		btn_right = buttonTwo;
		return this;
	}

	public SynDialogAsk setDTitle(String title) {
		this.title = title;
		return this;
	}

	public SynDialogAsk setDContent(SpannableStringBuilder content) {
		this.content = content;
		return this;
	}

	/**
	 * Wraps plain text so that both setters store the same type.
	 */
	public SynDialogAsk setDContent(String content) {
		this.content = new SpannableStringBuilder(content);
		return this;
	}

	public void setClickable(boolean bool) {
		dialog_syn_right.setClickable(bool);
		dialog_syn_left.setClickable(bool);
	}

	/**
	 * Requires setDOnClick to have been called first, because clicks and back presses both go to
	 * that IDialog.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		iDialog.onClickButton(v);
	}

	@Override
	protected boolean onKeyBack() {
		return iDialog.onKeyBack();
	}

	@Override
	protected String getDialogTag() {
		return null;
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}

	@Override
	public boolean isCloseDialog() {
		return false;
	}

	@Override
	public void showD() {
		// From 0 or DESTROED, the dialog is added to the current top activity unless a fragment
		// under its tag is already added. From CLOSED it becomes PREPARE, and onDestroy shows it
		// again: show, closeDialog, then show before destruction goes SHOWING, CLOSED, PREPARE,
		// and onDestroy sets DESTROED and calls this method, ending in SHOWING.
		switch (this.State) {
		case 0:
		case DESTROED:
			this.State = SHOWING;
			String tag = getDialogTag();
			topActivity = HelperFactory.getInstance().getTopActivity();
			FragmentManager fragmentManager = topActivity
					.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			Fragment fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment == null || !fragment.isAdded()) {
				fragmentTransaction.add(this, tag);
				fragmentTransaction.commitAllowingStateLoss();
			}
			break;
		case CLOSED:
			this.State = PREPARE;
			// 使这个类在Dialog关闭之后仍然处于活动状态
			break;
		default:// :SHOWING
		}
	}

	/**
	 * Follows the same state rules but uses the given activity and the parent showD with that
	 * activity's fragment manager.
	 */
	public void showD(FragmentActivity activity) {
		topActivity = activity;
		switch (this.State) {
		case 0:
		case DESTROED:
			this.State = SHOWING;
			super.showD(topActivity.getSupportFragmentManager());
			break;
		case CLOSED:
			this.State = PREPARE;
			// 使这个类在Dialog关闭之后仍然处于活动状态
			break;
		default:// :SHOWING
		}
	}

	@Override
	public void onDestroy() {
		// Each handled state ends in DESTROED, and the destroy listener runs after any reshow
		// started by the PREPARE case.
		switch (this.State) {
		case CLOSED:
			State = DESTROED;
			super.onDestroy();
			break;
		case PREPARE:
			State = DESTROED;
			super.onDestroy();
			showD();
			break;
		// Reaching onDestroy while still SHOWING means the dialog went away without dismiss, so
		// the running sync is stopped.
		case SHOWING:
			State = DESTROED;
			HelperFactory.getInstance().getSynHelper().stopSyn(); // for 更新数据时关闭Dialog
			super.onDestroy();
			break;
		}
		if(mDialogOnDestroyListener != null)
			mDialogOnDestroyListener.OnDestroy();
	}
}
