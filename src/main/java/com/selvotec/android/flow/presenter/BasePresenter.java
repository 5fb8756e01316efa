package com.selvotec.android.flow.presenter;

/**
 * MVP中Presenter的公共接口
 */
public interface BasePresenter {
}
