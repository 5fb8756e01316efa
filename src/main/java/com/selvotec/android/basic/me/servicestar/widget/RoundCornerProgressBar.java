/*
 * Draws a horizontal bar inside the padding: a full-width rounded background, then a rounded
 * progress bar from the left whose width is progress/max of the inner width. Each setter stores
 * its value or color and calls invalidate, so the change shows on the next draw.
 */
package com.selvotec.android.basic.me.servicestar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：灰色圆角底条上按progress/max的比例画出进度颜色的圆角条
 */
public class RoundCornerProgressBar extends View {

    private static final int DEFAULT_BACKGROUND_COLOR = 0xFFEEEEEE;
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF59A4FD;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Defaults to 100, so progress reads as a percentage unless setMax changes it.
     */
    private float mMax = 100;
    private float mProgress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint.setColor(DEFAULT_BACKGROUND_COLOR);
        mProgressPaint.setColor(DEFAULT_PROGRESS_COLOR);
    }

    public void setMax(float max) {
        mMax = max;
        invalidate();
    }

    public float getMax() {
        return mMax;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Using half the inner height as the corner radius gives fully round ends.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        // A zero or negative max or progress draws only the background, which also avoids dividing
        // by zero.
        if (mMax <= 0 || mProgress <= 0) {
            return;
        }
        // Progress above max is capped at full width. For example, progress 30 with max 120 gives
        // a ratio of 0.25, so on a 400 px inner width the bar ends 100 px right of the left
        // padding.
        float ratio = Math.min(1f, mProgress / mMax);
        mRect.set(left, top, left + (right - left) * ratio, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
