package com.selvotec.android.utils.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭竖向滚动的 GridLayoutManager
 */
public class LockableGridLayoutManager extends GridLayoutManager {

    private boolean mScrollable = true;

    public LockableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollable && super.canScrollVertically();
    }
}
