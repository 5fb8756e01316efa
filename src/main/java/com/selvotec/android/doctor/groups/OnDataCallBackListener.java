/*
 * Callback that delivers a single value of type T to a listener.
 */
package com.selvotec.android.doctor.groups;

public interface OnDataCallBackListener
<T> {
	void onDataCallBack(T t);
}
