/*
 * Each show overload fills a fresh Bundle under fixed keys (title, content, left, right, leftTag,
 * rightTag) and builds a SelvotecDialog from it. While the activity is still alive, it then adds
 * the dialog as a fragment through the host's support fragment manager. Shorter overloads fill
 * omitted labels from string resources: the left label falls back to the cancel text. The two- and
 * three-argument forms also put the confirm text on the right and store no leftTag. The newest
 * dialog is kept in mDialog so that dismiss can close it.
 */
package com.selvotec.android.posttreatment.flow.util;

import android.app.Activity;
import android.os.Bundle;

import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.suirui.zhumu.R;

/**
 * Builds a SelvotecDialog from a Bundle of labels and tags and attaches it only to a
 * FlowDetailActivity or SchemeFlowDetailActivity; other hosts silently get no dialog.
 */
public class DialogUtil {

	protected SelvotecDialogNotifaction mVoiceDialog;
	private Activity mActivity;
	private Bundle mBundle;
	/**
	 * Replaced on every show call, so dismiss only reaches the most recently created dialog;
	 * earlier ones stay attached.
	 */
	private SelvotecDialog mDialog;

	public DialogUtil(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Inlines the same attach logic as activityAddDialog.
	 */
	public void show(String title, String content, String left, String right, String leftTag, String rightTag) {
		mBundle = new Bundle();
		mBundle.putString("title", title);
		mBundle.putString("content", content);
		mBundle.putString("left", left);
		mBundle.putString("right", right);
		mBundle.putString("leftTag", leftTag);
		mBundle.putString("rightTag", rightTag);
		mDialog = SelvotecDialog.newInstance(mBundle);
		// When the activity is finishing, the dialog is still built and stored in mDialog but
		// never attached, so a later dismiss targets a dialog that was never shown.
		if (mActivity != null && !mActivity.isFinishing()) {
			if (mActivity instanceof FlowDetailActivity) {
				((FlowDetailActivity) mActivity).getSupportFragmentManager()
						.beginTransaction().add(mDialog, "")
						.commitAllowingStateLoss();
			} else if (mActivity instanceof SchemeFlowDetailActivity) {
				((SchemeFlowDetailActivity) mActivity).getSupportFragmentManager()
						.beginTransaction().add(mDialog, "")
						.commitAllowingStateLoss();
			}
		}
	}

	public void show(String title, String content, String right, String leftTag, String rightTag) {
		mBundle = new Bundle();
		mBundle.putString("title", title);
		mBundle.putString("content", content);
		mBundle.putString("left", mActivity.getString(R.string.cancel));
		mBundle.putString("right", right);
		mBundle.putString("leftTag", leftTag);
		mBundle.putString("rightTag", rightTag);
		mDialog = SelvotecDialog.newInstance(mBundle);
		if (mActivity != null && !mActivity.isFinishing()) {
			activityAddDialog();
		}
	}

	public void show(String title, String content, String right, String rightTag) {
		mBundle = new Bundle();
		mBundle.putString("title", title);
		mBundle.putString("content", content);
		mBundle.putString("left", mActivity.getString(R.string.cancel));
		mBundle.putString("right", right);
		mBundle.putString("rightTag", rightTag);
		mDialog = SelvotecDialog.newInstance(mBundle);
		if (mActivity != null && !mActivity.isFinishing()) {
			activityAddDialog();
		}
	}

	public void show(String title, String content, String rightTag) {
		mBundle = new Bundle();
		mBundle.putString("title", title);
		mBundle.putString("content", content);
		mBundle.putString("left", mActivity.getString(R.string.cancel));
		mBundle.putString("right",
				mActivity.getString(com.selvotec.android.doctor.R.string.confirm));
		mBundle.putString("rightTag", rightTag);
		mDialog = SelvotecDialog.newInstance(mBundle);
		if (mActivity != null && !mActivity.isFinishing()) {
			activityAddDialog();
		}
	}
	
	/**
	 * Uses a fixed literal title instead of a caller-supplied one.
	 */
	public void show(String content, String rightTag) {
		mBundle = new Bundle();
		mBundle.putString("title", "提示");
		mBundle.putString("content", content);
		mBundle.putString("left", mActivity.getString(R.string.cancel));
		mBundle.putString("right",
				mActivity.getString(com.selvotec.android.doctor.R.string.confirm));
		mBundle.putString("rightTag", rightTag);
		mDialog = SelvotecDialog.newInstance(mBundle);
		if (mActivity != null && !mActivity.isFinishing()) {
			activityAddDialog();
		}
	}

	/**
	 * Does nothing before the first show call; otherwise it forwards to the stored dialog whether
	 * or not it was attached.
	 */
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * commitAllowingStateLoss lets the transaction go through even after the activity has saved
	 * its state, where a plain commit would throw IllegalStateException; the cost is that the
	 * dialog may not come back after the activity is recreated. Dialogs are added with an empty
	 * tag, so they cannot be found by tag later. Only the two detail activities are handled; any
	 * other Activity gets no dialog.
	 */
	private void activityAddDialog() {
		if (mActivity instanceof FlowDetailActivity) {
			((FlowDetailActivity) mActivity).getSupportFragmentManager()
					.beginTransaction().add(mDialog, "")
					.commitAllowingStateLoss();
		} else if (mActivity instanceof SchemeFlowDetailActivity) {
			((SchemeFlowDetailActivity) mActivity).getSupportFragmentManager()
					.beginTransaction().add(mDialog, "")
					.commitAllowingStateLoss();
		}
	}
}
