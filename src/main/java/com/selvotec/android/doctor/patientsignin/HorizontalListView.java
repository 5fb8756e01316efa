/*
 * Re-exposes the base HorizontalListView under this package, adding no behaviour of its own.
 */
package com.selvotec.android.doctor.patientsignin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向列表：即 base 中的 HorizontalListView，在此包名下供布局与调用者使用
 */
public class HorizontalListView extends com.selvotec.android.base.components.horizontallistview.HorizontalListView {

	public HorizontalListView(Context context) {
		super(context);
	}

	/**
	 * The two-argument constructor is the one LayoutInflater calls when the view is declared in
	 * XML.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
