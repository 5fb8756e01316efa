/*
 * Throttles clicks per instance. A rejected click does not update lastClickTime, so the one-second
 * window counts from the last accepted click.
 */
package com.selvotec.android.prehospital.base.components;

/**
 * 点击屏蔽：同一个 helper 在 1 秒内的第二次点击视为快速重复点击
 */
public class SupplyDataHelper {

    private long lastClickTime = 0;

    /**
     * 是否快速点击，与上次记录的点击间隔在1秒以内时返回 true
     *
     * @return
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
