/*
 * A ViewPager whose swiping can be turned off and on at runtime through a flag. All other touch
 * behavior is left to ViewPager.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 视频下载/上传管理的页面容器，编辑状态下禁止左右滑动切换
 */
public class VideoDownloadUploadViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until setCanScroll(false) is called.
     */
    private boolean mCanScroll = true;

    public VideoDownloadUploadViewPager(Context context) {
        super(context);
    }

    public VideoDownloadUploadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && check short-circuits. While the flag is off, super never sees the event, so the
        // pager neither intercepts nor tracks the drag.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag off the pager consumes no touch, so a drag cannot move it. setCurrentItem
        // still changes pages.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
