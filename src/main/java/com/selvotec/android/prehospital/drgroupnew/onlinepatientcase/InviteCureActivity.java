/*
 * Hosts the invite-cure fragment under an action bar whose right button calls the fragment's
 * connect and whose left button, like Back, asks for confirmation before closing. Callers open it
 * through startInviteCureActivity, which passes the case id as the "patientCaseId" extra.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

public class InviteCureActivity extends AbsPreBaseActivity {
	InviteCureFragment fragment;
	SimpleDialog simpleDialog;

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_invitecure;
	}

	@Override
	protected void init() {
		// The fragment is found in the inflated layout by id; onActionBarRight relies on init
		// having set this field.
		fragment = (InviteCureFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_invitecure);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.pre_drgroup_invite_cure_title);
	}

	@Override
	protected Object getActionBarRightValue() {
		return getString(R.string.pre_drgroup_send);
	}

	@Override
	protected String getActionBarLeftTitle() {
		return getString(R.string.pre_drgroup_cancel);
	}

	@Override
	protected void onActionBarLeft(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes right away: button 1, with the cancel label, only dismisses the
		// dialog, and button 2, with the confirm label, finishes.
		simpleDialog = SimpleDialog
				.getDialog(this)
				.setCotnentText(
						getString(R.string.pre_drgroup_add_patient_course_dialog_content))
				.setButton1Text(getString(R.string.pre_drgroup_dialog_cancel))
				.setButton2Text(getString(R.string.pre_drgroup_dialog_confirm))
				.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

					@Override
					public void onButton1Click() {
						simpleDialog.dismissDialog();
					}

					@Override
					public void onButton2Click() {
						finish();
					}
				});
		simpleDialog.showDialog();
	}

	@Override
	protected void onActionBarRight(View v) {
		super.onActionBarRight(v);
		// Runs the base action-bar handling first, then lets the fragment send.
		fragment.connect();
	}

	public static void startInviteCureActivity(Activity activity,
			String patientCaseId) {
		Intent intent = new Intent(activity, InviteCureActivity.class);
		// The started activity reads the case id under this key.
		intent.putExtra("patientCaseId", patientCaseId);
		activity.startActivity(intent);
	}
}
