/*
 * Shows a dialog fragment with a message supplied by the caller and two buttons. The left button
 * starts the login flow through MyUserLogListener. The right button sends a re-login request
 * through the API helper and starts that flow only if the reply does not match the current user. A
 * static flag stops a second copy from being shown until the current one is dismissed.
 */
package com.selvotec.android.base.components.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.login.ReLoginAPI;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.List;

public class DialogOffLineNotification extends AbsDialogFragment {
	public static final String TAG = "DialogOffLineNotification";
	private String mContent;
	/**
	 * Shared by all instances. It is true from showD() until onDismiss, so a showD() call made
	 * while one dialog is up does nothing.
	 */
	private static boolean isShow = false;
	@InjectView(R.id.tv_content)
	TextView tvContent;

	@Override
	protected int getLayout() {
		return R.layout.a_dialog_off_line_notification;
	}

	@Override
	protected void init(Bundle savedInstanceState, View rootView) {
		ButterKnife.inject(this, rootView);
		// mContent is read here, so setContent must be called before the dialog is shown.
		tvContent.setText(mContent);
		rootView.findViewById(R.id.tv_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/base/components/dialog/DialogOffLineNotification$1", "onClick",
								"onClick(Landroid/view/View;)V");
						new MyUserLogListener().reLogin();
						dismiss();
					}
				});
		rootView.findViewById(R.id.tv_right).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/base/components/dialog/DialogOffLineNotification$2", "onClick",
								"onClick(Landroid/view/View;)V");
						// The dialog closes as soon as the request is queued, without waiting for
						// the response.
						loginAgain();
						dismiss();
					}
				});
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}

	public AbsDialogFragment setContent(String str) {
		mContent = str;
		return this;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	protected boolean onKeyBack() {
		return true;
	}

	@Override
	public void showD() {
		if (!isShow) {
			isShow = true;
			super.showD();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		isShow = false;
		super.onDismiss(dialog);
	}

	/**
	 * 用户自动登录
	 */
	public void loginAgain() {
		// Sends a re-login request. On success, a null user or a user id different from the
		// current User's starts the full login flow. Errors are only logged.
		ReLoginAPI.ReLoginRequest request = new ReLoginAPI.ReLoginRequest() {
		};

		ReLoginAPI.ReLoginResponse response = new ReLoginAPI.ReLoginResponse() {

			@Override
			public void onSuccess(ReLoginAPI.User user) {
				if (user == null
						|| User.getInstance().getUserId() != user.content.userId) {
					new MyUserLogListener().reLogin();
				}
			}

			@Override
			public void onError(int errorCode, String errorDescription) {
				UtilLog.i("auto login-->errorCode:" + errorCode + ",msg:"
						+ errorDescription);
			}
		};
		HelperFactory.getInstance().getAPIHelper().putAPI(request, response);
	}
}
