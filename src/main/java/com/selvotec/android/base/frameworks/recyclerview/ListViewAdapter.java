package com.selvotec.android.base.frameworks.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * What a {@link ListViewLayout} asks of its owner: the data, one {@link ListViewItem} per view
 * type and the click callbacks.
 */
public interface ListViewAdapter {

    /**
     * The list shown; the layout reads it on every bind, so it is changed in place and followed by
     * notifyDataSetChanged().
     */
    List getData();

    /**
     * A new row item for the view type given by {@link #getItemViewType(int)}.
     */
    ListViewItem getAdapterItem(int type);

    /**
     * View type of the data element at position (index in getData()).
     */
    int getItemViewType(int position);

    /**
     * A data row was clicked. position is the row's position in the list, header rows included;
     * data is the element of getData() shown there.
     */
    void onItemClickListener(int position, Object data);

    /**
     * A data row was long-clicked; true when the long click was consumed.
     */
    boolean onItemLongClickListener();

    /**
     * In a choose mode, the checked state of the data row at index changed.
     */
    void onItemChecked(int index);

    /**
     * The divider drawn between rows, or null for none.
     */
    RecyclerView.ItemDecoration getListViewItemDivider();
}
