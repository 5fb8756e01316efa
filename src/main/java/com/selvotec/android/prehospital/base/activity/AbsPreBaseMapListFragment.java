/*
 * Uses a two-level key/value MapListView as the fragment's content page and acts as its adapter
 * and click listener. init casts the content view and configures the header, adapter, listeners
 * and refresh flags from the overridable hooks. It then calls the subclass's one-argument init.
 * setData stores the item list and attaches this object as the adapter. Most other helpers forward
 * to the list view and must be called after init.
 */
package com.selvotec.android.prehospital.base.activity;

import android.os.Bundle;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.maplistview.MapListAdapger;
import com.selvotec.android.prehospital.base.components.maplistview.MapListDataItem;
import com.selvotec.android.prehospital.base.components.maplistview.MapListView;
import com.selvotec.android.prehospital.base.components.maplistview.OnKeysClickListener;
import com.selvotec.android.prehospital.base.components.maplistview.OnValuesClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPreBaseMapListFragment extends AbsPreBaseFragment implements MapListAdapger,
		OnValuesClickListener, OnKeysClickListener {
	/**
	 * Set in init and null before it, so the forwarding helpers throw if used earlier.
	 */
	private MapListView listView;
	/**
	 * Only replaced by non-empty lists, so a null or empty update keeps showing the previous
	 * items.
	 */
	private List<MapListDataItem> adapterList;

	@Override
	public void setFragmentType(int fragmentType) {

	}

	protected abstract void init(Bundle savedInstanceState);

	@Override
	protected int getContentLayout() {
		return R.layout.pre_maplist;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// The root of pre_maplist must be a MapListView, or this cast throws ClassCastException.
		listView = (MapListView) contentView;
		// getHeaderLayout is called twice here, so an override that inflates a new view on each
		// call adds a different view from the one it checked.
		if (getHeaderLayout() != null) {
			listView.addHeaderView(getHeaderLayout());
		}
		listView.initAdapter();
		listView.setOnValuesClickListener(this);
		listView.setOnKeysClickListener(this);
		listView.setOnKeyClickIsRefresh(OnKeyClickIsRefresh());
		listView.setOnValueClickIsRefresh(OnValueClickIsRefresh());

		// The subclass init runs last, once the list view is fully configured.
		init(savedInstanceState);
	}

	protected void setData(List<MapListDataItem> adapterList) {
		if (null != adapterList && adapterList.size() > 0) {
			this.adapterList = adapterList;
			listView.setAdapter(this);
		}
	}

	protected void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		listView.setVerticalScrollBarVisibility(verticalScrollBarEnabled);
	}

	protected void setKeyPosition(int keyPosition) {
		listView.setKeyPosition(keyPosition);
	}

	protected void DataError(int errorCode, String msg) {
		// Session-ending codes show a dialog and leave the list alone; every other code puts the
		// list into its error state.
		if (isLongOut(errorCode, msg)) {
		} else {
			listView.setDataError();
		}
	}

	/**
	 * 控制 键值 滚动 位置
	 *
	 * @param keyPosition          key 的 position
	 * @param keyScrollY           key 的 y轴偏移量
	 * @param keyValuePosition     value的 position
	 * @param keyValueScrollOffset 滚动 位置
	 */
	public void setSelection(int keyPosition, int keyScrollY, int keyValuePosition, int keyValueScrollOffset) {
		listView.setSelection(keyPosition, keyScrollY, keyValuePosition, keyValueScrollOffset);
	}

	protected void setEmptyLayout(int resLayoutId) {
		listView.setEmptyLayout(resLayoutId);
	}

	public void initFirstValueView(int x) {
		listView.initFirstValueView(x);
	}

	private boolean isLongOut(int errorCode, String msg) {
		boolean result;
		switch (errorCode) {
			case FORCE_LONG_OUT:
				UtilLog.e("stopSyn_isLongOut");
				// Unlike the base class, these dialogs are shown through showD without passing a
				// FragmentManager.
				Dialog.getDialogPwdChanged().showD();
				result = true;
				break;
			case PWD_CHANGED:
				UtilLog.e("stopSyn_isLongOut");
				// Same conversion as in defaultErrorHandle: a space is inserted before the zero,
				// the ideographic space becomes a normal space, and full-width chars are shifted
				// down by 65248.
				char[] c = msg.replace("们0", "们 0").toCharArray();
				for (int i = 0; i < c.length; i++) {
					if (c[i] == 12288) {
						c[i] = (char) 32;
						continue;
					}
					if (c[i] > 65280 && c[i] < 65375) {
						c[i] = (char) (c[i] - 65248);
					}
				}
				Dialog.getDialogOffLineNotification().setContent(String.valueOf(c)).showD();
				result = true;
				break;

			default:
				result = false;
				break;
		}
		return result;
	}

	protected void notifyDataSetChanged() {
		// Skipped until setData has stored a list.
		if (adapterList != null) {
			listView.notifyDataSetChanged();
		}
	}

	/**
	 * 点击是否刷新 listview
	 *
	 * @return
	 */
	protected boolean OnKeyClickIsRefresh() {
		return false;
	}

	/**
	 * 点击是否刷新 listview
	 *
	 * @return
	 */
	protected boolean OnValueClickIsRefresh() {
		return false;
	}

	/**
	 * listview的HeaderLayout
	 *
	 * @return
	 */
	protected View getHeaderLayout() {
		return null;
	}

	/**
	 * @return adapterList
	 */
	protected List getData() {
		return adapterList;
	}

	@Override
	public List<MapListDataItem> getMapList() {
		// Returns an empty list before any data is set, so the list view can query it without a
		// null check.
		if (adapterList == null) {
			return new ArrayList<>();
		}
		return adapterList;
	}

	@Override
	public abstract View getKeyView(View convertView, Object obj);

	@Override
	public abstract View getValuesView(View convertView, Object obj);

	@Override
	public void onValuesClick(int keyPosition, int position, Object obj) {

	}

	/**
	 * 设置key view底部空白
	 *
	 * @param height
	 */
	public void setKeyListSpacing(int height) {
		listView.setKeyListSpacing(height);
	}

	/**
	 * 设置value view底部空白
	 *
	 * @param height
	 */
	public void setValueListSpacing(int height) {
		listView.setValueListSpacing(height);
	}

	/**
	 * A single item view type, matching the constant 0 returned by getItemViewType; override both
	 * together to use several types.
	 */
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int KeysPosition, int position, Object obj) {
		return 0;
	}

	@Override
	public void onKeysClick(int position, Object obj) {

	}

	public void setOnKeyClickIsRefresh(boolean onKeyClickIsRefresh) {
		listView.setOnKeyClickIsRefresh(onKeyClickIsRefresh);
	}

}
