/*
 * Draws a horizontal bar that grows from left to right over 20 seconds. startMoving records a
 * start time. Each onDraw computes progress from the elapsed time and schedules the next frame
 * until the bar is full. stopMoving freezes the bar where it is, and reset clears it.
 */
package com.android.comm.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录像进度条：开始后在 20 秒内从左向右走满
 */
public class TimerView extends View {

    /** 走满一次的时长，与录像最长时长一致 */
    private static final long DURATION = 20 * 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Taken from elapsedRealtime, which does not jump when the wall clock is changed.
     */
    private long mStartTime;
    private boolean mMoving;
    private float mProgress;

    public TimerView(Context context) {
        super(context);
        init();
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setColor(0xFF2FB6F5);
    }

    public void startMoving() {
        mStartTime = SystemClock.elapsedRealtime();
        mProgress = 0;
        mMoving = true;
        invalidate();
    }

    public void stopMoving() {
        // Does not redraw; the bar stays at the last drawn width because progress is no longer
        // recomputed.
        mMoving = false;
    }

    public void reset() {
        mMoving = false;
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMoving) {
            // Elapsed time over the duration, capped at 1. For example, 5000 ms / 20000 ms = 0.25,
            // which on a 400 px wide view draws a 100 px bar.
            mProgress = Math.min(1f, (SystemClock.elapsedRealtime() - mStartTime) / (float) DURATION);
        }
        canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
        if (mMoving && mProgress < 1f) {
            // Requests the next frame only while moving and not yet full, so the redraw loop ends
            // by itself at 20 seconds.
            postInvalidateOnAnimation();
        }
    }
}
