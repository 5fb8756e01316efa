/*
 * Lays its children side by side, each one container-wide, and shows one at a time by scrolling
 * horizontally to mCurScreen times the width. Mostly horizontal drags are intercepted and the
 * content follows the finger. On release, a screen is chosen from the fling velocity or the
 * nearest position. snapToScreen animates there through mScroller and computeScroll, while
 * setToScreen jumps directly. Both report a changed index to OnViewChangeListener.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页的容器：每个子View占满一屏，左右滑动切换，切换后回调OnViewChangeListener。
 * setCanScroll(false)时不再拦截触摸，由子View处理点击。
 */
public class KJViewPager extends ViewGroup {

    /**
     * Threshold in pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;

    /**
     * Updated by snapToScreen before its animation finishes, so during a snap it already holds the
     * target screen.
     */
    private int mCurScreen;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    private boolean mCanScroll = true;
    private OnViewChangeListener mOnViewChangeListener;

    public KJViewPager(Context context) {
        this(context, null);
    }

    public KJViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KJViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child is forced to the container width so each page fills exactly one screen.
            // Height follows the parent's spec, and a non-exact mode wraps the tallest child.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(width, height);
        // After children are removed, the index is pulled back to the last screen. The scrollTo
        // below realigns to it, which also keeps the page in place after a width change.
        if (mCurScreen >= count && count > 0) {
            mCurScreen = count - 1;
        }
        scrollTo(mCurScreen * width, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                // Children sit one width apart from x 0, so scrolling, not layout, decides which
                // one is visible.
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    /**
     * 根据当前滚动位置切换到最近的一屏
     */
    public void snapToDestination() {
        int screenWidth = getWidth();
        if (screenWidth == 0) {
            return;
        }
        // Rounds to the nearest screen: with width 1080 and scrollX 1700, (1700 + 540) / 1080 = 2.
        int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        snapToScreen(destScreen);
    }

    public void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (whichScreen < 0) {
            return;
        }
        int delta = whichScreen * getWidth() - getScrollX();
        if (delta != 0) {
            // Duration is twice the distance in milliseconds, so moving one 1080 px screen takes
            // 2160 ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            invalidate();
        }
        // The listener fires only when the index changes, and it fires before the animation
        // completes.
        boolean changed = mCurScreen != whichScreen;
        mCurScreen = whichScreen;
        if (changed && mOnViewChangeListener != null) {
            mOnViewChangeListener.OnViewChange(mCurScreen);
        }
    }

    /**
     * 不带动画直接切换到指定屏
     */
    public void setToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (whichScreen < 0) {
            return;
        }
        boolean changed = mCurScreen != whichScreen;
        mCurScreen = whichScreen;
        // Moves immediately without the scroller. While the width is still 0, onMeasure later
        // scrolls to mCurScreen.
        scrollTo(whichScreen * getWidth(), 0);
        if (changed && mOnViewChangeListener != null) {
            mOnViewChangeListener.OnViewChange(mCurScreen);
        }
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mOnViewChangeListener = listener;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, touches are never intercepted, so children receive them and
        // onTouchEvent falls back to the default View handling.
        if (!mCanScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // A touch that lands during a running animation is taken at once so the user can
                // catch the page.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mLastMotionX);
                float dy = Math.abs(ev.getY() - mLastMotionY);
                // Only movement past the touch slop that is more horizontal than vertical starts a
                // drag, which leaves vertical gestures to the children.
                if (dx > mTouchSlop && dx > dy) {
                    mIsBeingDragged = true;
                    // onTouchEvent never sees the DOWN of an intercepted gesture, so it continues
                    // from the x stored here.
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta and scrolls toward later screens.
                // The target is clamped between the first and last screen.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
                int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // Positive velocity means the finger moved right, which goes to the previous
                // screen. A slow release snaps to the nearest screen instead.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    snapToDestination();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnViewChangeListener {
        void OnViewChange(int view);
    }
}
