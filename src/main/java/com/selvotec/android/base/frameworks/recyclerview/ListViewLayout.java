/*
 * Translates between three index spaces. The RecyclerView position lists headers first, then data
 * rows, then footers. The data index is the position minus the header count, and the header or
 * footer index is encoded in the view type. InnerAdapter reads the header and footer lists and the
 * owner's getData() live on every call, so any change to them must be followed by
 * notifyDataSetChanged(). Checked state is keyed by data index and is cleared whenever the adapter
 * or the choose mode changes.
 */
package com.selvotec.android.base.frameworks.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.selvotec.android.base.frameworks.pullview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical RecyclerView in a pull-to-refresh container. The rows come from a
 * {@link ListViewAdapter} (data, one {@link ListViewItem} per view type, click callbacks); header
 * and footer views stand before and after the data rows. Pulling down/up is enabled by
 * {@link #setCanPullDown(PullDownListener)} / {@link #setCanPullUp(PullUpListener)} and ended by
 * onRefreshComplete().
 */
public class ListViewLayout extends PullToRefreshBase<RecyclerView> {

    public static final int CHOOSE_MODE_NONE = 0;
    public static final int CHOOSE_MODE_SINGLE = 1;
    public static final int CHOOSE_MODE_MULTIPLE = 2;

    // View types of header and footer rows, apart from the adapter's own types.
    private static final int TYPE_HEADER_BASE = 0x40000000;
    /**
     * Header k has type TYPE_HEADER_BASE + k and footer k has TYPE_FOOTER_BASE + k, so
     * onCreateViewHolder can tell from the type alone which view to use.
     */
    private static final int TYPE_FOOTER_BASE = 0x50000000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * Maps the data indices of checked rows to true. Unchecked rows are deleted rather than stored
     * as false, so size() is the checked count and keyAt returns the indices in ascending order.
     */
    private final SparseBooleanArray mCheckedItems = new SparseBooleanArray();

    private ListViewAdapter mAdapter = null;
    private InnerAdapter mInnerAdapter = null;
    private RecyclerView.ItemDecoration mDivider = null;
    private PullDownListener mPullDownListener = null;
    private PullUpListener mPullUpListener = null;
    private int mChooseMode = CHOOSE_MODE_NONE;

    public ListViewLayout(Context context) {
        super(context);
        init();
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Pulling stays off until setCanPullDown or setCanPullUp supplies a listener.
        setMode(MODE_NONE);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                if (mPullDownListener != null) {
                    mPullDownListener.onPullDown();
                }
            }

            @Override
            public void onPullUpRefresh() {
                if (mPullUpListener != null) {
                    mPullUpListener.onPullUp();
                }
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Pull down is ready only when the list cannot scroll further up; isReadyForPullUp mirrors
        // this at the bottom.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !refreshableView.canScrollVertically(1);
    }

    /**
     * Binds the owner's data and items; its divider (if any) replaces the previous one.
     */
    public void setAdapter(ListViewAdapter adapter) {
        mAdapter = adapter;
        // Old checked indices refer to the previous data, so they are dropped.
        mCheckedItems.clear();
        if (mDivider != null) {
            // The previous divider is removed first, so switching adapters never stacks two
            // decorations.
            refreshableView.removeItemDecoration(mDivider);
            mDivider = null;
        }
        // A null adapter detaches the rows, and getDataCount then reports 0; header and footer
        // views stay, since they belong to this layout.
        if (adapter == null) {
            mInnerAdapter = null;
            refreshableView.setAdapter(null);
            return;
        }
        mDivider = adapter.getListViewItemDivider();
        if (mDivider != null) {
            refreshableView.addItemDecoration(mDivider);
        }
        mInnerAdapter = new InnerAdapter();
        refreshableView.setAdapter(mInnerAdapter);
    }

    public ListViewAdapter getAdapter() {
        return mAdapter;
    }

    public void notifyDataSetChanged() {
        // Does nothing until an adapter is set; header and footer views added earlier appear once
        // setAdapter runs.
        if (mInnerAdapter != null) {
            mInnerAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The view object itself becomes the row, so each view may be added only once.
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        refreshableView.addOnScrollListener(onScrollListener);
    }

    /**
     * Enables pulling down; the listener is called when the pull is released.
     */
    public void setCanPullDown(PullDownListener l) {
        mPullDownListener = l;
        updatePullMode();
    }

    /**
     * Enables pulling up; the listener is called when the pull is released.
     */
    public void setCanPullUp(PullUpListener l) {
        mPullUpListener = l;
        updatePullMode();
    }

    private void updatePullMode() {
        // Both listeners give MODE_BOTH, one gives that direction only, and none gives MODE_NONE;
        // passing null to a setter therefore turns that direction off.
        if (mPullDownListener != null && mPullUpListener != null) {
            setMode(MODE_BOTH);
        } else if (mPullDownListener != null) {
            setMode(MODE_PULL_DOWN_TO_REFRESH);
        } else if (mPullUpListener != null) {
            setMode(MODE_PULL_UP_TO_REFRESH);
        } else {
            setMode(MODE_NONE);
        }
    }

    /**
     * CHOOSE_MODE_NONE, CHOOSE_MODE_SINGLE or CHOOSE_MODE_MULTIPLE; a click on a data row then
     * checks/unchecks it instead of calling onItemClickListener.
     */
    public void setChooseMode(int mode) {
        mChooseMode = mode;
        // Checks from the previous mode are dropped, so a switch from multiple to single cannot
        // leave several rows checked.
        mCheckedItems.clear();
        notifyDataSetChanged();
    }

    public int getChooseMode() {
        return mChooseMode;
    }

    public int getCheckItemCount() {
        return mCheckedItems.size();
    }

    /**
     * Indices (in the adapter's data) of the checked rows, in ascending order.
     */
    public int[] getCheckItemPositions() {
        // Example: checking data rows 5 and then 2 yields {2, 5}.
        int[] positions = new int[mCheckedItems.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = mCheckedItems.keyAt(i);
        }
        return positions;
    }

    public boolean getItemChecked(int index) {
        return mCheckedItems.get(index, false);
    }

    public void setItemChecked(int index, boolean checked) {
        if (checked) {
            // Single mode keeps at most one key: checking row 3 while row 1 is checked clears row
            // 1 first. In CHOOSE_MODE_NONE the state is still stored, but onBindViewHolder ignores
            // it.
            if (mChooseMode == CHOOSE_MODE_SINGLE) {
                mCheckedItems.clear();
            }
            mCheckedItems.put(index, true);
        } else {
            mCheckedItems.delete(index);
        }
        notifyDataSetChanged();
    }

    private int getDataCount() {
        // No adapter, or null data, counts as empty, so only headers and footers show.
        if (mAdapter == null || mAdapter.getData() == null) {
            return 0;
        }
        return mAdapter.getData().size();
    }

    private class InnerAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public int getItemCount() {
            // Example: 2 headers, 10 data items and 1 footer give 13 positions: 0 to 1 are
            // headers, 2 to 11 data and 12 the footer.
            return mHeaderViews.size() + getDataCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                return TYPE_HEADER_BASE + position;
            }
            int dataCount = getDataCount();
            if (position < headers + dataCount) {
                // The owner sees data indices: with 2 headers, position 5 asks for the type of
                // element 3.
                return mAdapter.getItemViewType(position - headers);
            }
            // In the same example, position 12 gives TYPE_FOOTER_BASE + 0.
            return TYPE_FOOTER_BASE + (position - headers - dataCount);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footers are tested first because a footer type is also at least TYPE_HEADER_BASE;
            // the size checks let any other type fall through to the owner.
            if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < mFooterViews.size()) {
                return new ItemHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE), null);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < mHeaderViews.size()) {
                return new ItemHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE), null);
            }
            // Each new holder gets its own ListViewItem from the owner, which is why an item can
            // keep references to its row's views.
            ListViewItem item = mAdapter.getAdapterItem(viewType);
            final ItemHolder holder = new ItemHolder(item.createView(parent), item);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, because a holder is
                    // rebound to other rows.
                    onRowClick(holder);
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mAdapter != null && mAdapter.onItemLongClickListener();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Header and footer holders carry no item: their views show as they were added and are
            // never bound.
            if (holder.item == null) {
                return;
            }
            int index = position - mHeaderViews.size();
            // Checked rows are marked through the activated state. Outside choose modes it is
            // reset, because a recycled holder may still be activated.
            if (mChooseMode != CHOOSE_MODE_NONE) {
                holder.itemView.setActivated(getItemChecked(index));
            } else {
                holder.itemView.setActivated(false);
            }
            // Element and index are both data-based: with 2 headers, position 5 binds
            // getData().get(3) as index 3.
            holder.item.bindData(mAdapter.getData().get(index), index);
        }
    }

    private void onRowClick(ItemHolder holder) {
        // NO_POSITION occurs while the row is being removed or a data change has not been laid out
        // yet; the click is then ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || mAdapter == null) {
            return;
        }
        int index = position - mHeaderViews.size();
        // Ignores header and footer positions and rows whose data has shrunk since the bind.
        if (index < 0 || index >= getDataCount()) {
            return;
        }
        if (mChooseMode != CHOOSE_MODE_NONE) {
            // Toggles and redraws first, then tells the owner, so onItemChecked can read the new
            // state through getItemChecked.
            setItemChecked(index, !getItemChecked(index));
            mAdapter.onItemChecked(index);
        } else {
            // Reports the list position, headers included, while onItemChecked gets the data
            // index; subtract getHeaderViewsCount() to index getData().
            mAdapter.onItemClickListener(position, mAdapter.getData().get(index));
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Null for header and footer rows; this is how the adapter tells them apart from data
         * rows.
         */
        final ListViewItem item;

        ItemHolder(View itemView, ListViewItem item) {
            super(itemView);
            this.item = item;
        }
    }

    public interface PullDownListener {
        void onPullDown();
    }

    public interface PullUpListener {
        void onPullUp();
    }
}
