/*
 * A centered TextView used as a pull-to-refresh header, showing a frame animation above one of
 * three caller-supplied labels. Its state methods only swap the label text.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;

public class HomeLoadingLayout extends TextView {

	private final String releaseLabel;// 松开刷新
	private final String pullLabel;// 下拉刷新
	private final String refreshingLabel;// 正在刷新
	private AnimationDrawable drawable;

	public HomeLoadingLayout(Context context, String releaseLabel,
			String pullLabel, String refreshingLabel) {
		super(context);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);

		drawable = (AnimationDrawable) getResources().getDrawable(
				R.drawable.animation_home_refresh);

		int dp30 = DensityUtils.dip2px(getContext(), 30);
		// setCompoundDrawables draws with the drawable's current bounds, so they are set here to a
		// 30dp square shown above the text.
		drawable.setBounds(0, 0, dp30, dp30);
		setCompoundDrawables(null, drawable, null, null);
		// The animation is started once here, and no state method stops it.
		drawable.start();

		setText(pullLabel);
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Shows the same text as pullToRefresh and as the initial state.
		setText(pullLabel);
	}

	/**
	 * 松开刷新
	 */
	public void releaseToRefresh() {
		setText(releaseLabel);
	}

	/**
	 * 正在刷新
	 */
	public void refreshing() {
		setText(refreshingLabel);
	}

	/**
	 * 下拉刷新
	 */
	public void pullToRefresh() {
		setText(pullLabel);
	}
}
