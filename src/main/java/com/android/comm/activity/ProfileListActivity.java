/*
 * Provides an abstract base for list screens built around a ListView with id listView and a list
 * of row objects, mList. setChildContentView(int) only records the layout id. The content view is
 * set later by ensureList(), which is reached through getListView() or setListAdapter().
 * onContentChanged then wires the list view's click listener, context menu and refresh listener.
 * On each content change after the first, it re-attaches the stored adapter. Item clicks are
 * shifted past header views; a click one row after the last item asks the subclass for the next
 * page.
 */
package com.android.comm.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.view.XSListView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileListActivity extends ProfileActivity {


    /**
     * Zero means no layout was given, so ensureList falls back to the default list layout.
     */
    private int layoutResID = 0;

    /**
     * Rows used for click handling and the empty view. addObject ignores null and addAll ignores
     * null or empty lists; getmList returns this same list.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * Stays false until the first onContentChanged, so the first content change does not re-apply
     * an adapter that setListAdapter is about to set.
     */
    private boolean mFinishedStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass onCreate, before any list view exists.
        onInitAdapter();
    }

    protected abstract void onInitAdapter();

    protected abstract void onRequestListNextPage();

    @Override
    public void setChildContentView(int layoutResID) {
        // Only records the id; the layout is applied by ensureList.
        this.layoutResID = layoutResID;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs on every content change, so mListView always points at the list in the current
        // layout.
        mListView = (ListView) findViewById(R.id.listView);
        if (mListView == null) {
            throw new RuntimeException("Your content must have a ListView whose id attribute is " + "R.id.listview'");
        }
        if (mListView != null) {
            // A cache color hint of 0 is a fully transparent color.
            mListView.setCacheColorHint(0);

            // Long presses on rows then reach onContextItemSelected with an
            // AdapterContextMenuInfo.
            registerForContextMenu(mListView);
        }

        if (mListView != null) {
            mListView.setOnItemClickListener(mOnClickListener);
            if (mListView instanceof XSListView) {
                ((XSListView) mListView).setXListViewListener(getListViewListener());
            }

        }

        // A later content change swaps in a new ListView, so the stored adapter is set on it
        // again.
        if (mFinishedStart) {
            setListAdapter(mAdapter);
        }
        mFinishedStart = true;
    }

    public List<Object> getmList() {
        return mList;
    }

    @SuppressWarnings("unchecked")
    protected void addObject(Object object) {
        if (null != object) {
            mList.add(object);
        }
    }

    protected boolean isHeaderAdapter() {
        return mListView != null && mListView.getAdapter() != null && mListView.getAdapter() instanceof HeaderViewListAdapter;
    }

    @SuppressWarnings("unchecked")
    protected void addAll(List<?> list) {
        if (null != list && list.size() != 0) {
            mList.addAll(list);
        }
    }

    protected String getEmptyTip() {
        return "暂无数据";
    }

    /**
     * Returns null when the list is empty or the position is at or past its end.
     */
    protected Object getObjectByPosition(int position) {

        if (mList.size() != 0) {
            if (position < mList.size()) {
                return mList.get(position);
            }
        }
        return null;
    }

    private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // Packs the click arguments in order (parent, view, position, id) and reports them to
            // MobileDispatcher.monitorListener before handling the click.
            List<Object> list = new ArrayList<>();
            list.add(parent);
            list.add(v);
            list.add(Integer.valueOf(position));
            list.add(Long.valueOf(id));
            MobileDispatcher.monitorListener(list, "com/android/comm/activity/ProfileListActivity$1", "onItemClick",
                    "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");

            if (mListView != null && mListView.getAdapter() != null && mListView.getAdapter() instanceof HeaderViewListAdapter) {

                int headerCount = mListView.getHeaderViewsCount();

                // With 2 header views and 10 rows, raw position 2 becomes row 0, and raw position
                // 12 becomes 10, which equals the size and so loads the next page.
                position = position - headerCount;

            }
            if (mList != null) {
                // Negative positions (header clicks) and positions past the size are ignored.
                if (position == mList.size()) {
                    onRequestListNextPage();
                } else if (position >= 0 && position < mList.size()) {
                    ProfileListActivity.this.onListItemClick((ListView) parent, v, position, id);
                }
            }
        }
    };
    private ListAdapter mAdapter;
    private ListView mListView;

    public void setListAdapter(ListAdapter adapter) {
        // ensureList may set the content first, which runs onContentChanged and assigns mListView
        // before it is used on the next lines.
        synchronized (this) {
            ensureList();
            mAdapter = adapter;
            mListView.setAdapter(adapter);
        }
    }

    public void setSelection(int position) {
        mListView.setSelection(position);
    }


    public int getSelectedItemPosition() {
        return mListView.getSelectedItemPosition();
    }

    public long getSelectedItemId() {
        return mListView.getSelectedItemId();
    }

    public ListView getListView() {
        ensureList();
        return mListView;
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    private void ensureList() {
        if (mListView != null)
            return;

        // Calls the superclass setChildContentView, not this class's override, which would only
        // store the id.
        super.setChildContentView(layoutResID > 0 ? layoutResID : com.selvotec.android.doctor.R.layout.new_layout_listview);

    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void refreshEmptyView() {
        // R.id.empty takes priority; empty_diary_none is used only when it is missing, and with
        // neither, nothing changes.
        View view = findViewById(com.selvotec.android.doctor.R.id.empty);
        View empty_diaryView = findViewById(com.selvotec.android.doctor.R.id.empty_diary_none);

        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setText(getEmptyTip());
            }
            // Shown only while mList has no rows; a TextView empty view also gets getEmptyTip()
            // text first.
            view.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            mListView.setEmptyView(view);
        } else if (null != empty_diaryView) {

            empty_diaryView.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            mListView.setEmptyView(empty_diaryView);
        }

    }

    protected void notifyListViewDataSetChanged() {
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
    }

    protected void notifyListViewDataSetInvalidated() {
        notifyListViewDataSetChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Here the position comes straight from the menu info and is not reduced by the header
        // count, unlike item clicks.
        return onContextItemSelected(item, menuInfo.position);

    }

    protected boolean onContextItemSelected(MenuItem item, int position) {
        // The default consumes every context item.
        return true;
    }

    protected XSListView.IXListViewListener getListViewListener() {
        // Subclasses return a listener here to receive XSListView callbacks; by default null is
        // passed.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
