/*
 * Contract shared by the search-condition panels: show, hide, and set the shown text.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

/**
 * 弹出菜单视图基类
 */
public interface ViewBaseAction {
	public void show();

	public void hide();

	public void setShowText(String showStr);

}
