/*
 * RelativeLayout that reports height changes to one listener: shrinking calls onHeightZoomOut and
 * growing calls onHeightZoomIn. This reflects the soft keyboard only when the window resizes for
 * it, and any other height change, such as rotation, is reported the same way.
 */
package com.android.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度随软键盘变化时回调：变矮为键盘弹出，变高为键盘收起
 */
public class CusRelativeLayout extends RelativeLayout {

    public interface CusRelativeHeightChange {
        /** 高度变小（输入法弹出） */
        void onHeightZoomOut();

        /** 高度变大（输入法收起） */
        void onHeightZoomIn();
    }

    private CusRelativeHeightChange mHeightChange;

    public CusRelativeLayout(Context context) {
        super(context);
    }

    public CusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCusRelativeHeightChange(CusRelativeHeightChange change) {
        mHeightChange = change;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局 oldh 为 0，不算键盘变化
        if (mHeightChange == null || oldh == 0 || h == oldh) {
            return;
        }
        // For example, 1800 → 1100 means the keyboard opened and calls onHeightZoomOut; 1100 →
        // 1800 calls onHeightZoomIn.
        if (h < oldh) {
            mHeightChange.onHeightZoomOut();
        } else {
            mHeightChange.onHeightZoomIn();
        }
    }
}
