/*
 * Spaces the emoji panel's grid items by adding a bottom offset to each cell.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 表情面板网格的间距：每个表情下方留 space 像素
 */
public class EmojiDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public EmojiDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom is set. Left, top and right stay 0, so with space 8 each cell gets 8 px
        // below it and no side gaps.
        outRect.bottom = space;
    }
}
