/*
 * Draws a ring progress indicator: a full grey ring, a blue arc swept clockwise from the top in
 * proportion to the progress, and the percentage centred inside. Progress is always clamped to
 * 0..100. Both setters only store it and schedule a redraw, so all drawing happens in onDraw.
 */
package com.selvotec.android.patienteducation.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按进度（0~100）顺时针画出蓝色圆弧，中间显示百分比。
 */
public class CircleProgressView extends View {

    private static final int MAX_PROGRESS = 100;

    private int mProgress;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // One stroke width serves both paints, so the blue arc lies exactly on the grey ring.
        float strokeWidth = 4 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingPaint.setColor(Color.parseColor("#e5e5e5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#46a0f0"));
        mTextPaint.setColor(Color.parseColor("#46a0f0"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Uses scaledDensity, so the text size follows the user's font size setting.
        mTextPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 在主线程设置进度，超出 0~100 的值按边界处理
     */
    public void setProgress(int progress) {
        mProgress = clamp(progress);
        invalidate();
    }

    /**
     * 在非主线程设置进度
     */
    public void setProgressNotInUiThread(int progress) {
        mProgress = clamp(progress);
        // Unlike invalidate, postInvalidate may be called from any thread.
        postInvalidate();
    }

    private int clamp(int progress) {
        // For example, -5 becomes 0 and 130 becomes 100.
        return Math.max(0, Math.min(progress, MAX_PROGRESS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRingPaint.getStrokeWidth() / 2;
        // The ring fits the smaller side of the padded content area, so a non-square view still
        // draws a circle.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Pulled in by half the stroke so the stroke stays inside the view. For example, 100 px
        // with an 8 px stroke gives radius 46 and an oval from 4 to 96.
        float radius = size / 2 - half;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // 从正上方开始顺时针
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX_PROGRESS, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so this puts the visual middle of the text on cy.
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mProgress + "%", cx, baseline, mTextPaint);
    }
}
