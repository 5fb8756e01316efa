/*
 * Lets a linear layout be dragged by touch within the screen while still acting as a clickable
 * button. onTouchEvent records the down point. On each move event it shifts the view by the
 * finger's change, setting RelativeLayout margins. On release, a gesture that stayed within 10
 * pixels of the down point counts as a click and goes to the OnClick listener. The allowed area is
 * the display size minus a margin on each side; the bottom margin starts at 50dp plus the status
 * bar height.
 */
package com.selvotec.android.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

/**
 * touch 可移动 view
 */
public class TouchMoveView extends LinearLayout {

    /**
     * Pixel distances from each screen edge that the view may not cross; init sets them and
     * setRectMargin adds to them.
     */
    private int mLeftMargin;
    private int mRightMargin;
    private int mTopMargin;
    private int mBottomMargin;
    private DisplayMetrics dm;
    private Context mContext;

    // 第一次触发down 的x坐标
    private int firstDownX;
    // 第一次触发down 的y坐标
    private int firstDownY;
    /**
     * Raw screen coordinates of the previous touch event, so each move applies only the change
     * since then.
     */
    private int mLastMotionX;
    private int mLastMotionY;
    private View root;
    OnClick onClick;

    public interface OnClick {
        void onClick(View view);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public TouchMoveView(Context context) {
        this(context, null);
    }

    public TouchMoveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchMoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        dm = getResources().getDisplayMetrics();

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        mLeftMargin = 0;
        mRightMargin = 0;
        mTopMargin = 0;
        mBottomMargin = ACommonHelper.dp2px(getContext(),50) + statusBarHeight;

        mContext = context;
    }

    public void setRootView(View root) {
        this.removeAllViews();
        this.addView(root);
    }

    public void setRectMargin(int left, int right, int top, int bottom) {
        // Adds to the current margins rather than replacing them, so two calls with left 10 raise
        // the left limit by 20 in total.
        mLeftMargin += left;
        mRightMargin += right;
        mTopMargin += top;
        mBottomMargin += bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, so they do not shift as the view itself moves under
        // the finger.
        int eventx = (int) event.getRawX();
        int eventy = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = eventx;
                mLastMotionY = eventy;
                firstDownX = eventx;
                firstDownY = eventy;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = eventx - mLastMotionX;
                int offsetY = eventy - mLastMotionY;
                int left = getLeft() + offsetX;
                int top = getTop() + offsetY;
                if (left < mLeftMargin) {
                    left = mLeftMargin;
                }
                // Right bound example: on a 1080px-wide display with a 200px-wide view and no
                // right margin, left is capped at 880.
                if (left > dm.widthPixels - getWidth() - mRightMargin) {
                    left = dm.widthPixels - getWidth() - mRightMargin;
                }
                if (top < mTopMargin) {
                    top = mTopMargin;
                }
                if (top > dm.heightPixels - getHeight() - mBottomMargin) {
                    top = dm.heightPixels - getHeight() - mBottomMargin;
                }
                // The clamped left and top become the top-left margins of new RelativeLayout
                // parameters, which is how the view is placed.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(left, top, 0, 0);
                setLayoutParams(lp);
                mLastMotionX = eventx;
                mLastMotionY = eventy;
                break;

            case MotionEvent.ACTION_UP:
                isOver(event);
                break;
        }
        // Always consumes the event, so move and up events keep arriving after the down.
        return true;
    }


    /**
     * 防止滑动中的按钮点击事件冲突
     *
     * @param event
     */
    private void isOver(MotionEvent event) {
        int moveDistanceX = (int) Math.abs(firstDownX - event.getRawX());
        int moveDistanceY = (int) Math.abs(firstDownY - event.getRawY());


        // Tolerance of 10 pixels on each axis: a drag of 8px across and 3px down still counts as a
        // click, while 11px across does not.
        if ((moveDistanceX <= 10) && (moveDistanceY <= 10)) {
            if (onClick != null) {
                onClick.onClick(TouchMoveView.this);
            }
        }
    }

}
