/*
 * Dialog with the app's BaseDialog style whose window animation is chosen at construction and
 * whose width is set from the top activity's display when shown. show() sizes the window to six
 * sevenths of the display width and showAllFill() to the full width, and both then call
 * Dialog.show. The boolean show and dismiss overloads act only when their flag is true.
 * MyOnDismissListener adapts the framework dismiss callback to a no-argument one.
 */
package com.selvotec.android.doctor.activity.bookingorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.components.dialog.DialogTask;

public class BaseDialog extends Dialog {
	private Context mContext;
	DialogTask mDialogUtils;
	MyOnDismissListener myOnDismissListener;
	Window window;
	private boolean isPauseClose = true;

	public BaseDialog(Context context) {
		super(context, R.style.BaseDialog);
		this.mContext = context;
		init(android.R.style.Animation_Translucent);
	}

	public BaseDialog(Context context, int AnimaId) {
		super(context, R.style.BaseDialog);
		this.mContext = context;
		init(AnimaId);
	}

	/**
	 * Obtains the window here, in the constructor, so show and showAllFill can read its attributes
	 * without a null check. myOnDismissListener starts as a no-op until setOnDismissListener
	 * receives a MyOnDismissListener.
	 */
	private void init(int AnimaId) {
		mDialogUtils = DialogTask.getInstance();
		myOnDismissListener = new MyOnDismissListener() {

			@Override
			public void onDismiss() {

			}
		};
		window = getWindow();
		window.setWindowAnimations(AnimaId);
	}

	public void setPauseClose(boolean isPauseClose) {
		this.isPauseClose = isPauseClose;
	}

	@Override
	public void show() {
		// The width comes from the activity HelperFactory reports as topmost, not from the context
		// passed to the constructor.
		Display display = HelperFactory.getInstance().getTopActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Integer division happens first. For a display 1080 pixels wide: 1080 / 7 = 154, and 154
		// * 6 = 924, slightly less than the exact 925.7.
		wl.width = display.getWidth() / 7 * 6;
		getWindow().setAttributes(wl);
		super.show();
	}

	public void showAllFill() {
		Display display = HelperFactory.getInstance().getTopActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = display.getWidth();
		getWindow().setAttributes(wl);
		super.show();
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		// Registers the listener with Dialog so it is called on dismiss; a MyOnDismissListener is
		// also kept in myOnDismissListener.
		if (listener instanceof MyOnDismissListener)
			myOnDismissListener = (MyOnDismissListener) listener;
		super.setOnDismissListener(listener);
	}

	/**
	 * Calls Dialog.show directly and skips the width step, so the window keeps whatever width was
	 * last set.
	 */
	public void show(boolean show) {
		if (show)
			super.show();
	}

	/**
	 * Does nothing when the flag is false; when it is true, the dialog is dismissed as with
	 * dismiss().
	 */
	public void dismiss(boolean dismiss) {
		if (dismiss)
			super.dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Receives the framework callback, drops its DialogInterface argument and calls the abstract
	 * no-argument onDismiss.
	 */
	public static abstract class MyOnDismissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface arg0) {
			onDismiss();
		}

		public abstract void onDismiss();
	}

}
