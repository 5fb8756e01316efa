/*
 * Shows a two-level list: list1 has one row per key, and list2 shows the values of the key at
 * keyPosition. Rows come from a MapListAdapger through MyList1Adapter and MyList2Adapter, which
 * read the shared mapList snapshot. A key click updates keyPosition, calls OnKeysClickListener and
 * swaps list2's data. The wait container shows a waiting, empty or error view depending on list2's
 * data and on setDataError/setDataEmpty. Call initAdapter before setAdapter, since setAdapter and
 * later refreshes use both inner adapters.
 */
package com.selvotec.android.prehospital.base.components.maplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 一个双列表的控件
 * 一个key，它多个value
 */
public class MapListView extends RelativeLayout implements View.OnClickListener {
    /**
     * list1 holds the key rows; list2 holds the values of the selected key.
     */
    ListView list1;
    ListView list2;
    MyList1Adapter list1Adapter;
    MyList2Adapter list2Adapter;
    /**
     * Index into mapList, not a ListView position, so header rows are never counted; it starts at
     * 0 and stays there until a key is picked.
     */
    int keyPosition = 0;
    /**
     * Container of the waiting, empty and error views; MyList2Adapter.getCount hides it only when
     * the selected key has values.
     */
    RelativeLayout wait;
    MapListAdapger mMapListAdapger;
    OnValuesClickListener mOnValuesClickListener;
	OnKeysClickListener mOnKeysClickListener;
	View waiting, error, pre_maplistview_empty;
	/**
	 * Snapshot of mMapListAdapger.getMapList(), refreshed on every notifyDataSetChanged.
	 */
	List<MapListDataItem<?,List<?>>> mapList;
	/** 一级列表显示时调用getView()刷新*/
	private boolean isOnKeyClickRefresh;
	/** 二级列表显示时调用getView()刷新*/
	private boolean isOnValueClickRefresh;
	
