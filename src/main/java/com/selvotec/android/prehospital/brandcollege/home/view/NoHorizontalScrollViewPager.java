/*
 * Disables swiping on a ViewPager by refusing every touch event, so pages change only in code.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager，只能通过 setCurrentItem 切换页面
 */
public class NoHorizontalScrollViewPager extends ViewPager {

    public NoHorizontalScrollViewPager(Context context) {
        super(context);
    }

    public NoHorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager never takes a gesture away from its children, so touches inside a page still
        // reach that page's views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager consumes no touch itself, so drags never move it. setCurrentItem still works
        // because it does not depend on touch.
        return false;
    }
}
