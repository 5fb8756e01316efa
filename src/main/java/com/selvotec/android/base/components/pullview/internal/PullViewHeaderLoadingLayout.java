/*
 * Builds the pull-to-refresh header: it inflates a fixed layout into this RelativeLayout, starts a
 * frame animation on its image and keeps a text view whose text shows the pull state. Three labels
 * (pull, release, refreshing) are stored and only pushed to the text view when a state method such
 * as reset or refreshing runs. Two rotation animations are built at construction and kept as
 * fields.
 */
package com.selvotec.android.base.components.pullview.internal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class PullViewHeaderLoadingLayout extends RelativeLayout {

	/**
	 * rotateAnimation turns a view from 0 to -180 degrees about its own centre in 150 ms and keeps
	 * the end pose; resetRotateAnimation runs the reverse turn.
	 */
	private final Animation rotateAnimation;
	private final Animation resetRotateAnimation;
	private final TextView loadingText;
	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;
	private int mode;

	private ImageView ivNiudefuPulldown;

	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

	public PullViewHeaderLoadingLayout(Context context, int mode,
			String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		// With this view as the root, inflate attaches the layout to it and returns the root, so
		// header is this same view.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);
		ivNiudefuPulldown = (ImageView) header
				.findViewById(R.id.iv_niudefu_pulldown);
		ivNiudefuPulldown.setImageResource(R.drawable.animation_niudefu_refresh);
		// The cast needs the drawable resource to be a frame animation; it starts cycling as soon
		// as the header is built.
		AnimationDrawable animationDrawable = (AnimationDrawable) ivNiudefuPulldown
				.getDrawable();
		animationDrawable.start();

		loadingText = (TextView) header
				.findViewById(R.id.pull_to_refresh_updated_at);

		final Interpolator interpolator = new LinearInterpolator();
		rotateAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		rotateAnimation.setFillAfter(true);

		resetRotateAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		resetRotateAnimation.setInterpolator(interpolator);
		resetRotateAnimation
				.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		resetRotateAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		this.mode = mode;
		// The first text depends only on mode: 2 gets one fixed literal, any other value the
		// other; the labels passed in are not shown until a state method runs.
		switch (mode) {
		case 2:

			loadingText.setText("松手更新");
			break;
		default:
			loadingText.setText("下拉更新");
			break;
		}
	}

	/**
	 * The setters only store the label; the text view changes at the next reset, releaseToRefresh,
	 * refreshing or pullToRefresh call.
	 */
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public void reset() {
		loadingText.setText(pullLabel);
	}

	public void releaseToRefresh() {
		loadingText.setText(releaseLabel);
	}

	public void refreshing() {
		loadingText.setText(refreshingLabel);

	}

	public void pullToRefresh() {
		loadingText.setText(pullLabel);
	}

	public void setTextColor(int color) {
		loadingText.setTextColor(color);
	}

}
