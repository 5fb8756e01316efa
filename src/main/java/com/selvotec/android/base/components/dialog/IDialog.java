package com.selvotec.android.base.components.dialog;

import android.view.View;

/**
 * dialog事件按钮接口
 */
public interface IDialog {
	// 点击事件按钮
	void onClickButton(View view);

	// 手机返回按钮事件
	boolean onKeyBack();

}
