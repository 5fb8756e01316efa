/*
 * Holds one key row and the list of values shown for it when that key is selected.
 */
package com.selvotec.android.prehospital.base.components.maplistview;

import java.util.List;

public class MapListDataItem<T,K> {
	/** 第一个列表项 */
	public T t;
	/** 列表的项列表 */
	public List<K> list;
	
	public MapListDataItem(T t, List<K> list) {
		super();
		this.t = t;
		this.list = list;
	}
	public MapListDataItem(T t) {
		super();
		this.t = t;
	}
	public MapListDataItem() {
		super();
	}
}