	public MapListView(Context context) {
		super(context);
		init(context);
	}
    public MapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public MapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	/**
	 * Changes the selected key without calling OnKeysClickListener; both lists then reload from
	 * mapList at the new index.
	 */
	public void setKeyPosition(int keyPosition) {
		this.keyPosition=keyPosition;
		notifyDataSetChanged();
	}
    private void init(Context context){
    	inflate(context, R.layout.pre_view_maplistview, this);
        list1 = (ListView) findViewById(R.id.pre_maplistview_left);
        list2 = (ListView) findViewById(R.id.pre_maplistview_rght);
        wait = (RelativeLayout) findViewById(R.id.pre_maplistview_wait);
        waiting = findViewById(R.id.pre_maplistview_waiting);
        //加载gif
        GifImageView gifImageView = (GifImageView) findViewById(R.id.giv);
        // If the GIF asset can't be read, the error is only printed and the image view keeps no
        // background.
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources().getAssets(), "niudefu_loading.gif");
            if (gifImageView != null) {
                gifImageView.setBackground(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        error = findViewById(R.id.pre_maplistview_error);
        pre_maplistview_empty = findViewById(R.id.pre_maplistview_empty);
        // Both start hidden; getCount, setDataError and setDataEmpty switch them later.
        error.setVisibility(GONE);
        pre_maplistview_empty.setVisibility(GONE);
        // The error view acts as a retry button, handled in onClick.
        error.setOnClickListener(this);
        list1.setOnItemClickListener(new List1OnItemClick());
        list2.setOnItemClickListener(new List2OnItemClick());
    }

	/**
	 * <p>Title: initAdapter</p>
	 * <p>Description:设置适配器 </p>
	 */
	public void initAdapter() {
		// Until this runs, setAdapter and notifyDataSetChanged would dereference null adapters.
		list1Adapter = new MyList1Adapter();
        list2Adapter = new MyList2Adapter();
        list1.setAdapter(list1Adapter);
        list2.setAdapter(list2Adapter);
	}
	
	/**
	 * <p>Title: setVerticalScrollBarVisibility</p>
	 * <p>Description:设置scrollbar是否可见  </p>
	 * @param VERTICAL_SCROLLBAR_ENABLED
	 */
	public void setVerticalScrollBarVisibility(boolean VERTICAL_SCROLLBAR_ENABLED) {
		list1.setVerticalScrollBarEnabled(VERTICAL_SCROLLBAR_ENABLED);
		list2.setVerticalScrollBarEnabled(VERTICAL_SCROLLBAR_ENABLED);
    }

	/**
	 * The view heads list1 and an empty view of its height heads list2, so header counts stay
	 * equal; List2OnItemClick relies on this when it subtracts one.
	 */
	public void addHeaderView(final View view){
		list1.addHeaderView(view);
		list2.addHeaderView(new View(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), view.getHeight());
			}
		});
	}

	public void setEmptyLayout(int layoutId){
		// The old empty view is taken out of wait and the new one takes its place, so later
		// visibility switching applies to the new view.
		wait.removeView(pre_maplistview_empty);
		pre_maplistview_empty=inflate(list1.getContext(), layoutId, null);
		wait.addView(pre_maplistview_empty);
	}
	/**
	 * <p>Title: setOnKeyClickIsRefresh</p>
	 * <p>Description:一级列表显示时调用getView()刷新 </p>
	 * @param IsOnKeyClickRefresh
	 */
	public void setOnKeyClickIsRefresh(boolean IsOnKeyClickRefresh){
		this.isOnKeyClickRefresh=IsOnKeyClickRefresh;
	}
	/**
	 * <p>Title: setOnValueClickIsRefresh</p>
	 * <p>Description: 二级列表显示时调用getView()刷新</p>
	 * @param IsOnValueClickRefresh
	 */
	public void setOnValueClickIsRefresh(boolean IsOnValueClickRefresh){
		this.isOnValueClickRefresh=IsOnValueClickRefresh;
	}
	@Override
	public void onClick(View v) {
		List<Object> params = new ArrayList<>();
		params.add(v);
		MobileDispatcher.monitorListener(params, "com/selvotec/android/prehospital/base/components/maplistview/MapListView", "onClick", "onClick(Landroid/view/View;)V");
		// Retry: shows the waiting view and asks the key listener to load the current key again;
		// getCount resumes normal switching once error is hidden.
		wait.setVisibility(VISIBLE);
		waiting.setVisibility(VISIBLE);
		error.setVisibility(GONE);
		pre_maplistview_empty.setVisibility(GONE);
		MapListDataItem<?,List<?>> listMapListDataItem=mapList.get(keyPosition);
		if(null!=mOnKeysClickListener){
			mOnKeysClickListener.onKeysClick(keyPosition,listMapListDataItem.t);
		}
    }

	/**
	 * Leaves wait's own visibility alone. While error is visible, getCount returns 0 and stops
	 * switching views, until a retry or key click hides error.
	 */
	public void setDataError() {
		waiting.setVisibility(GONE);
		pre_maplistview_empty.setVisibility(GONE);
		error.setVisibility(VISIBLE);
	}

	/**
	 * Leaves wait's own visibility alone and keeps the error view hidden, so getCount keeps
	 * handling later data.
	 */
	public void setDataEmpty() {
		waiting.setVisibility(GONE);
		pre_maplistview_empty.setVisibility(VISIBLE);
		error.setVisibility(GONE);
	}

	/**
	 * <p>Title: initFirstValueView</p>
	 * <p>Description:初始化列表 </p>
	 * @param position 列表索引
	 */
    public void initFirstValueView(int position){
    	//位置未变时不重复处理
    	if(keyPosition!=position){
    		// Takes a mapList index directly; unlike a key click it doesn't subtract headers or
    		// show the waiting view.
    		keyPosition=position;
    		MapListDataItem<?,List<?>> listMapListDataItem=mapList.get(position);
    		if(null!=mOnKeysClickListener){
    			mOnKeysClickListener.onKeysClick(keyPosition,listMapListDataItem.t);
    		}
    		if (isOnKeyClickRefresh){
    			list1Adapter.notifyDataSetChanged();
    		}
			// list2 reads this reference directly, so the caller's later changes to that list show
			// on the next notify.
			list2Adapter.list = listMapListDataItem.list;
			list2Adapter.notifyDataSetChanged();
			list2.setSelection(0);
    	}
	}

	public void setSelection(int keySelectionPosition, int keyY, int valueSelectionPosition, int valueY){
		//添加了列表头后 要+1
		list1.setSelectionFromTop(keySelectionPosition, keyY);
		MapListDataItem<?,List<?>> listMapListDataItem;
		// keySelectionPosition counts header rows; with one header, 3 selects mapList item 2.
		// keyPosition itself is left unchanged.
		if(list1.getHeaderViewsCount()>0){
			listMapListDataItem=mapList.get(keySelectionPosition-list1.getHeaderViewsCount());
		}else{
			listMapListDataItem=mapList.get(keySelectionPosition);
		}
		if (isOnKeyClickRefresh){
			list1Adapter.notifyDataSetChanged();
		}
		list2Adapter.list = listMapListDataItem.list;
		list2Adapter.notifyDataSetChanged();
		list2.setSelectionFromTop(valueSelectionPosition, valueY);
	}

	/**
	 * <p>Title: setValueListSpacing</p>
	 * <p>Description:设置一级列表（list1）的分割线高度 </p>
	 * @param heigth
	 */
	public void setValueListSpacing(int heigth){
		list1.setDividerHeight(heigth);
	}

	/**
	 * <p>Title: setKeyListSpacing</p>
	 * <p>Description:设置二级列表（list2）的分割线高度 </p>
	 * @param heigth
	 */
	public void setKeyListSpacing(int heigth) {
		list2.setDividerHeight(heigth);
	}

	/**
	 * A null listener is ignored, so once set, a listener can't be cleared this way.
	 */
	public void setOnValuesClickListener(OnValuesClickListener mOnValuesClickListener) {
        if(null!=mOnValuesClickListener){
        	this.mOnValuesClickListener = mOnValuesClickListener;
        }
    }
    public void setOnKeysClickListener(OnKeysClickListener mOnKeysClickListener) {
    	if(null!=mOnKeysClickListener){
    		this.mOnKeysClickListener = mOnKeysClickListener;
    	}
    }
    
    /**
     * mapList must be non-null, and non-empty if a key listener is set, since get(keyPosition) is
     * called.
     */
    public void setAdapter(MapListAdapger mMapListAdapger) {
    	this.mMapListAdapger = mMapListAdapger;
		mapList = mMapListAdapger.getMapList();
    	// The key row count is read only here; notifyDataSetChanged refreshes mapList but not this
    	// count, so a change in the number of keys needs setAdapter again.
    	list1Adapter.count=mapList.size();
    	if(null!=mOnKeysClickListener){
			// Tells the listener about the initial key, typically so its values can be loaded.
			mOnKeysClickListener.onKeysClick(keyPosition,mapList.get(keyPosition).t);
		}
		notifyDataSetChanged();
    }
    public void notifyDataSetChanged() {
    	// Does nothing with no adapter or an empty map list; otherwise keyPosition must still be a
    	// valid index.
    	if(null!=mMapListAdapger){
    		mapList = mMapListAdapger.getMapList();
    		if(null!=mapList&&!mapList.isEmpty()){
    			list2Adapter.list = mapList.get(keyPosition).list;
    			list1Adapter.notifyDataSetChanged();
    			list2Adapter.notifyDataSetChanged();
    		}
    	}
	}
	class MyList1Adapter extends BaseAdapter{

    	/**
    	 * Set by setAdapter from mapList.size().
    	 */
    	public int count;
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ListView wraps this adapter when headers exist, so position here already excludes
			// header rows.
			MapListDataItem item =  mapList.get(position);
			return mMapListAdapger.getKeyView(convertView, item.t);
		}

    }

    class MyList2Adapter extends BaseAdapter{
    	public List list;
    	
        @Override
        public int getCount() {
        	int ret =0;
        	// While the error view shows, list2 reports no rows and leaves the overlay as it is.
        	if (error.getVisibility()!=View.VISIBLE){
        		// A null value list means the values aren't there yet, so the waiting indicator
        		// shows.
        		if (null==list) {
        			error.setVisibility(GONE);
	                pre_maplistview_empty.setVisibility(GONE);
					wait.setVisibility(VISIBLE);
					waiting.setVisibility(VISIBLE);
        		}else if(list.size()==0){
					error.setVisibility(GONE);
					pre_maplistview_empty.setVisibility(VISIBLE);
					wait.setVisibility(VISIBLE);
					waiting.setVisibility(GONE);
        		}else{
					// Only a non-empty list hides the overlay and gives rows.
					wait.setVisibility(GONE);
					ret = list.size();
        		}
        	}
        	return ret;
        }
        @Override
        public Object getItem(int position) {
        	// Reads the current key's list in mapList rather than this.list.
        	return mapList.get(keyPosition).list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	Object o = list.get(position);
            return mMapListAdapger.getValuesView(convertView, o);
        }
        @Override
        public int getViewTypeCount() {
            // Without a MapListAdapger, BaseAdapter's single view type is used.
            return mMapListAdapger!=null ? mMapListAdapger.getViewTypeCount():super.getViewTypeCount();
        }
        @Override
        public int getItemViewType(int position) {
        	// The value passed is the row's item in the current key's list, so the returned type
        	// must stay below getViewTypeCount().
        	return mMapListAdapger!=null ? mMapListAdapger.getItemViewType(keyPosition,position,mapList.get(keyPosition).list.get(position)):super.getItemViewType(position);
        }
    }
    class List1OnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int keyPosition2, long id) {
			List<Object> params = new ArrayList<>();
			params.add(parent);
			params.add(view);
			params.add(keyPosition2);
			params.add(id);
			MobileDispatcher.monitorListener(params, "com/selvotec/android/prehospital/base/components/maplistview/MapListView$List1OnItemClick", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
			// Taps on header rows are ignored.
			if(keyPosition2<list1.getHeaderViewsCount()){
				return;
			}
			// Clicking the already selected key does nothing, so its values aren't reloaded.
			if(list1.getHeaderViewsCount()>0&&keyPosition==keyPosition2-list1.getHeaderViewsCount()){
				//避免重复点击
			}else if(list1.getHeaderViewsCount()==0&&keyPosition==keyPosition2){
				//避免重复点击
			}else{
				if(list1.getHeaderViewsCount()>0){
					// Example: with one header, tapping ListView position 3 selects key 2.
					keyPosition = keyPosition2-list1.getHeaderViewsCount();
				}else{
					keyPosition = keyPosition2;
				}
				MapListDataItem<?,List<?>> listMapListDataItem=mapList.get(keyPosition);
				// Shows the waiting view before the listener runs, so loading state appears at
				// once.
				wait.setVisibility(VISIBLE);
				waiting.setVisibility(VISIBLE);
				error.setVisibility(GONE);
				if(null!=mOnKeysClickListener){
					mOnKeysClickListener.onKeysClick(keyPosition,listMapListDataItem.t);
				}
        		if (isOnKeyClickRefresh){
        			list1Adapter.notifyDataSetChanged();
        		}
				list2Adapter.list = listMapListDataItem.list;
				list2Adapter.notifyDataSetChanged();
				// New values start scrolled to the top.
				list2.setSelection(0);
			}
		}
	}

    class List2OnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			List<Object> params = new ArrayList<>();
			params.add(parent);
			params.add(view);
			params.add(position);
			params.add(id);
			MobileDispatcher.monitorListener(params, "com/selvotec/android/prehospital/base/components/maplistview/MapListView$List2OnItemClick", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
			// Assumes exactly one header, the one addHeaderView gives each list.
			if(list1.getHeaderViewsCount()>0){
				// Example: with a header, ListView position 0 is the spacer and becomes -1, which
				// the next check drops.
				position = position-1;
			}
			if(position<0){
				return;
			}
			MapListDataItem item = mapList.get(keyPosition);
			Object obj = item.list.get(position);
			if(null!=mOnValuesClickListener){
				mOnValuesClickListener.onValuesClick(keyPosition,position,obj);
			}
    		if (isOnValueClickRefresh){
    			// Only rebuilds list2 rows when setOnValueClickIsRefresh(true) was set.
    			list2Adapter.notifyDataSetChanged();
    		}
		}
    }
}
