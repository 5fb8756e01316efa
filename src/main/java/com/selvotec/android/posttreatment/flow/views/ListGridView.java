/*
 * Makes a GridView measure at the full height of its content, so the container around it does the
 * scrolling; only onMeasure differs from GridView.
 */
package com.selvotec.android.posttreatment.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for use inside a list row or a scrolling parent: it takes the full height of all its
 * rows instead of scrolling itself.
 */
public class ListGridView extends GridView {

    public ListGridView(Context context) {
        super(context);
    }

    public ListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is passed on unchanged. With AT_MOST and such a large limit, GridView
        // measures every row and reports their total height instead of fitting the parent's
        // height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
