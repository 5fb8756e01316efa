/*
 * Callback given key index, value index and value when a value is clicked.
 */
package com.selvotec.android.prehospital.base.components.maplistview;

public interface OnValuesClickListener {
	public void onValuesClick(int keyPosition, int valuePosition, Object value);
}
