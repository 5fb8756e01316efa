/*
 * Shows a notice row with an optional time line and the entity's content text.
 */
package com.selvotec.android.flow.templet;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.entity.TempletEntity;

public class CustomNoticeItem extends BaseItem {

	@InjectView(R.id.tv_time)
	TextView tvTime;

	@InjectView(R.id.tv_content)
	TextView tvContent;

	@Override
	protected int getLayoutId() {
		return R.layout.newflow_item_custom_notice;
	}

	@Override
	protected void onViewCreated(View itemView) {
		ButterKnife.inject(this, itemView);

	}

	@Override
	protected void onDataBind(Object item, int position) {
		TempletEntity entity = (TempletEntity) item;
		// Each branch sets visibility explicitly, so a rebound row never keeps the previous item's
		// state. Null and empty times both hide the line.
		if (TextUtils.isEmpty(entity.formatTime)) {
			tvTime.setVisibility(View.GONE);
		} else {
			tvTime.setVisibility(View.VISIBLE);
			tvTime.setText(entity.formatTime);
		}
		tvContent.setText(entity.content);
	}
}
