/*
 * Keeps the inflated row in mItemView so the item can reach its views later through getItemView.
 * The layout makes one item per view holder, so each instance owns one row view and is rebound,
 * not re-inflated, when the row shows other data.
 */
package com.selvotec.android.base.frameworks.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a {@link ListViewLayout}. The layout asks its {@link ListViewAdapter} for an item
 * per view holder (getAdapterItem), inflates {@link #getLayoutId()}, hands the view to
 * {@link #onViewCreated(View)} once and then calls {@link #onDataBind(Object, int)} each time the
 * row shows another element of the adapter's data (position is the index in that data).
 */
public abstract class ListViewItem {

    private View mItemView = null;

    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View view);

    protected abstract void onDataBind(Object data, int position);

    /**
     * Inflates the row into parent (not attached) and lets the item find its views.
     */
    View createView(ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but RecyclerView adds the
        // view itself; calling this again replaces mItemView.
        mItemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        onViewCreated(mItemView);
        return mItemView;
    }

    /**
     * Package-private like createView, so only ListViewLayout drives the item; it forwards
     * straight to onDataBind.
     */
    void bindData(Object data, int position) {
        onDataBind(data, position);
    }

    /**
     * The row view, null until the layout has created it.
     */
    public View getItemView() {
        return mItemView;
    }
}
