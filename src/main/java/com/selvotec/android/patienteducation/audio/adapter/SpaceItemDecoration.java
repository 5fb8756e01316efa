/*
 * Computes each item's offsets from its adapter position and the grid's span count, recomputing
 * the gap in pixels on every call.
 */
package com.selvotec.android.patienteducation.audio.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 价格网格的间距：列与列、行与行之间留出相同的间隔（SPACE_DP），最外侧不留。
 * 每列分摊的左右间隔相等，使各列宽度一致；例如 3 列时依次为 (0, 2/3)、(1/3, 1/3)、(2/3, 0) 个间隔。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // 10 dp rounded to whole pixels. At density 3 this gives 30, so three columns get
        // left/right offsets of 0/20, 10/10 and 20/0.
        int space = (int) (SPACE_DP * view.getResources().getDisplayMetrics().density + 0.5f);
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Assumes every item takes exactly one span. A non-grid layout counts as one column and
        // gets no side gaps.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // 第一行以外的行顶部留出间隔
        outRect.top = position >= spanCount ? space : 0;
    }
}
