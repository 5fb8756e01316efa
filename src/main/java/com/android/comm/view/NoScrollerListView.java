/*
 * ListView measured tall enough for every row, so a surrounding ScrollView or list does the
 * scrolling instead.
 */
package com.android.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动、按内容撑开全部高度的 ListView，用于嵌在 ScrollView 或列表项里
 */
public class NoScrollerListView extends ListView {

    public NoScrollerListView(Context context) {
        super(context);
    }

    public NoScrollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30-bit size field.
        // AT_MOST with it lets ListView measure all rows and report their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
