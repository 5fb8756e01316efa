package com.selvotec.android.flow.util;

import android.view.View;

/**
 * 触摸位置监听器
 */
public interface LongClickListener {
    /**
     * 返回触点x,y坐标
     */
    void onTouch(float rawX, float rawY);

    /**
     * 返回触发的消息View
     *
     * @param messsageView
     */
    void onLongClickListener(View messsageView);

}
