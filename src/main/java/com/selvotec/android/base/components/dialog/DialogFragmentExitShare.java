/*
 * Two-button fragment dialog built from the exit-share layout. init binds the left and right views
 * and sends both clicks to the IDialog set with setDOnClick, which must be set before a button is
 * tapped. The back key is not passed on: onKeyBack always answers false.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patients.DoctorShare;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentExitShare extends AbsDialogFragment implements View.OnClickListener {

	@InjectView(R.id.dialog_edit_left)
	public TextView dialogLeft;
	@InjectView(R.id.dialog_edit_right)
	public TextView dialogRight;
	IDialog iDialog;
	private DoctorShare doctorShare;

	/**
	 * getDialogTag returns this public field, so a caller can change the tag by assigning it; it
	 * defaults to "DialogFragmentExitShare".
	 */
	public String TAG = "DialogFragmentExitShare";

	@Override
	protected int getLayout() {
		return R.layout.a_dialog_exit_share;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this,contentView);
		dialogLeft.setOnClickListener(this);
		dialogRight.setOnClickListener(this);
	}

	public DialogFragmentExitShare setDOnClick(IDialog iDialog) {
		this.iDialog = iDialog;
		return this;
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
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
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogFragmentExitShare",
				"onClick", "onClick(Landroid/view/View;)V");
		// Both buttons share this handler, so the IDialog tells them apart by the clicked view's
		// id.
		iDialog.onClickButton(view);
	}
}
