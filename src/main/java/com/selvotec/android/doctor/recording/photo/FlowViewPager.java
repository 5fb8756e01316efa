/*
 * The catch turns any IllegalArgumentException from ViewPager's own handling into "not handled"
 * for that one event.
 */
package com.selvotec.android.doctor.recording.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：页面里的图片可双指缩放，缩放手势中 ViewPager 取不到手指序号时
 * 会抛出 IllegalArgumentException（pointerIndex out of range），这里忽略该次事件而不是崩溃
 */
public class FlowViewPager extends ViewPager {

    public FlowViewPager(Context context) {
        super(context);
    }

    public FlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false on failure lets the child, such as a zoomable image, keep receiving
            // the gesture.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Returning false on failure means the pager does not consume this event; later events
            // are processed normally.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
