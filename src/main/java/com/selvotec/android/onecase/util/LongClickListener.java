package com.selvotec.android.onecase.util;

/**
 * 订单附件的长按监听
 */
public interface LongClickListener {
    /**
     * 长按了某个附件
     */
    void onLongClickListener();
}
