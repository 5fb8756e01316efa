/*
 * Builds a title-less number-entry dialog in code and hands its two buttons to the hosting page.
 * When the host is NetCaseSetActivity or NetCaseSetShowActivity, confirm and cancel call the
 * host's onConfirm(View) or onCancel(View). The host then reads the text with getDialogContent()
 * and closes the dialog with disMissDialog(). mEtNum exists only after onCreateDialog, so reading
 * before the dialog is built gives an empty string. Under any other host, cancel just dismisses
 * and confirm does nothing.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日接诊人数选“其他”时弹出的输入框：输入一个数字，
 * “确定”“取消”交给所在页面的 onConfirm(View) / onCancel(View) 处理（页面校验后调用
 * {@link #getDialogContent()}、{@link #disMissDialog()}）
 */
public class DialogCaseSetNum extends DialogFragment {

	/**
	 * Set only in onCreateDialog, so it stays null until the dialog is built; getDialogContent
	 * checks for that.
	 */
	private EditText mEtNum;

	public static DialogCaseSetNum newInstance() {
		return new DialogCaseSetNum();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity activity = getActivity();
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// 16dp converted to pixels for the current screen density, e.g. 32 px at density 2.0, and
		// used on all four sides.
		int padding = dp(16);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		TextView tvTitle = new TextView(activity);
		tvTitle.setText("请输入每日限制人数（1-50）");
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		root.addView(tvTitle);

		mEtNum = new EditText(activity);
		// The number input class brings up a numeric keyboard; the 1-50 range in the title is not
		// checked anywhere in this class.
		mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEtNum.setSingleLine(true);
		root.addView(mEtNum, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.END);
		Button btnCancel = new Button(activity);
		btnCancel.setText("取消");
		Button btnConfirm = new Button(activity);
		btnConfirm.setText("确定");
		buttons.addView(btnCancel);
		buttons.addView(btnConfirm);
		root.addView(buttons);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click first reports the view and a fixed class and method label to
				// MobileDispatcher, then picks the handler by the host activity's type.
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/DialogCaseSetNum$1", "onClick",
						"onClick(Landroid/view/View;)V");
				Activity host = getActivity();
				if (host instanceof NetCaseSetActivity) {
					((NetCaseSetActivity) host).onCancel(v);
				} else if (host instanceof NetCaseSetShowActivity) {
					((NetCaseSetShowActivity) host).onCancel(v);
				} else {
					// Fallback so the dialog can still be closed under a host that has no
					// onCancel.
					disMissDialog();
				}
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/netcase/DialogCaseSetNum$2", "onClick",
						"onClick(Landroid/view/View;)V");
				// There is no fallback here: under any other host the confirm button leaves the
				// dialog open.
				Activity host = getActivity();
				if (host instanceof NetCaseSetActivity) {
					((NetCaseSetActivity) host).onConfirm(v);
				} else if (host instanceof NetCaseSetShowActivity) {
					((NetCaseSetShowActivity) host).onConfirm(v);
				}
			}
		});

		dialog.setContentView(root);
		return dialog;
	}

	private int dp(int value) {
		// Converts density-independent pixels to pixels; the int cast truncates the fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * 输入框中的文字（去掉首尾空格），未显示时为空串
	 */
	public String getDialogContent() {
		if (mEtNum == null) {
			return "";
		}
		return mEtNum.getText().toString().trim();
	}

	/**
	 * 关闭输入框，返回关闭前输入的文字
	 */
	public String disMissDialog() {
		// The text is captured first, so the caller gets what was typed at the moment the dialog
		// closed.
		String content = getDialogContent();
		// Allowing state loss lets the close go through even after the host has saved its instance
		// state, where a plain dismiss would throw.
		dismissAllowingStateLoss();
		return content;
	}
}
