/*
 * Extends the inherited row-wrapping layout with an adapter hook. setFlowLayoutAdapter inflates
 * getItemLayout() once per position and lets the adapter fill each view through doItemAdapter. It
 * then appends the view, so item i becomes the i-th view added by that call. The adapter is
 * stored, but this class reads it again only in getFlowLayoutAdapter, so changed data needs the
 * caller to clear the views and set an adapter again.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 流式布局: the row-wrapping layout of prehospital, plus an adapter that inflates one item layout
 * per position and lets the caller fill it.
 */
public class FlowLayout extends com.selvotec.android.prehospital.base.components.flowlayout.FlowLayout {

    /**
     * Last adapter passed in, null included, so the getter returns null after clearing with a null
     * adapter.
     */
    private FlowLayoutAdapter mAdapter;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds getCount() items, each inflated from getItemLayout() and handed to doItemAdapter. Views
     * already in the layout stay; callers clear it first with removeAllViews.
     */
    public void setFlowLayoutAdapter(FlowLayoutAdapter adapter) {
        mAdapter = adapter;
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing this as root with attachToRoot false gives the item LayoutParams from this
            // layout. The view is added only after the adapter has filled it.
            View itemView = inflater.inflate(adapter.getItemLayout(), this, false);
            adapter.doItemAdapter(itemView, i);
            addView(itemView);
        }
    }

    public FlowLayoutAdapter getFlowLayoutAdapter() {
        return mAdapter;
    }

    public interface FlowLayoutAdapter {
        /**
         * @return the layout of one item
         */
        int getItemLayout();

        int getCount();

        /**
         * Fills the inflated view of item i.
         */
        void doItemAdapter(View itemView, int i);
    }
}
