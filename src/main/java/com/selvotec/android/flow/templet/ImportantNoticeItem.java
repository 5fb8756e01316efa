/*
 * Shows an important notice: an optional time, an optional title row, and one inflated text line
 * for each string in contentList.
 */
package com.selvotec.android.flow.templet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.entity.TempletEntity;

import java.util.List;

public class ImportantNoticeItem extends BaseItem {

	@InjectView(R.id.tv_time)
	TextView tvTime;

	@InjectView(R.id.rl_title)
	RelativeLayout rlTitle;

	@InjectView(R.id.tv_title)
	TextView tvTitle;

	@InjectView(R.id.ll_content_container)
	LinearLayout llContentContainer;

	@Override
	protected int getLayoutId() {
		return R.layout.newflow_item_important_notice;
	}

	@Override
	protected void onViewCreated(View itemView) {
		ButterKnife.inject(this, itemView);

	}

	@Override
	protected void onDataBind(Object item, int position) {
		TempletEntity entity = (TempletEntity) item;

		if (TextUtils.isEmpty(entity.formatTime)) {
			tvTime.setVisibility(View.GONE);
		} else {
			tvTime.setVisibility(View.VISIBLE);
			tvTime.setText(entity.formatTime);
		}

		// The whole title row is hidden, not just its text, when the title is null or empty.
		if (TextUtils.isEmpty(entity.title)) {
			rlTitle.setVisibility(View.GONE);
		} else {
			rlTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(entity.title);
		}
		// Old lines are cleared first; without this, rebinding the row would append a second set.
		// Null or empty contentList leaves the container empty.
		llContentContainer.removeAllViews();
		List<String> contentList = entity.contentList;
		if (contentList != null && contentList.size() > 0) {
			for (String content : contentList) {
				// Inflating with the container as parent but not attaching gives the line its
				// layout params. The layout root must be a TextView for the cast. Example: three
				// strings add three lines, in list order.
				TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.newflow_sub_item_important_content, llContentContainer, false);
				tv.setText(content);
				llContentContainer.addView(tv);
			}
		}
	}
}
