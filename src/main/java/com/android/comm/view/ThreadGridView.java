/*
 * GridView measured tall enough for all its items, so an enclosing ScrollView or list does the
 * scrolling.
 */
package com.android.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容撑开全部高度的 GridView，用于嵌在 ScrollView 或列表项里
 */
public class ThreadGridView extends GridView {

    public ThreadGridView(Context context) {
        super(context);
    }

    public ThreadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can hold, with AT_MOST, makes GridView measure every row
        // and report their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
