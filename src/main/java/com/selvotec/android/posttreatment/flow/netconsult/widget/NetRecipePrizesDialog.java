/*
 * A dialog that cannot be cancelled and shows a clickable image plus a close image. The clickable
 * image is loaded from a URL when one was set, and a bundled drawable is shown otherwise. The
 * caller's listeners are attached when the dialog builds its views.
 */
package com.selvotec.android.posttreatment.flow.netconsult.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import org.apache.commons.lang.StringUtils;

public class NetRecipePrizesDialog extends Dialog {
	// 图片地址
	private String mBigPicUrl;
	private ImageView ivBtn, ivClose;
	private View.OnClickListener onClick, onClose;

	public NetRecipePrizesDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses and outside touches do not dismiss it, so the dialog closes only through
		// code such as the listener given to setCloseClickListener.
		setCancelable(false);
		setContentView(R.layout.net_dialog_recipe_prizes);
		ivBtn = (ImageView) findViewById(R.id.iv_dialog_btn);
		ivClose = (ImageView) findViewById(R.id.iv_dialog_close);
		// The URL and both listeners are read only here, so set them before the dialog is first
		// shown. Later calls to the setters do not change views that are already built.
		if (StringUtils.isNotBlank(mBigPicUrl)) {
			HelperFactory.getInstance().getImaghelper()
					.load(mBigPicUrl, ivBtn, 0);
		} else {
			ivBtn.setImageResource(R.drawable.recipe_prizes_icon);
		}
		ivBtn.setOnClickListener(onClick);
		ivClose.setOnClickListener(onClose);
	}

	public void setDialogClickListener(View.OnClickListener clickListener) {
		onClick = clickListener;
	}

	public void setCloseClickListener(View.OnClickListener clickListener) {
		onClose = clickListener;
	}

	public void setBackGroundPic(String url) {
		mBigPicUrl = url;
	}
}
