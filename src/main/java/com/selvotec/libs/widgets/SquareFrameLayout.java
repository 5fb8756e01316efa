/*
 * A FrameLayout whose height always follows its width constraint.
 */
package com.selvotec.libs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 高度等于宽度的 FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions; e.g. an EXACTLY 300 px width gives a 300 x
        // 300 frame.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
