/*
 * Base activity for pages showing a single list: it supplies a layout holding a ListViewLayout and
 * registers itself as that list's adapter in onViewCreated. Data, item views and click handling
 * are left to subclasses. Most remaining methods forward pull-to-refresh, choice-mode,
 * header/footer and label settings straight to mListView, so they need the views built in
 * onCreate.
 */
package com.selvotec.android.base.frameworks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvotec.android.base.frameworks.divider.RecycleViewDivider;
import com.selvotec.android.base.frameworks.recyclerview.ListViewAdapter;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.utils.R;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements ListViewAdapter {

    private static final String TAG = BaseListActivity.class.getSimpleName();

    /**
     * Set in onViewCreated; stays null if the page finished on the permission check before
     * building views.
     */
    protected ListViewLayout mListView = null;

    @Override
    public abstract List getData();

    @Override
    public abstract ListViewItem getAdapterItem(int type);

    @Override
    public abstract void onItemClickListener(int position, Object data);

    @Override
    public int getItemViewType(int position) {
        // Single view type by default; override together with getAdapterItem for rows of several
        // kinds.
        return 0;
    }

    @Override
    public boolean onItemLongClickListener() {
        return false;
    }

    @Override
    public void onItemChecked(int index) {

    }

    @Override
    protected abstract void onTitleBarCreated(TitleBarLayout.TitleBar titleBar);

    protected abstract void onRecyclerViewCreated(View rootLayout);

    @Override
    protected int getLayoutId() {
        // An override must still contain a ListViewLayout with id base_libs_list_view, or
        // onViewCreated throws.
        return R.layout.base_libs_activity_list_view;
    }

    /**
     * Final so the list lookup and adapter binding happen before onRecyclerViewCreated;
     * findViewById searches the whole window, not just rootLayout.
     */
    @Override
    protected final void onViewCreated(View rootLayout) {
        mListView = (ListViewLayout) findViewById(R.id.base_libs_list_view);
        if (mListView == null) {
            throw new RuntimeException("No ListViewLayout with id @+id/base_libs_list_view on "
                    + getClass().getCanonicalName());
        }
        mListView.setAdapter(this);

        onRecyclerViewCreated(rootLayout);
    }

    protected final void notifyDataSetChanged() {
        // Does nothing when the list was never created.
        if (mListView != null) {
            mListView.notifyDataSetChanged();
        }
    }

    protected void refreshComplete() {
        mListView.onRefreshComplete();
    }

    protected void setCanPullDown(final ListViewLayout.PullDownListener l) {
        mListView.setCanPullDown(l);
    }

    protected void setCanPullUp(ListViewLayout.PullUpListener l) {
        mListView.setCanPullUp(l);
    }

    protected void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mListView.addOnScrollListener(onScrollListener);
    }

    public void setChooseMode(int mode) {
        mListView.setChooseMode(mode);
    }

    public int getCheckedItemCount() {
        return mListView.getCheckItemCount();
    }

    public int[] getCheckItemPositions() {
        return mListView.getCheckItemPositions();
    }

    public boolean isItemChecked(int index) {
        return mListView.getItemChecked(index);
    }

    public void setItemChoosed(int position, boolean choosed) {
        mListView.setItemChecked(position, choosed);
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        mListView.addFooterView(view);
    }

    /**
     * Default divider: size 1, no padding, horizontal, colored from color_ffe7e7e7; override to
     * change it.
     */
    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        RecycleViewDivider divider = RecycleViewDivider.newDivider(this);
        divider.setDividerSize(1);
        divider.setPadding(0, 0, 0, 0);
        divider.setDividerColorRecource(R.color.color_ffe7e7e7);
        divider.setHorizontal();
        return divider;
    }

    public void setPullDownLabel(String label) {
        mListView.setPullDownLabel(label);
    }

    public void setPullUpLabel(String label) {
        mListView.setPullUpLabel(label);
    }

    public void setDownRefreshingLabel(String label) {
        mListView.setDownRefreshingLabel(label);
    }

    public void setUpRefreshingLabel(String label) {
        mListView.setUpRefreshingLabel(label);
    }

    public void setDownReleaseLabel(String label) {
        mListView.setDownReleaseLabel(label);
    }

    public void setUpReleaseLabel(String label) {
        mListView.setUpReleaseLabel(label);
    }
}
