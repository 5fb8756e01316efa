/*
 * Single no-argument callback, OnTextChange, that passes no data.
 */
package com.selvotec.android.posttreatment.article.ourinterface;

public interface SaveDataInterface {
	public void OnTextChange();
}
