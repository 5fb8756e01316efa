/*
 * Callback given a key's index and object when a key is selected.
 */
package com.selvotec.android.prehospital.base.components.maplistview;

public interface OnKeysClickListener {
	public void onKeysClick(int keyPosition, Object key);
}
