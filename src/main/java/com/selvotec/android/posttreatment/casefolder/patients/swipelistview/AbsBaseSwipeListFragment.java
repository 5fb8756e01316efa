/*
 * Abstract fragment that hosts a SwipeListView and feeds it through a few abstract hooks.
 * init(Bundle, View) finds R.id.a_list, optionally inflates a header and a footer, attaches an
 * inner BaseAdapter, and only then calls the subclass init(Bundle). The adapter asks the subclass
 * for the count, the items, the view types and the AbsAdapterItem holders; each row is inflated
 * once and its holder is kept in the view tag. updata refreshes the list and moves the fragment
 * status between empty and success based on getData.
 */
package com.selvotec.android.posttreatment.casefolder.patients.swipelistview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;

import java.util.List;

public abstract class AbsBaseSwipeListFragment extends AbsBaseFragment implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Sentinel that getHeaderLayout or getFooterLayout returns to skip that view; because the
     * check compares against 0, a layout id of 0 can never be inflated.
     */
    public static final int NO_LAYOUT = 0;

    private static final String TAG = "AbsBaseListFragment";
    /**
     * Null until init(Bundle, View) runs; isAdapterNotNull guards each refresh method against
     * calls made before then.
     */
    private ListAdapter mListAdapter;

    protected SwipeListView listView = null;

    /**
     * 默认显示的布局文件
     */
    @Override
    protected int getContentLayout() {
        return R.layout.ptt_a_swipe_list;
    }

    /**
     * 头部布局，返回 NO_LAYOUT 时不添加头部
     *
     * @return
     */
    protected abstract int getHeaderLayout();

    /**
     * 用于初始化Header 在获取了头部布局的时候， 会执行这个方法
     *
     * @param view
     */
    protected void onInitHeader(View view) {
    }

    protected abstract int getFooterLayout();

    protected void onInitFooter(View view) {
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * ListView uses this value to pick recycled rows, so it must lie between 0 and
     * getAbsViewTypeCount() - 1; getView passes it to getAbsAdapterItem(int) when more than one
     * type is declared.
     */
    protected int getAbsItemViewType(int position) {
        return 0;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getAbsCount();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end yield null without calling getAbsItem; for example, with 3
            // items, position 3 returns null.
            if (position > getCount() - 1) {
                return null;
            }
            return getAbsItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so an id follows its slot rather than its data when
            // the list changes.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return getAbsItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return getAbsViewTypeCount();
        }

        /**
         * @see #getAbsAdapterItem()
         * @see #getAbsAdapterItem(int)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its holder from the typed factory when several types exist and from
            // the plain factory otherwise; it is inflated without a parent, the holder finds its
            // views, and the holder is stored as the tag. A recycled row takes its holder back
            // from that tag.
            AbsAdapterItem absAdapterItem = null;
            if (convertView == null) {
                // With more than one type declared, getAbsAdapterItem(int) must be overridden; its
                // default returns null, and getItemLayout would then be called on null.
                if (getViewTypeCount() != 1) {
                    int type = getItemViewType(position);
                    absAdapterItem = getAbsAdapterItem(type);
                } else {
                    absAdapterItem = getAbsAdapterItem();
                }
                convertView = LayoutInflater.from(getContext()).inflate(absAdapterItem.getItemLayout(), null, false);
                absAdapterItem.init(convertView);
                convertView.setTag(absAdapterItem);
            }
            if (absAdapterItem == null) {
                absAdapterItem = (AbsAdapterItem) convertView.getTag();
            }

            // Runs for new and recycled rows alike, so bindData must set every view it touches
            // rather than assume a blank row.
            absAdapterItem.bindData(getAbsItem(position));
            return convertView;
        }

        private void addList(List datas) {

        }
    }

    protected int getAbsViewTypeCount() {
        return 1;
    }

    protected AbsAdapterItem getAbsAdapterItem(int type) {
        return null;
    }

    protected abstract AbsAdapterItem getAbsAdapterItem();

    protected abstract int getAbsCount();

    protected abstract Object getAbsItem(int position);

    /**
     * Read only by updata to choose between the empty and success status.
     */
    protected abstract List getData();

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // A layout that overrides getContentLayout must still contain a SwipeListView with id
        // a_list, or this throws.
        listView = (SwipeListView) contentView.findViewById(R.id.a_list);
        if (listView == null) {
            throw new RuntimeException("Can not find R.id.a_list as SwipeListView");
        }
        listView.setOnItemClickListener(this);
        // getHeaderLayout is called twice here, so it must return the same id on each call.
        if (getHeaderLayout() != NO_LAYOUT) {
            View headerView = LayoutInflater.from(getContext()).inflate(getHeaderLayout(), null, false);
            onInitHeader(headerView);
            listView.addHeaderView(headerView);
        }
        if (getFooterLayout() != NO_LAYOUT) {
            View footerView = LayoutInflater.from(getContext()).inflate(getFooterLayout(), null, false);
            onInitFooter(footerView);
            listView.addFooterView(footerView);
        }
        // The adapter is attached after the header and footer are added, and the subclass
        // init(Bundle) runs last so it can load data into a ready list.
        mListAdapter = new ListAdapter();
        listView.setAdapter(mListAdapter);
        init(savedInstanceState);
    }

    /**
     * Only valid after init has run, because listView is null before then.
     */
    protected void setBackground(int color) {
        listView.setBackgroundColor(color);
    }

    private boolean isAdapterNotNull() {
        if (mListAdapter == null) {
            UtilLog.e("mListAdapter is null!");
            return false;
        }
        return true;
    }

    /**
     * The rows come from getAbsCount and getAbsItem, so the subclass must update its own data
     * before calling this or addData.
     */
    protected void setData(List list) {
        if (isAdapterNotNull()) {
            updata();
        }
    }

    protected void addData(List list) {
        if (isAdapterNotNull()) {
            updata();
        }
    }

    /**
     * Unlike updata, this leaves the fragment status unchanged.
     */
    protected void invalidated() {
        if (isAdapterNotNull()) {
            mListAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 刷新显示数据并更新页面状态
     */
    protected void updata() {
        if (isAdapterNotNull()) {
            mListAdapter.notifyDataSetChanged();
            // For example, status SUCCESS with an empty list from getData becomes
            // FRAGMENT_STATUS_EMPTY, and a non-success status with a non-empty list becomes
            // FRAGMENT_STATUS_SUCCESS.
            int status = getFragmentStatus();
            if (status == FRAGMENT_STATUS_SUCCESS && (getData() == null || getData().isEmpty())) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else if (status != FRAGMENT_STATUS_SUCCESS && (getData() == null || !getData().isEmpty())) {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }
    }

    /**
     * ListView被点击调用，专门用于List
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
