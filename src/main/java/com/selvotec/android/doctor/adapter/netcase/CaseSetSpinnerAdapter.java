/*
 * Adds nothing of its own; context, list and key go unchanged to the shared SpinnerAdapter, which
 * does all row binding.
 */
package com.selvotec.android.doctor.adapter.netcase;

import android.app.Activity;

import com.android.comm.adapter.SpinnerAdapter;

import java.util.List;

/**
 * 网络病历设置中“每日接诊人数”的下拉框：每行显示一个限制数（R.id.tv_spinner），
 * 最后一项“其他”由页面弹出输入框
 */
public class CaseSetSpinnerAdapter extends SpinnerAdapter {

	public CaseSetSpinnerAdapter(Activity context, List<?> list, String key) {
		super(context, list, key);
	}
}
