package com.selvotec.android.patienteducation.video.activity;

/**
 * 网络状态发生变化的接口
 */
interface INetChange {
    /**
     * 变成移动的网络
     */
    void isMobile();
}
