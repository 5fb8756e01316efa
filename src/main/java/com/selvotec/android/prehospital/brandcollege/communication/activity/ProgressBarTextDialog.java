/*
 * Wraps a BaseDialog that shows an animated GIF loading indicator read from the app assets, and
 * touches outside it do not dismiss it. Callers create it with getDialog or the constructor, call
 * showDialog, and later call dismissDialog. Back-key cancelling can be switched with setCancelable
 * and observed with SetOnCancelListener.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 进画动画提示Dialog
 *
 */
public class ProgressBarTextDialog {

	private BaseDialog mDialog;

	public ProgressBarTextDialog(Activity context) {
		mDialog = new BaseDialog(context, R.style.dialog_alpha);
		View contentView = View.inflate(context,
				R.layout.pre_progressbar_text_dialog, null);
		GifImageView giv_loading = (GifImageView) contentView.findViewById(R.id.giv_loading);
		//加载gif
		try {
			// If the asset is missing or cannot be read, the IOException is printed and the dialog
			// still works, just without the animation.
			Drawable drawable = new GifDrawable(context.getAssets(),"icon_niudefu_loading.gif");
			// The layout may not contain this view, so the drawable is only applied when the
			// lookup found it.
			if(giv_loading != null){
				giv_loading.setBackground(drawable);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setPauseClose(false);
		mDialog.setContentView(contentView);
	}

	public static ProgressBarTextDialog getDialog(Activity context) {
		return new ProgressBarTextDialog(context);
	}

	public void setCancelable(boolean cancelable){
		mDialog.setCancelable(cancelable);
	}

	public void showDialog() {
		mDialog.show();
	}

	public void dismissDialog() {
		// The isShowing check lets dismissDialog be called more than once, or before showDialog,
		// without acting on a hidden dialog.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public boolean isShowing(){
		return mDialog.isShowing();
	}

	public void SetOnCancelListener(DialogInterface.OnCancelListener listener) {
		mDialog.setOnCancelListener(listener);
	}
}
