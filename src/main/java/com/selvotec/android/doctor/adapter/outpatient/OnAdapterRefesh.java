/*
 * Callback fired by an adapter's notifyDataSetChanged after the base redraw, when one is
 * registered.
 */
package com.selvotec.android.doctor.adapter.outpatient;

/**
 * 适配器数据变化后的刷新回调
 */
public interface OnAdapterRefesh {
	public void refesh();
}
