/*
 * Turns a base fragment into a list page. When the base class hands over the content view,
 * init(Bundle, View) finds the ListView, wires item clicks, inflates the optional header and
 * footer, and installs a private adapter. Only after that does it call the subclass init(Bundle).
 * The adapter holds the data list: setData and addData change it, and updata redraws the list and
 * switches the page between its empty and success status. Rows are built and bound by the
 * AbsAdapterItem returned for their view type, which is cached in each row view's tag.
 */
package com.selvotec.android.base.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

import java.util.List;

/**
 * 该类用来快速开发带有ListView的页面(纵向版的AbsBaseHorizontalListFragment)
 * <p/>
 * 内容布局(getContentLayout())中的列表为R.id.a_list(ListView或PullToRefreshListView),也可以就是根布局;
 * 可选的头部/尾部布局由getHeaderLayout()/getFooterLayout()指定(0表示没有)。
 * <br>通过继承AbsAdapterItem,支持ViewHolder模式;子类在{@link #init(Bundle)}中请求数据,
 * 然后通过{@link #setData(List)}、{@link #addData(List)}、{@link #updata()}操作ListView。
 */
public abstract class AbsBaseListFragment extends AbsBaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final int NO_LAYOUT = 0;

    private static final String TAG = "AbsBaseListFragment";

    /**
     * Null until init(Bundle, View) runs; the data methods check it through isAdapterNotNull.
     */
    private ListAdapter mListAdapter;
    protected ListView listView;
    protected View headerView;
    private View mFooterView;

    /**
     * 初始化数据, 在列表准备好之后调用
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 头部布局, 0 时不添加头部
     */
    protected int getHeaderLayout() {
        return NO_LAYOUT;
    }

    /**
     * 获取了头部布局时调用
     */
    protected void onInitHeader(View headerView) {
    }

    /**
     * 尾部布局, 0 时不添加尾部
     */
    protected int getFooterLayout() {
        return NO_LAYOUT;
    }

    protected void onInitFooter(View footerView) {
    }

    /**
     * The row holder of a list with one view type.
     */
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    /**
     * The row holder for a view type; by default the one of getAbsAdapterItem().
     */
    protected AbsAdapterItem getAbsAdapterItem(int itemViewType) {
        return getAbsAdapterItem();
    }

    protected int getAbsViewTypeCount() {
        return 1;
    }

    /**
     * Must stay in the range 0 to getAbsViewTypeCount() - 1.
     */
    protected int getAbsItemViewType(int position) {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        listView = findListView(contentView);
        if (listView == null) {
            // Thrown when neither the content view nor any view below it is a usable list.
            throw new RuntimeException("Can not find R.id.a_list as ListView in " + getClass().getName());
        }
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (getHeaderLayout() != NO_LAYOUT) {
            // Inflated against the list so it gets layout params, but not attached.
            // addListViewHeader attaches it after onInitHeader has set it up.
            headerView = inflater.inflate(getHeaderLayout(), listView, false);
            onInitHeader(headerView);
        }
        addListViewHeader();
        if (getFooterLayout() != NO_LAYOUT) {
            mFooterView = inflater.inflate(getFooterLayout(), listView, false);
            onInitFooter(mFooterView);
            // Header and footer go in before setAdapter, which on older platform versions is the
            // only time ListView accepts them.
            listView.addFooterView(mFooterView);
        }
        mListAdapter = new ListAdapter();
        listView.setAdapter(mListAdapter);
        // The subclass init runs last, so it can call setData with the list, header and adapter
        // all in place.
        init(savedInstanceState);
    }

    /**
     * 把表头加到列表上；子类可改为加自己的表头，滚动时也可移除后重新加上
     */
    protected void addListViewHeader() {
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
    }

    private ListView findListView(View contentView) {
        // Takes the content view itself when it carries R.id.a_list, and otherwise searches below
        // it. With no match, the root view is tried as the list.
        View view = contentView.getId() == R.id.a_list ? contentView : contentView.findViewById(R.id.a_list);
        if (view == null) {
            view = contentView;
        }
        if (view instanceof PullToRefreshListView) {
            // A PullToRefreshListView wraps the real ListView, and that inner view is the one that
            // gets the adapter and listeners.
            return ((PullToRefreshListView) view).getRefreshableView();
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        return null;
    }

    protected ListView getListView() {
        return listView;
    }

    protected View getHeaderView() {
        return headerView;
    }

    protected View getFooterView() {
        return mFooterView;
    }

    /**
     * Before init runs, data calls are logged and ignored rather than throwing.
     */
    private boolean isAdapterNotNull() {
        if (mListAdapter == null) {
            UtilLog.e("mListAdapter is null!");
            return false;
        }
        return true;
    }

    /**
     * Keeps the caller's list by reference and shows it (updata()).
     */
    protected void setData(List list) {
        if (isAdapterNotNull()) {
            // No copy is made, so later changes by the caller show up after the next updata.
            mListAdapter.mList = list;
            updata();
        }
    }

    /**
     * Appends to the list given to setData and shows it.
     */
    protected void addData(List list) {
        if (isAdapterNotNull()) {
            // With no list yet, the given list becomes the data, as setData would make it.
            if (mListAdapter.mList == null) {
                mListAdapter.mList = list;
            } else if (list != null && list != mListAdapter.mList) {
                mListAdapter.mList.addAll(list);
            }
            updata();
        }
    }

    public List getData() {
        return isAdapterNotNull() ? mListAdapter.mList : null;
    }

    /**
     * The row's data; positions count the data rows only (headers excluded).
     */
    protected Object getItem(int position) {
        // To read a clicked row, subtract listView.getHeaderViewsCount() from the click position.
        // With one header, click position 1 is data row 0.
        return isAdapterNotNull() ? mListAdapter.getItem(position) : null;
    }

    protected void invalidated() {
        if (isAdapterNotNull()) {
            // Unlike updata, this leaves the fragment status as it is.
            mListAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 刷新显示数据并更新页面状态: an empty list shows the empty page, otherwise the content.
     */
    protected void updata() {
        if (isAdapterNotNull()) {
            mListAdapter.notifyDataSetChanged();
            // The status is set only when it changes. A list of 0 items moves any other status to
            // EMPTY, and a list of 3 moves any status other than SUCCESS to SUCCESS.
            int fragmentStatus = getFragmentStatus();
            List data = getData();
            int dataSize = data == null ? 0 : data.size();
            if (dataSize < 1 && fragmentStatus != FRAGMENT_STATUS_EMPTY) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else if (dataSize > 0 && fragmentStatus != FRAGMENT_STATUS_SUCCESS) {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }
    }

    protected void setBackground(int color) {
        if (listView != null) {
            listView.setBackgroundColor(color);
        }
    }

    protected void setDivider(Drawable divider) {
        if (listView != null) {
            listView.setDivider(divider);
        }
    }

    protected void setDividerHeight(int height) {
        if (listView != null) {
            listView.setDividerHeight(height);
        }
    }

    protected void setSelectionFromTop(int position, int y) {
        if (listView != null) {
            listView.setSelectionFromTop(position, y);
        }
    }

    protected void smoothScrollToTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * ListView被点击调用; position is the ListView's (header rows included).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false reports the long press as not consumed.
        return false;
    }

    private class ListAdapter extends BaseAdapter {
        /**
         * The list being shown; null counts as 0 rows.
         */
        private List mList;

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list or a position outside 0 to getCount() - 1, for example
            // -1 when a header row is turned into a data index.
            return mList == null || position < 0 || position > getCount() - 1 ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so they do not stay the same for an item across data changes.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsAdapterItem item;
            // A recycled view is reused only if it already holds a row item. ListView recycles
            // views per view type, so that item matches this row's type.
            if (convertView == null || !(convertView.getTag() instanceof AbsAdapterItem)) {
                item = getAbsAdapterItem(getItemViewType(position));
                convertView = LayoutInflater.from(parent.getContext()).inflate(item.getItemLayout(), parent, false);
                // init runs once per inflated view, while bindData runs on every call with the
                // item for this position.
                item.init(convertView);
                convertView.setTag(item);
            } else {
                item = (AbsAdapterItem) convertView.getTag();
            }
            item.bindData(mList.get(position));
            return convertView;
        }
    }
}
