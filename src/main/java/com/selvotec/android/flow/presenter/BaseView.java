/*
 * Generic over the presenter type, so each view receives exactly the presenter type it declares.
 */
package com.selvotec.android.flow.presenter;

/**
 * MVP中View的公共接口：由Presenter设置给View
 */
public interface BaseView<T> {
	void setPresenter(T presenter);
}
