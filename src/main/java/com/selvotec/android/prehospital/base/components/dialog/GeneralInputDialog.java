/*
 * Shows a titled dialog with one text field and cancel and confirm labels, built in steps. The
 * constructor captures the display, builder() inflates the layout and creates the Dialog, the
 * chained setters fill in text and attach click handlers, and show() opens the dialog with the
 * soft keyboard. builder() must run before any setter or show(), because those use the views and
 * the dialog it assigns. Every click handler hides the soft keyboard for the text field and then
 * dismisses the dialog, and the confirm handler that takes a TextView also copies the trimmed
 * input into it.
 */
package com.selvotec.android.prehospital.base.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.activity.AddMedicalActivity;
import com.selvotec.android.onlineprescribe.activity.MedicalSearchFragment;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneralInputDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView tvCancel, tvConfirm;
	private TextView title;
	private Display display;
	private EditText etContent;

	/**
	 * Keeps the display only to size the panel in builder(); the context must also be an Activity,
	 * because show() casts it.
	 */
	public GeneralInputDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public GeneralInputDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.general_title_input_dialog, null);

		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		title = (TextView) view.findViewById(R.id.tv_title);
		tvCancel = (TextView) view.findViewById(R.id.tv_left);
		tvConfirm = (TextView) view.findViewById(R.id.tv_right);
		etContent = (EditText) view.findViewById(R.id.et_content);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// Fixes the panel to 85% of the display width with content height, so a 1080-pixel-wide
		// display gives a 918-pixel panel.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public GeneralInputDialog setTitle(String msg) {
		title.setText(msg);
		return this;
	}

	public GeneralInputDialog setContent(String msg) {
		etContent.setText(msg);
		// Moves the cursor past the last character, so for text "12" the cursor sits at index 2
		// and typing appends.
		etContent.setSelection(etContent.getEditableText().length());
		return this;
	}

	/**
	 * Cancel that only closes the dialog; a view keeps one click listener, so this replaces any
	 * handler set by the other overload.
	 */
	public GeneralInputDialog setCancelListener() {
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click, with the clicked view and this handler's class and method
				// descriptor, before the dialog's own work.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/base/components/dialog/GeneralInputDialog$1", "onClick",
						"onClick(Landroid/view/View;)V");
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before dismiss(), while the field is still attached to the
				// dialog window.
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		return this;
	}

	public GeneralInputDialog setCancelListener(final AbsBaseFragment baseFragment) {
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/base/components/dialog/GeneralInputDialog$2", "onClick",
						"onClick(Landroid/view/View;)V");
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				// Only a MedicalSearchFragment gets a cancel callback; for any other fragment, or
				// null, the dialog just closes.
				if (baseFragment instanceof MedicalSearchFragment) {
					((MedicalSearchFragment) baseFragment).handleCancelMedical();
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public GeneralInputDialog setConfirmListener(final TextView textView) {
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/base/components/dialog/GeneralInputDialog$3", "onClick",
						"onClick(Landroid/view/View;)V");
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				// Writes the trimmed input first, so "  3 " becomes "3" in the target view before
				// calculateUseNum() runs for an AddMedicalActivity context.
				textView.setText(etContent.getEditableText().toString().trim());
				if (context instanceof AddMedicalActivity) {
					((AddMedicalActivity) context).calculateUseNum();
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public GeneralInputDialog setConfirmListener(
			final AbsBaseFragment baseFragment) {
		// Confirm here closes the dialog without copying the input anywhere.
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/base/components/dialog/GeneralInputDialog$4", "onClick",
						"onClick(Landroid/view/View;)V");
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		return this;
	}

	private void setLayout() {

	}

	/**
	 * Requires builder() to have run and the context to be an Activity; otherwise the cast or the
	 * null dialog throws.
	 */
	public void show() {
		setLayout();
		// 延迟弹出软键盘
		KeyboardUtils.showSoftInputDelay((Activity) context, etContent);
		dialog.show();
	}

	public boolean isShowing() {
		// Returns false instead of throwing when builder() has not yet created the dialog.
		return dialog != null ? dialog.isShowing() : false;
	}
}
