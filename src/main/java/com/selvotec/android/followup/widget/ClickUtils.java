/*
 * Throttles clicks across the whole app through one static timestamp, so an accepted tap on one
 * button also blocks a quick tap on another.
 */
package com.selvotec.android.followup.widget;

/**
 * 防止重复点击
 */
public class ClickUtils {
    /**
     * 两次点击之间的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上一次有效点击不足500毫秒时返回true（应忽略本次点击），否则记录本次点击并返回false
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Example: 300 ms after the last accepted click this returns true and leaves lastClickTime
        // unchanged. A negative interval, after the clock moved back, lets the click through.
        if (interval >= 0 && interval < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
