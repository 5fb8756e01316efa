/*
 * Binds one saved search keyword to a row of the search history list by inflating the history item
 * layout and writing the string into its text view; an empty string leaves whatever text the view
 * already holds.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

/**
 * 历史搜索记录的item
 */
public class CaseKeySearchHisAdapterItem extends AbsAdapterItem<String> {
	TextView tvHisContent;

	@Override
	public int getItemLayout() {
		return R.layout.pre_fragment_case_search_his_item;
	}

	@Override
	public void init(View contentView) {
		tvHisContent = (TextView) contentView
				.findViewById(R.id.tv_case_search_his_item);
	}

	@Override
	public void bindData(String content) {
		if (StringUtils.isNotEmpty(content)) {
			tvHisContent.setText(content);
		}
	}

}
