/*
 * A click listener that forwards a click to onSingleClick only when at least 500 ms have passed
 * since the last click it forwarded.
 */
package com.selvotec.libs.widgets;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击的点击监听：两次点击间隔小于 {@link #MIN_CLICK_INTERVAL} 毫秒时，后一次被忽略
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not reset the timer; e.g. clicks at 1000 and 1300 ms drop the second,
        // while a click at 1600 ms goes through.
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }

    /**
     * 有效的一次点击
     */
    public abstract void onSingleClick(View v);
}
