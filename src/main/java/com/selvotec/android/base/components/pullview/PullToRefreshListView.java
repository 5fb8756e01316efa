/*
 * Supplies a plain ListView as the pulled content and tells the base class when that list sits at
 * its top or bottom edge, which is when a drag becomes a pull. The remaining methods forward to
 * the inner list, so adapters, header and footer rows, listeners and dividers belong to it rather
 * than to this container.
 */
package com.selvotec.android.base.components.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 支持下拉刷新和上拉加载的ListView; the ListView itself is getRefreshableView(), and the list
 * calls the code makes on this view are passed on to it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes are passed to the list as well, so list attributes in the layout
        // apply to it.
        ListView listView = new ListView(context, attrs);
        // the list is a child of this view: it must not repeat this view's id
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // A list with no adapter, no items or no laid-out rows counts as being at both edges, so
        // it can always be pulled.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // The list is at the top only when the first row is position 0 and not scrolled under the
        // top padding. With a padding of 10, a top of 10 is ready and a top of 4 is not.
        if (listView.getFirstVisiblePosition() == 0) {
            View first = listView.getChildAt(0);
            return first != null && first.getTop() >= listView.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        int lastItemPosition = listView.getCount() - 1;
        // The list is at the bottom only when the last position is visible and its row ends inside
        // the bottom padding. With a height of 800 and padding of 0, a bottom of 800 is ready and
        // 812 is not.
        if (listView.getLastVisiblePosition() >= lastItemPosition) {
            View last = listView.getChildAt(listView.getChildCount() - 1);
            return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        }
        return false;
    }

    public void setAdapter(ListAdapter adapter) {
        // The adapter goes to the inner list, whose emptiness and row count the edge checks above
        // read.
        getRefreshableView().setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return getRefreshableView().getAdapter();
    }

    public void addHeaderView(View v) {
        getRefreshableView().addHeaderView(v);
    }

    public void addFooterView(View v) {
        getRefreshableView().addFooterView(v);
    }

    public boolean removeFooterView(View v) {
        return getRefreshableView().removeFooterView(v);
    }

    public boolean removeHeaderView(View v) {
        return getRefreshableView().removeHeaderView(v);
    }

    public int getFooterViewsCount() {
        return getRefreshableView().getFooterViewsCount();
    }

    public int getHeaderViewsCount() {
        return getRefreshableView().getHeaderViewsCount();
    }

    public void setFooterDividersEnabled(boolean enabled) {
        getRefreshableView().setFooterDividersEnabled(enabled);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    /**
     * Sets the inner list's scroll listener; the container's own pull scrolling is never reported
     * to it.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public void setDivider(Drawable divider) {
        getRefreshableView().setDivider(divider);
    }

    public void setDividerHeight(int height) {
        getRefreshableView().setDividerHeight(height);
    }
}
