/*
 * Shows a waiting dialog fragment with an animated GIF from the app assets and an optional
 * caption. setContent stores the caption before the dialog is shown, and closeDialog removes it.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DialogWaiting extends AbsDialogFragment {

	public String TAG = "DialogWaiting";
	private String mName;
	@InjectView(R.id.tv_dialog_waiting_name)
	public TextView dialogName;

	@InjectView(R.id.giv_loading)
	public GifImageView gifImageView;

	@Override
	protected int getLayout() {
		return R.layout.a_view_dialog_waiting;
	}

	@Override
	protected void init(Bundle savedInstanceState, View rootView) {
		ButterKnife.inject(this, rootView);
		// A null, empty or whitespace-only caption leaves the caption view as the layout defines
		// it. Otherwise the text is set and the view is made visible.
		if (!StringUtils.isBlank(mName)) {
			setText(dialogName, mName);
		}
		try {
			GifDrawable gifDrawable = new GifDrawable(getActivity().getAssets(), "icon_niudefu_loading.gif");
			if (gifImageView != null) {
				gifImageView.setBackground(gifDrawable);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setText(View object, String value) {
		((TextView) object).setText(value);
		object.setVisibility(View.VISIBLE);
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	public boolean isCloseDialog() {
		return false;
	}

	@Override
	protected boolean onKeyBack() {
		return true;
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}

	@Override
	public void showD(FragmentManager fragmentManager) {
		super.showD(fragmentManager);
	}

	public DialogWaiting setContent(String name) {
		mName = name;
		return this;
	}

	public void closeDialog() {
		// Allows state loss, so it can be called even after the host has saved its state.
		dismissAllowingStateLoss();
	}
}
