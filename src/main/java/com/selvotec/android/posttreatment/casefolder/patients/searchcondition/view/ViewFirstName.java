/*
 * A panel whose show, hide and setShowText do nothing. It keeps no state and reports no selection,
 * and only provides an empty LinearLayout wherever a ViewBaseAction is needed.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 姓氏视图
 */
public class ViewFirstName extends LinearLayout implements ViewBaseAction {
	public ViewFirstName(Context context) {
		super(context);
	}

	public ViewFirstName(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	@Override
	public void setShowText(String showStr) {
	}
}
