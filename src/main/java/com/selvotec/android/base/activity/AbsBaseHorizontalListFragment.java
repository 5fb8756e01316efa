/*
 * Base for fragments whose content page is a horizontal HListView backed by a private adapter.
 * init wires the adapter to the list. The subclass's typed init then fills data through setData or
 * addData and calls updata, which refreshes the list and flips the inherited page state between
 * empty and success. Rows are built by AbsAdapterItem objects that the subclass supplies, and each
 * one is cached on its row view as the tag.
 */
package com.selvotec.android.base.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.horizontallistview.library.widget.HListView;

import java.util.List;

/**
 * 该类用来快速开发带有横向ListView的页面,支持通过重载指定布局形式
 * <p/>
 * 需重写getContentLayout()指定HListView布局
 * <br>通过继承AbsAdapterItem,支持ViewHolder模式
 * <br>已经对adapter进行初始化,在子类调用{@link #init(Bundle, View)}返回的非空,
 * 即可通过{@link #setData(List)}等方法操作ListView
 */
public abstract class AbsBaseHorizontalListFragment<T> extends AbsBaseFragment {
    private static final String TAG = AbsBaseHorizontalListFragment.class.getSimpleName();
    private ListAdapter<T> mListAdapter;

    @Override
    @CallSuper
    protected void init(Bundle savedInstanceState, View view) {
        // The content layout's root must be an HListView, which is why getContentLayout is
        // declared abstract again here.
        HListView listView = (HListView) view;
        listView.setLongClickable(false);
        mListAdapter = new ListAdapter<>();
        listView.setAdapter(mListAdapter);
        // Resolves to the abstract HListView overload, not to this method, because that parameter
        // type is more specific.
        init(savedInstanceState, listView);
    }

    protected abstract void init(Bundle savedInstanceState, HListView listView);

    @Override
    protected abstract int getContentLayout();

    protected abstract AbsAdapterItem getAbsAdapterItem();

    /**
     * getView uses this only when getAbsViewTypeCount is not 1. A subclass declaring several types
     * must return an item for every type from 0 to count-1 that getAbsItemViewType can report.
     */
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        return null;
    }

    protected int getAbsViewTypeCount() {
        return 1;
    }

    protected int getAbsItemViewType(int postion) {
        return 0;
    }

    private boolean isAdapterNotNull() {
        if (mListAdapter == null) {
            UtilLog.e("mListAdapter is null!");
            return false;
        }
        return true;
    }

    /**
     * Keeps the given list by reference, so later addData calls and outside changes to it show up
     * after updata.
     */
    protected void setData(List<T> list) {
        if (isAdapterNotNull()) {
            mListAdapter.setList(list);
        }
    }

    /**
     * Appends into the list last passed to setData; before any setData it does nothing.
     */
    protected void addData(List<T> list) {
        if (isAdapterNotNull()) {
            mListAdapter.addList(list);
        }
    }

    public List<T> getData() {
        return isAdapterNotNull() ? mListAdapter.mList : null;
    }

    protected void invalidated() {
        if (isAdapterNotNull()) {
            mListAdapter.notifyDataSetInvalidated();
        }
    }

    protected void updata() {
        if (isAdapterNotNull()){
            mListAdapter.notifyDataSetChanged();
            int fragmentStatus = getFragmentStatus();

            // Counts as empty if setData was never called with a list.
            int dataSize = mListAdapter.getCount();
            // Syncs the page with the row count. SUCCESS with 0 rows switches to EMPTY, and EMPTY
            // with 3 rows switches to SUCCESS. LOADING or ERROR is likewise replaced by EMPTY or
            // SUCCESS according to the count.
            if (dataSize <1 && fragmentStatus != FRAGMENT_STATUS_EMPTY){
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }else if (dataSize > 0 && fragmentStatus != FRAGMENT_STATUS_SUCCESS){
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }
    }

    private class ListAdapter<T> extends BaseAdapter {
        private List<T> mList;

        private void setList(List<T> list) {
            mList = list;
        }

        private void addList(List<T> list) {
            if (mList != null) {
                mList.addAll(list);
            }
        }

        private void add(T t) {
            if (mList != null) {
                mList.add(t);
            }
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public T getItem(int position) {
            // Returns null past the end instead of throwing.
            return mList == null || position > getCount() - 1 ? null : mList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return getAbsItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return getAbsViewTypeCount();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsAdapterItem<T> item;
            if (null == convertView) {
                if (getViewTypeCount() != 1) {
                    int itemViewType = getItemViewType(position);
                    item = getAbsAdapterItem(itemViewType);
                } else {
                    item = getAbsAdapterItem();
                }
                // Inflated without a parent through the fragment's getContext, which is the
                // application context. The row is tagged with its item, so a recycled row reuses
                // it and only bindData runs again.
                convertView = LayoutInflater.from(getContext()).inflate(item.getItemLayout(), null, false);
                item.init(convertView);
                convertView.setTag(item);
            } else {
                item = (AbsAdapterItem<T>) convertView.getTag();
            }
            item.bindData(mList.get(position));
            return convertView;
        }
    }
}
