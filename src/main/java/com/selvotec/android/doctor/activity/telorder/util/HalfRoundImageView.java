/*
 * Clips the image to a rectangle with rounded top corners and square bottom corners, letting
 * ImageView draw its content inside that clip.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只有上方两个角是圆角的图片（弹窗顶部的内容图）
 */
public class HalfRoundImageView extends ImageView {

	/** 圆角半径 dp */
	private static final float RADIUS_DP = 8f;

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public HalfRoundImageView(Context context) {
		super(context);
	}

	public HalfRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HalfRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = RADIUS_DP * getResources().getDisplayMetrics().density;
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		// The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
		// only the top two get r; at density 3 that is 24px.
		mPath.addRoundRect(mRect, new float[] { r, r, r, r, 0, 0, 0, 0 }, Path.Direction.CW);
		// Saving and restoring keeps the clip from reaching anything drawn after this view's
		// content.
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
