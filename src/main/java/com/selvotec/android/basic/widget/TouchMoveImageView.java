/*
 * Image view the user can drag around the screen, where a short tap counts as a click. A down
 * event records the start point. Each move shifts the view's frame by the raw pointer delta since
 * the previous event, clamps it to the display size minus the bottom margin, and reports the new
 * left and top to IAction.move. On release, a total travel of at most 5 pixels on each axis calls
 * OnClick; longer travel calls IAction.up with the final position.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TouchMoveImageView extends ImageView {

    /**
     * Raw screen point of the ACTION_DOWN. It is used only on release to tell a tap from a drag.
     */
    private int mLastMotionX;
    private int mLastMotionY;
    IAction iAction;
    OnClick onClick;
    /**
     * Raw screen point of the previous down or move event. Each move is measured from here and
     * then overwrites it.
     */
    private int xUp;
    private int yUp;
    /**
     * Pixels kept free at the bottom of the screen. The view's bottom edge is never dragged below
     * heightPixels minus this value.
     */
    private int bottomHightMargin = 0;

    public TouchMoveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dm = getResources().getDisplayMetrics();
    }

    public TouchMoveImageView(Context context) {
        this(context, null);
    }

    public TouchMoveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setHeightMargin(int bottomHightMargin) {

        this.bottomHightMargin = bottomHightMargin;
    }
    private DisplayMetrics dm;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking drops the pointer-index bits from the action code. Returning true consumes every
        // event, so the base class's own touch handling never runs.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_UP:
                isOver(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(ev);
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent ev) {
        mLastMotionX = (int) ev.getRawX();
        mLastMotionY = (int) ev.getRawY();
        xUp = (int) ev.getRawX();
        yUp = (int) ev.getRawY();
    }

    private void onTouchMove(MotionEvent ev) {
        int offsetX = (int) ev.getRawX() - xUp;
        int offsetY = (int) ev.getRawY() - yUp;

        // Each edge is clamped in turn while the view keeps its size. For example, on a screen
        // 1080 wide with a view 200 wide, left 950 gives right 1150, which is clamped to 1080, so
        // left becomes 880.
        int left = getLeft() + offsetX;
        int top = getTop() + offsetY;
        int right = getRight() + offsetX;
        int bottom = getBottom() + offsetY;

        //屏幕左边框
        if (left < 0) {
            left = 0;
            right = left + getWidth();
        }
        //屏幕右边框
        if (right > dm.widthPixels) {
            right = dm.widthPixels;
            left = right - getWidth();
        }
        //屏幕上边缘
        if (top < 0) {
            top = 0;
            bottom = top + getHeight();
        }

        //屏幕下边缘
        if (bottom > dm.heightPixels - bottomHightMargin) {
            bottom = dm.heightPixels - bottomHightMargin;
            top = bottom - getHeight();
        }

        // setFrame places the view directly, and the same clamped left and top are what
        // IAction.move receives.
        this.setFrame(left, top, right, bottom);
        // Updated after the move so the next delta is measured step by step, not from the down
        // point.
        xUp = (int) ev.getRawX();
        yUp = (int) ev.getRawY();
        if (iAction != null) {
            iAction.move(left, top);
        }
    }

    /**
     * 是否是点击操作。点击则执行点击事件
     */
    private void isOver(MotionEvent ev) {
        // Compares the release point with the down point, not with the last move, so a drag that
        // ends within 5 pixels of where it started still counts as a click.
        int mLastMotionTmpX = (int) Math.abs(mLastMotionX - ev.getRawX());
        int mLastMotionTmpY = (int) Math.abs(mLastMotionY - ev.getRawY());
        if (mLastMotionTmpX <= 5 && mLastMotionTmpY <= 5) {
            if (onClick != null) {
                onClick.onClick(this);
            }
        } else {
            if (iAction != null) {
                iAction.up(getLeft(), getTop());
            }
        }
    }

    public void setIAction(IAction iAction) {
        this.iAction = iAction;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface IAction {
        void move(int t, int j);

        void up(int t, int j);
    }

    public interface OnClick {
        void onClick(View view);
    }
}
