/*
 * A GridView that measures itself at the full height of all its rows, for use inside a scrolling
 * parent, where its own scrolling would clash with the parent's.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 放在列表或滚动视图里的网格：按全部内容撑开高度，自身不滚动
 */
public class AmuseScrollGridView extends GridView {

    public AmuseScrollGridView(Context context) {
        super(context);
    }

    public AmuseScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmuseScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits. AT_MOST with that bound lets GridView measure every row and report their
        // total height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
