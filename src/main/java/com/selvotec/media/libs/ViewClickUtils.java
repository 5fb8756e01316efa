/*
 * Helpers that block repeated clicks, either by disabling a view, optionally enabling it again
 * after a delay, or by rejecting clicks that come within 1500 ms of the last accepted one.
 */
package com.selvotec.media.libs;

import android.view.View;

/**
 * <p/>
 * 多点击出发问题解决
 */
public class ViewClickUtils {

    /**
     * Shared by every caller of isFastClick; it starts at 0, so the first call is always accepted.
     */
    private static long lastClickTime;

    /**
     * 设置View为不可点击状态(配合延迟runable来处理)
     *
     * @param view
     */
    public static void setUnClickable(final View view) {
        if (view != null) {
            view.setEnabled(false);
        }
    }

    /**
     * 设置view为不可点击状态并且设置延迟时间
     *
     * @param view
     * @param daley 毫秒
     */
    public static void setUnClickable(final View view, long daley) {
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, daley);
        }
    }

    /**
     * 判断过快点击
     *
     * @return false 点击有效 true 无效
     */
    public synchronized static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // With the last accepted click at 10,000 ms, a click at 11,000 is rejected and leaves
        // lastClickTime unchanged; one at 11,600 is accepted and becomes the new reference.
        if ((currentClickTime - lastClickTime) < 1500) {
            flag = true;
        } else {
            lastClickTime = currentClickTime;
            flag = false;
        }
        return flag;
    }
}
