/*
 * Debounces taps with timestamps kept in static fields, so the state is shared by every caller in
 * the process. One method uses a single global 500 ms window; the other keeps a separate
 * last-accepted time for each key with a caller-chosen window.
 */
package com.selvotec.android.doctor.util;

import java.util.HashMap;

public class ClickUtil {
    /**
     * Holds the time of the last accepted click; rejected clicks do not update it.
     */
    private static long sLastClickTime;
    //存储指定事件的点击时间，按照 map<key,lastClickTime>形式
    private static HashMap<String, Long> sLastClickTimeKeyMap = new HashMap<>();

    private ClickUtil() {
    }

    /**
     * 防止按钮双击
     */
    public static boolean isFastClick() {
        boolean isFastClick = false;
        long time = System.currentTimeMillis();
        // A click counts as fast only when 0 < delta < 500 ms. Because fast clicks do not move the
        // timestamp, clicks every 300 ms from t=0 give: t=0 accepted, t=300 rejected, t=600
        // accepted (600 ms since t=0). A negative delta, as when the clock moves back, is accepted
        // and resets the timestamp.
        if (time - sLastClickTime < 500 && time - sLastClickTime > 0) {
            isFastClick = true;
        } else {
            sLastClickTime = time;
        }
        return isFastClick;
    }

    /**
     * 防止短时间内重复点击指定事件
     *
     * @param key      事件标志
     * @param duration 响应有效时长,单位：毫秒
     * @return 是否为有效点击
     */
    public static boolean isEffectiveClick(String key, long duration) {
        long now = System.currentTimeMillis();
        if (sLastClickTimeKeyMap.containsKey(key)) {
            long lastClickTime = sLastClickTimeKeyMap.get(key);
            long deltaClickTime = now - lastClickTime;
            // The window is inclusive: with duration 1000, a click 1000 ms after the last accepted
            // one returns false, and one at 1001 ms returns true. Rejected clicks keep the old
            // time, so the window is measured from the last accepted click.
            if (deltaClickTime <= duration && deltaClickTime >= 0) {
                return false;
            } else {
                sLastClickTimeKeyMap.put(key, now);
                return true;
            }
        } else {
            // The first click for a key is always accepted and starts its window.
            sLastClickTimeKeyMap.put(key, now);
            return true;
        }
    }
}
