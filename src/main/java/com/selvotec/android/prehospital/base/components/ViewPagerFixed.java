/*
 * Wraps ViewPager's two touch entry points so that an IllegalArgumentException from either is
 * printed and reported as an unhandled event instead of propagating. Other exception types still
 * pass through.
 */
package com.selvotec.android.prehospital.base.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于浏览可缩放图片的 ViewPager：子 view 在多指缩放时可能使 ViewPager 的触摸处理抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常，只把这次事件当作未处理。
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false tells the caller that this event was not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Not intercepting leaves the event for the child view.
        return false;
    }
}
