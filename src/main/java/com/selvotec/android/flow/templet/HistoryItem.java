/*
 * Shows a link that opens the flow's detail page. When a flow detail page already sits directly
 * below the current page, the link closes the current page instead of starting a new detail page.
 */
package com.selvotec.android.flow.templet;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.SelvotecApplication;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class HistoryItem extends BaseItem {

	@InjectView(R.id.tv_goto_history)
	TextView tvGotoHistory;

	@Override
	protected int getLayoutId() {
		return R.layout.newflow_item_history;
	}

	@Override
	protected void onViewCreated(View itemView) {
		ButterKnife.inject(this, itemView);

	}

	@Override
	protected void onDataBind(Object object, int position) {
		final TempletEntity templetEntity = (TempletEntity) object;

		tvGotoHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/HistoryItem$1", "onClick",
						"onClick(Landroid/view/View;)V");

				// 检查历史堆栈，如果上一个页面是流程详情页，直接返回即可
				Stack<FragmentActivity> activityStack = SelvotecApplication.getInstance().getActivityStack();
				int size = activityStack.size();
				// The entry below the top is checked only when at least three pages are stacked.
				// With [Main, FlowDetailActivity, current], size 3 gives index 1, so the current
				// page finishes. With only [FlowDetailActivity, current], size 2 skips this check
				// and a new detail page is started.
				if (size > 2) {
					FragmentActivity lastActivity = activityStack.get(size - 2);
					// The match is by simple class name, so any class named FlowDetailActivity in
					// another package also matches.
					if ("FlowDetailActivity".equals(lastActivity.getClass().getSimpleName())) {
						activity.finish();
						return;
					}
				}

				// 跳转到流程详情
				FlowDetailActivity.startActivity(activity, "flow", templetEntity.itemId, templetEntity.scheme,
						templetEntity.content, "");
			}
		});
	}
}
