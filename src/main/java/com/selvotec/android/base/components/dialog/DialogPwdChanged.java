/*
 * Shows a dialog fragment with a single button that starts the login flow through
 * MyUserLogListener and then closes the dialog.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;

import java.util.ArrayList;
import java.util.List;

public class DialogPwdChanged extends AbsDialogFragment {
	public static final String TAG = "DialogPwdChanged";

	@Override
	protected int getLayout() {
		return R.layout.a_dialog_logout_notification;
	}

	@Override
	protected void init(Bundle savedInstanceState, View rootView) {
		ButterKnife.inject(this, rootView);
		rootView.findViewById(R.id.tv_right).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogPwdChanged$1",
								"onClick", "onClick(Landroid/view/View;)V");
						new MyUserLogListener().reLogin();
						dismiss();
					}
				});
		// Made non-cancelable, so the back key and touches outside do not close it; the button is
		// the only way out.
		setCancelable(false);
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}

	@Override
	protected boolean onKeyBack() {
		return true;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}
}
