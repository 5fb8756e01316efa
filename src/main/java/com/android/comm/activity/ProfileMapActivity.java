/*
 * Shows a profile entity in a ListView whose layout is inflated lazily. setChildContentView(int)
 * only records the layout id. The first call to getListView or setListAdapter then inflates that
 * layout through the parent, or the default map list layout when no id was given. onContentChanged
 * binds the listView id and routes item clicks to onListViewItemClick. Subclasses fill the entity
 * and meta maps through putAll, getEntity and getMeta.
 */
package com.android.comm.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvotec.android.doctor.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * profile for specifies entity will present in listview 
 * ,and provide a interface to get entity to present in view
 *
 */
public abstract class ProfileMapActivity extends ProfileActivity {
	private ListView mListView;
	private int layoutResID = 0;
	private ListAdapter mAdapter;
	private boolean mFinishedStart = false;
	private LinkedHashMap<String, String> meta = new LinkedHashMap<String, String>();
	private Map<String, Object> entity = new HashMap<String, Object>();
	
	/**
	 * Null or empty input leaves the entity untouched; for duplicate keys the new map's values
	 * overwrite the old ones.
	 */
	protected void putAll(Map<String, Object> map){
		if(map == null || map.size()==0){
			return;
		}
		this.entity.putAll(map);
	}

	protected LinkedHashMap<String, String> getMeta() {
		return meta;
	}

	protected Map<String, Object> getEntity() {
		return entity;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onListViewItemClick(parent, view, position, id);
		}
	};

	@Override
	public void setChildContentView(int layoutResID) {
		this.layoutResID = layoutResID;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		mListView = (ListView) findViewById(R.id.listView);
		if (mListView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is R.id.listview'");
		}
		mListView.setOnItemClickListener(itemClickListener);
		// The first content change only sets the flag; later ones reattach the stored adapter to
		// the newly found ListView.
		if (mFinishedStart) {
			setListAdapter(mAdapter);
		}
		mFinishedStart = true;
	}

	public void setListAdapter(ListAdapter adapter) {
		synchronized (this) {
			ensureList();
			mAdapter = adapter;
			mListView.setAdapter(adapter);
		}
	}

	public ListView getListView() {
		ensureList();
		return mListView;
	}

	public ListAdapter getListAdapter() {
		return mAdapter;
	}

	private void ensureList() {
		if (mListView != null) {
			return;
		}
		// A layoutResID of 0 means no id was recorded, so the default list layout is used.
		super.setChildContentView(layoutResID > 0 ? layoutResID : R.layout.new_layout_map_listview);
	}

	protected abstract void onListViewItemClick(AdapterView<?> parent, View view, int position, long id);

	protected abstract void onMeta(Map<String, Object> data);

	protected abstract void onInitAdapter();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
