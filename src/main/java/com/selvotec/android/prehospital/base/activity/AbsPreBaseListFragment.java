/*
 * Binds a private BaseAdapter to the ListView content and gives subclasses setData, addData,
 * getData and updata over one shared data list. The two-argument init, an override of
 * AbsPreBaseFragment, creates the adapter, adds header and footer, wires the click listeners and
 * only then calls the subclass's init(Bundle), so data calls made there find the adapter ready.
 * Rows are built through AbsAdapterItem holders chosen by view type, and updata switches the
 * fragment between its empty and success states by data size.
 */
package com.selvotec.android.prehospital.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment 内部包含的数据是 listview 时继承该fragment
 * <p/>
 * 内容页（或子类传入 init 的 view）须为 ListView；头部、尾部布局由 getHeaderLayout()/getFooterLayout() 指定，
 * 返回 0 表示没有。列表项通过 AbsAdapterItem（ViewHolder 模式）创建，数据通过 setData/addData/updata 操作。
 */
public abstract class AbsPreBaseListFragment extends AbsPreBaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Stays null when the content view is not a ListView.
	 */
	private ListView mListView;
	private ListAdapter mListAdapter;

	@Override
	protected int getContentLayout() {
		return R.layout.f_listview;
	}

	/**
	 * 列表头部布局，0 表示没有
	 */
	protected abstract int getHeaderLayout();

	/**
	 * 列表尾部布局，0 表示没有
	 */
	protected abstract int getFooterLayout();

	/**
	 * 只有一种条目时返回的条目
	 */
	protected abstract AbsAdapterItem getAbsAdapterItem();

	/**
	 * 多种条目时按类型返回条目，默认与 getAbsAdapterItem() 相同
	 */
	protected AbsAdapterItem getAbsAdapterItem(int type) {
		return getAbsAdapterItem();
	}

	protected int getAbsViewTypeCount() {
		// Must equal the number of distinct values getAbsItemViewType returns, since ListView
		// expects view types from 0 to count - 1.
		return 1;
	}

	protected int getAbsItemViewType(int position) {
		return 0;
	}

	/**
	 * 子类的初始化，在列表与 adapter 设置好后调用
	 */
	protected abstract void init(Bundle savedInstanceState);

	/**
	 * 初始化头部布局
	 */
	protected void onInitHeader(View headerView) {

	}

	/**
	 * 初始化尾部布局
	 */
	protected void onInitFooter(View footerView) {

	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		mListAdapter = new ListAdapter();
		// A content layout whose root is not a ListView (the subclass holds its own list) only gets
		// the adapter for its data; nothing is bound.
		if (contentView instanceof ListView) {
			mListView = (ListView) contentView;
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			if (getHeaderLayout() != 0) {
				// Inflated against the list so its layout params apply, but not attached. Header
				// and footer are added before setAdapter, which older Android versions require.
				View headerView = inflater.inflate(getHeaderLayout(), mListView, false);
				mListView.addHeaderView(headerView);
				onInitHeader(headerView);
			}
			if (getFooterLayout() != 0) {
				View footerView = inflater.inflate(getFooterLayout(), mListView, false);
				mListView.addFooterView(footerView);
				onInitFooter(footerView);
			}
			mListView.setAdapter(mListAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnItemLongClickListener(this);
		} else {
			UtilLog.e("content view is not a ListView: " + contentView);
		}
		// Runs even when no ListView was bound, so subclasses can fill the adapter either way.
		init(savedInstanceState);
	}

	/**
	 * When a header is present, ListView counts it in position, so the data index is position - 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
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
	 * 设置数据并刷新，保留调用者的 list 引用
	 */
	protected void setData(List list) {
		if (isAdapterNotNull()) {
			// Keeps the caller's reference, so later edits to that list show after the next
			// updata. A null list gives an empty adapter and the empty state.
			mListAdapter.mList = list;
			updata();
		}
	}

	/**
	 * 在末尾追加数据并刷新；setData 之前调用时等同 setData
	 */
	protected void addData(List list) {
		if (isAdapterNotNull()) {
			if (mListAdapter.mList == null) {
				mListAdapter.mList = list;
			} else if (list != null && list != mListAdapter.mList) {
				mListAdapter.mList.addAll(list);
			}
			updata();
		}
	}

	/**
	 * 在 location 处插入数据并刷新（如把新消息放在最前面）；setData 之前调用时等同 setData
	 */
	protected void addData(int location, List list) {
		if (isAdapterNotNull()) {
			if (mListAdapter.mList == null) {
				mListAdapter.mList = list;
			} else if (list != null && list != mListAdapter.mList) {
				mListAdapter.mList.addAll(location, list);
			}
			updata();
		}
	}

	/**
	 * 当前数据；还未 setData 时为空列表（子类在首次加载的回调里先读 getData().size() 再 setData）
	 */
	public List getData() {
		if (!isAdapterNotNull()) {
			return null;
		}
		// The empty ArrayList is not stored, so adding to it changes nothing.
		return mListAdapter.mList == null ? new ArrayList() : mListAdapter.mList;
	}

	protected void invalidated() {
		if (isAdapterNotNull()) {
			mListAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * 刷新列表，并按数据是否为空切换 空数据/内容 布局
	 */
	protected void updata() {
		if (isAdapterNotNull()) {
			mListAdapter.notifyDataSetChanged();
			int fragmentStatus = getFragmentStatus();
			// The status is changed only when it differs: empty data gives FRAGMENT_STATUS_EMPTY,
			// and any data gives FRAGMENT_STATUS_SUCCESS.
			int dataSize = getData() == null ? 0 : getData().size();
			if (dataSize < 1 && fragmentStatus != FRAGMENT_STATUS_EMPTY) {
				setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			} else if (dataSize > 0 && fragmentStatus != FRAGMENT_STATUS_SUCCESS) {
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}
		}
	}

	private class ListAdapter extends BaseAdapter {
		private List mList;

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			// A position past the end gives null instead of an exception.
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
			// The position doubles as the id, so ids are not stable across data changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AbsAdapterItem item;
			if (null == convertView) {
				// With one view type, the single-type getAbsAdapterItem is called directly.
				if (getViewTypeCount() != 1) {
					item = getAbsAdapterItem(getItemViewType(position));
				} else {
					item = getAbsAdapterItem();
				}
				convertView = LayoutInflater.from(parent.getContext()).inflate(item.getItemLayout(), parent, false);
				item.init(convertView);
				// The item is kept as the view's tag so that recycled views reuse their holder.
				convertView.setTag(item);
			} else {
				// ListView recycles a view only into a row of the same view type, so the tagged
				// holder always matches the row's type.
				item = (AbsAdapterItem) convertView.getTag();
			}
			// mList is non-null here, because getCount is 0 without a list and no rows are
			// requested then.
			item.bindData(mList.get(position));
			return convertView;
		}
	}
}
