/*
 * Shows a paged list of interaction records for the "baseFlowId" in the launching intent, fetched
 * from the "doctorbaseflow_getOtherBaseFlowInfos" API, and opens a flow screen for a tapped row. A
 * first request and each next-page request both go through requestOtherCase, and the result comes
 * back in onEntityListCallback. pageEntity is shared state: the callback updates it from the
 * returned page, and APIRequest reads its page id for the following call. onReset clears
 * pageEntity together with the list.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.netcase.OtherCaseAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 互动记录
 */
public class OtherCaseActivity extends ProfileLogicListActivity {
	private OtherCaseAdapter otherCaseAdapter;
	Map<String, Object> caseEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_othercase);
			// The adapter is handed the activity's item list and the pageEntity field. pageEntity
			// is already set here because field initializers run when the object is built, before
			// onCreate.
			otherCaseAdapter = new OtherCaseAdapter(this, getmList(),
					pageEntity);
			setListAdapter(otherCaseAdapter);
		}
	}

	@Override
	protected String onInitTitle() {
		return "互动记录";
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		requestOtherCase();
	}

	@Override
	protected void onReset() {
		super.onReset();
		getmList().clear();
		pageEntity.reset();
	}

	private PageEntity pageEntity = new PageEntity();

	/**
	 * Queues the call and shows progress; progress is removed in onErrorCallBack or
	 * onEntityListCallback.
	 */
	private void requestOtherCase() {
		BaseAPIForOld apiCase = new BaseAPIForOld(this, new APIRequest(),
				new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(apiCase);
		showProgress();
	}

	@Override
	public void onErrorCallBack(String requestCode, int type, String result) {
		super.onErrorCallBack(requestCode, type, result);
		removeProgress();
	}

	@Override
	public void onEntityListCallback(String requestCode, final int type,
			final String result, final List<Map<String, Object>> entities,
			final PageEntity page) {
		super.onEntityListCallback(requestCode, type, result, entities, page);
		removeProgress();
		// Only a type 0 result with a non-null list is appended; on any other result the list and
		// pageEntity stay as they were.
		if (type == 0) {
			if (entities != null) {
				addAll(entities);
				if (page != null) {
					pageEntity.pageEntity(page);
				}
				otherCaseAdapter.notifyEmptyDataSetChanged();
			}
		}
	}

	@Override
	protected void onRequestListNextPage() {
		// 分页请求
		requestOtherCase();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		caseEntity = otherCaseAdapter.getEntity(position);
		intentCaseDetail(caseEntity);
	}

	private void intentCaseDetail(Map<String, Object> caseStatus) {
		// Opens the flow screen with the tapped row's "baseFlowId" value.
		MultiOwnFlowActivity.startActivity(OtherCaseActivity.this,
				getMapValueByKey(caseStatus, "baseFlowId"));	
	}

	private class APIRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "doctorbaseflow_getOtherBaseFlowInfos";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> param = new HashMap<String, String>();
			param.put("baseFlowId",
					getIntent().getStringExtra("baseFlowId"));
			// The page id is read when the request is built, so it reflects the last page passed
			// to pageEntity in the callback, or the reset state after onReset.
			param.put("pageId", String.valueOf(pageEntity.getPageId()));
			return param;
		}
	}
}
