/*
 * ViewPager whose swipe handling is gated by one flag: while isCanScroll is false, both touch
 * hooks return false without calling the superclass, so the pager neither takes touches from its
 * children nor pages itself.
 */
package com.selvotec.android.flow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager：setScanScroll(false)后只能通过setCurrentItem切换页面
 */
public class WenzhenViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public WenzhenViewPager(Context context) {
        super(context);
    }

    public WenzhenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so the superclass is not called at all while scrolling is off.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
