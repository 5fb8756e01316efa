package com.selvotec.android.biz.vipConsultation.widget;

/**
 * <p>Description: 滚轮滚动监听器<／p>
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动
     *
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     *
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
