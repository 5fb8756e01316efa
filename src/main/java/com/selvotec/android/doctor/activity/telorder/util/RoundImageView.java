/*
 * Draws the image clipped to a circle, or to a rounded rectangle when mRadius is above zero, then
 * strokes an optional border on top. Color, width and radius come from XML attributes or the three
 * setters, each of which redraws. The clip covers only ImageView's own drawing; the border is
 * drawn after the clip is restored, so the whole stroke stays visible.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;

/**
 * 圆形（或给定 riv_radius 时为圆角）的头像图片，可带描边（riv_borderColor、riv_borderSize）
 */
public class RoundImageView extends ImageView {

	private int mBorderColor = Color.WHITE;
	private float mBorderSize;
	/** 圆角半径，0 表示画成圆形 */
	private float mRadius;

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			// 下标依 attrs.xml 中的顺序：riv_borderColor、riv_borderSize、riv_radius
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
			// getDimensionPixelSize rounds to whole pixels; missing attributes leave a white,
			// zero-width border and radius 0, which means a circle.
			mBorderColor = a.getColor(0, Color.WHITE);
			mBorderSize = a.getDimensionPixelSize(1, 0);
			mRadius = a.getDimensionPixelSize(2, 0);
			a.recycle();
		}
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 圆角半径 px；设置后画成圆角矩形
	 */
	public void setRectAdius(float radius) {
		mRadius = radius;
		invalidate();
	}

	/**
	 * 描边颜色
	 */
	public void setStokeColor(int color) {
		mBorderColor = color;
		invalidate();
	}

	/**
	 * 描边宽度 px，0 为不描边
	 */
	public void setStrokeWidth(float width) {
		mBorderSize = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// With no size yet there is no shape to clip to, so the image is drawn unclipped.
		if (w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		// A stroke is centered on its path, so insetting by half its width keeps the whole border
		// inside the view.
		float half = mBorderSize / 2f;
		mClipPath.reset();
		if (mRadius > 0) {
			mRect.set(0, 0, w, h);
			mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		} else {
			// The circle uses the shorter side: a 100x80 view gets radius 40 centered at (50, 40).
			mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		}
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);

		if (mBorderSize > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderSize);
			if (mRadius > 0) {
				mRect.set(half, half, w - half, h - half);
				canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
			} else {
				// Example: a 100x80 view with a 4px border gets a stroke circle of radius 38 that
				// covers 36 to 40, ending at the clip circle's edge.
				canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - half, mBorderPaint);
			}
		}
	}
}
