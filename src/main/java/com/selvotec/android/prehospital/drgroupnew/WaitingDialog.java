/*
 * Wraps a BaseDialog showing a GIF from assets with a caption, and the user cannot dismiss it.
 * Callers create it, may set the caption, then show it and close it with dismissDialog.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WaitingDialog {
	BaseDialog dialog;
	TextView content;


	public WaitingDialog(Context context) {
		dialog = new BaseDialog(context);
		dialog.setPauseClose(false);
		// Because touches outside and the back key are both disabled, only dismissDialog closes
		// the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		View view = View.inflate(context,R.layout.a_view_dialog_waiting,null);
		GifImageView givLoading = (GifImageView) view.findViewById(R.id.giv_loading);
		// If the GIF asset cannot be read, the stack trace is printed and the dialog still opens
		// without the animation.
		try {
			Drawable drawable=new GifDrawable(context.getResources().getAssets(),"icon_niudefu_loading.gif");
			if(givLoading!=null)
				givLoading.setBackground(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
		content = (TextView)view.findViewById(R.id.tv_dialog_waiting_name);
		dialog.setContentView(view);
	}

	public static WaitingDialog getDialog(Context context) {
		return new WaitingDialog(context);
	}

	/**
	 * A null string keeps the previous caption; otherwise three dots are appended, so "Loading"
	 * becomes "Loading...". Returns this so showDialog can be chained.
	 */
	public WaitingDialog setCotnentText(String str) {
		if (null != str)
			content.setText(str + "...");
		return this;
	}

	public void showDialog() {
		dialog.show();
	}

	/**
	 * Checks isShowing first, so calling it on a hidden dialog does nothing.
	 */
	public void dismissDialog() {
		if (dialog.isShowing())
			dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
