/*
 * Single-method callback, used by StopTelVisitDialog, that passes the new visit state as a string.
 */
package com.selvotec.android.basic.widget;

/**
 * 电话问诊设置回调
 */

public interface ITelVisitSettingListener {
    public static final String STOP_TEL_VISIT = "";
    /**
     * 电话问诊状态变更
     *
     * @param errorType 为空""表示停止电话问诊
     */
    public void onTelVisitStateChanged(String errorType);
}
