/*
 * WebView that clips its page content to a rectangle with rounded top corners, rebuilding the path
 * on every draw so it follows size and scroll changes.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 只有上方两个角是圆角的 WebView（弹窗顶部的网页内容）
 */
public class HalfRoundWebView extends WebView {

	/** 圆角半径 dp */
	private static final float RADIUS_DP = 8f;

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public HalfRoundWebView(Context context) {
		super(context);
	}

	public HalfRoundWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HalfRoundWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = RADIUS_DP * getResources().getDisplayMetrics().density;
		// 内容会滚动，裁剪区域跟随当前的滚动位置
		mRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
		// With the page scrolled 500px down, the clip rect spans y 500 to 500 + height, which is
		// where the visible area lies in the scrolled canvas.
		mPath.reset();
		// Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners
		// round; 8dp is 16px at density 2.
		mPath.addRoundRect(mRect, new float[] { r, r, r, r, 0, 0, 0, 0 }, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
