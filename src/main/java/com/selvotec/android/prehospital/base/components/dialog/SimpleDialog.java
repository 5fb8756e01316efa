/*
 * Wraps a BaseDialog holding a scrollable message and two text buttons, configured through chained
 * setters. Clicks are reported to a single IOnSimpleDialogCilck. They only call that callback, and
 * the dialog stays open until dismissDialog() is called.
 */
package com.selvotec.android.prehospital.base.components.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleDialog implements View.OnClickListener {

	public static SimpleDialog getDialog(Context context) {
		return new SimpleDialog(context);
	}

	BaseDialog dialog;
	TextView dialog_yan_content;
	TextView dialog_simple_button1;
	TextView dialog_simple_button2;

	/**
	 * Stays null until setDialogClick() receives a non-null listener, and clicks are ignored
	 * meanwhile.
	 */
	IOnSimpleDialogCilck onSimpleDialogCilck;

	public SimpleDialog(final Context c) {
		dialog = new BaseDialog(c);
		View contentView = View.inflate(c,
				R.layout.pre_dialog_yesandno, null);
		dialog.setContentView(contentView);
		dialog_yan_content = (TextView) contentView.findViewById(R.id.dialog_yan_content);
		// Lets a long message scroll inside its text view.
		dialog_yan_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		dialog_simple_button1 = (TextView) contentView
				.findViewById(R.id.dialog_simple_button1);
		dialog_simple_button2 = (TextView) contentView
				.findViewById(R.id.dialog_simple_button2);

		dialog_simple_button1.setOnClickListener(this);
		dialog_simple_button2.setOnClickListener(this);
	}

	public boolean isShowing(){
		return dialog.isShowing();
	}

	/**
	 * Single-button mode hides button1 and puts the text on button2, so the visible button reports
	 * onButton2Click().
	 */
	public SimpleDialog setButton1Text(String str) {
		if (str != null) {
			dialog_simple_button1.setVisibility(View.GONE);
			dialog_simple_button2.setText(str);
		}
		return this;
	}
	public SimpleDialog setCancelable(boolean cancelable){
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);
		return this;
	}
	/**
	 * Shifts button2's current text onto button1 before setting the new label. Calling
	 * setButton1Text("Cancel") and then setButton2Text("OK") puts Cancel on button1 and OK on
	 * button2, and a null argument leaves both unchanged.
	 */
	public SimpleDialog setButton2Text(String str) {
		if (str != null) {
			dialog_simple_button1.setVisibility(View.VISIBLE);
			dialog_simple_button1.setText(dialog_simple_button2.getText().toString().trim());
			dialog_simple_button2.setText(str);
		}
		return this;
	}

	public SimpleDialog setCotnentText(CharSequence str) {
		if (str != null) {
			dialog_yan_content.setText(str);
		}
		return this;
	}

	public SimpleDialog setContentTextGravity(int gravity) {
		dialog_yan_content.setGravity(gravity);
		return this;
	}

	/**
	 * A null listener is ignored, keeping any listener set earlier.
	 */
	public SimpleDialog setDialogClick(
			IOnSimpleDialogCilck onSimpleDialogCilck) {
		if (onSimpleDialogCilck != null) {
			this.onSimpleDialogCilck = onSimpleDialogCilck;
		}
		return this;
	}

	public void dismissDialog() {
		// Skips dismiss() when the dialog is not showing, so repeated calls have no effect.
		if (isShowing()) {
			dialog.dismiss();
		}
	}

	public void showDialog() {
		dialog.show();
	}

	/**
	 * Same effect as setCancelable(), but it returns nothing and so cannot be chained.
	 */
	public void isCancelable(boolean b) {
		dialog.setCanceledOnTouchOutside(b);
		dialog.setCancelable(b);
	}
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/base/components/dialog/SimpleDialog",
				"onClick", "onClick(Landroid/view/View;)V");
		// Dispatches by view id: button1 goes to onButton1Click() and button2 to onButton2Click();
		// with no listener set, a click does nothing.
		switch (v.getId()) {
		case R.id.dialog_simple_button1:
			if (onSimpleDialogCilck != null) {
				onSimpleDialogCilck.onButton1Click();
			}
			break;
		case R.id.dialog_simple_button2:
			if (onSimpleDialogCilck != null) {
				onSimpleDialogCilck.onButton2Click();
			}
			break;
		default:
			break;
		}
	}

	public interface IOnSimpleDialogCilck {
		public void onButton1Click();

		public void onButton2Click();
	}
}
