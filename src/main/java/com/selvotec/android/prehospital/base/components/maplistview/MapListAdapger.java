package com.selvotec.android.prehospital.base.components.maplistview;

import android.view.View;

import java.util.List;

/**
 * Supplies the data and row views for MapListView; T is the left-list key type, K the right-list
 * value type.
 */
public interface MapListAdapger<T,K> {
	/** 第一个列表项的View */
	public View getKeyView(View convertView, T t);
	/** 第二个列表的View */
    public View getValuesView(View convertView, K value);
    /** ListView结构的Value的集合 */
    public List<MapListDataItem<T,List<K>>> getMapList();
    /**
     * 第二个列表的ViewType, 0 <= getItemViewType() < getViewTypeCount()，否则有异常。
     * @see BaseAdapter#getViewTypeCount()
     */
    public int getViewTypeCount();
    /**
     * 第二个列表指定位置的viewType
     * 
     * @param keyPosition 第一级列表位置
     * @param valuesPosition 第二级列表的位置
     * @param value 第二级列表项
     * 
     * @return viewType， 0 <= getItemViewType() < getViewTypeCount()， 即必须小于等于getViewTypeCount()-1
     * 
     * @see BaseAdapter#getItemViewType(int)
     */
    public int getItemViewType(int keyPosition, int valuesPosition, Object value);
}
