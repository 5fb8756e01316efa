/*
 * Shows a paged list of old-patient cases inside the NetCaseActivity tab host and keeps each
 * case's read, replied and refused flags in step with the other tabs. Requests go through
 * LoadDataRequest, which reads the page number and size from pageEntity. canRequest lets only one
 * request run at a time and is reopened by both the success and the error callback. Results are
 * appended, and reaching the last row asks for the next page. Status changes come back from
 * CaseDetailActivity through onParentActivityResult and are also pushed to the parent. onResume
 * pulls the parent's list back in.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.netcase.CaseAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 网络病历的第二个页卡（老患者病历，flowref_getOldThreadList），位于 NetCaseActivity 中，
 * 与“新病历”“全部病历”页卡相同：分页列表，点击进入 CaseDetailActivity，
 * 返回的已读/已回复/已拒绝状态同步到本列表和父页面。
 */
public class UnReadCaseActivity extends ProfileLogicListActivity {

	/**
	 * The request code for CaseDetailActivity; only results that carry it are applied.
	 */
	private static final int REQUEST_CODE_CASE_DETAIL = 0x0000FF02;

	private PageEntity pageEntity = new PageEntity();
	private CaseAdapter unReadCaseAdapter;
	/**
	 * False while a request is running; both the success and the error callback set it back to
	 * true.
	 */
	private boolean canRequest = true;
	/**
	 * Becomes true once a load leaves rows in the adapter; onRequest resets it, and other classes
	 * read it through getDoneStatus.
	 */
	private boolean done = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and adapter are skipped when the base class is already finishing, which is why
		// later calls check the adapter for null.
		if (!mIsFinishing) {
			setChildContentView(R.layout.doctor_activity_newcase_tab);
			unReadCaseAdapter = new CaseAdapter(this, getmList(), pageEntity, true);
			setListAdapter(unReadCaseAdapter);
			getListView().setOnScrollListener(scrollListener);
		}
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		done = false;
		requestUnReadCase();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies changes recorded while another tab or page was in front, before the list is
		// redrawn.
		syncDataUpdate();
		if (unReadCaseAdapter != null) {
			unReadCaseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if (unReadCaseAdapter != null) {
			unReadCaseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		// Clears the rows and resets paging so the next request starts over.
		getmList().clear();
		pageEntity.reset();
	}

	public boolean getDoneStatus() {
		return done;
	}

	public void setDoneStatus(boolean d) {
		done = d;
	}

	/**
	 * 把其他页卡和详情页记下的病历状态（父页面 NetCaseActivity 中的列表）同步到本列表：
	 * 已读的标为已读，已回复或已拒绝的移出列表
	 */
	@SuppressWarnings("unchecked")
	private void syncDataUpdate() {
		// Runs only when embedded in NetCaseActivity, whose list is the only sync source.
		if (!(getParent() instanceof NetCaseActivity)) {
			return;
		}
		List<Object> listMap = getmList();
		List<Map<String, Object>> syncList = ((NetCaseActivity) getParent()).getCaseId();
		for (Map<String, Object> s : syncList) {
			Iterator<Object> iterator = listMap.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> m = (Map<String, Object>) iterator.next();
				// Matches rows by id as text; a read entry marks the row read, and a replied or
				// refused entry removes it. For example, {id 42, isRead "1", isReply "0"} only
				// marks row 42 read.
				if (getMapValueByKey(s, "id").equals(getMapValueByKey(m, "id"))) {
					if (getMapValueByKey(s, "isRead").equals("1")) {
						m.put("isRead", "1");
					}
					if (getMapValueByKey(s, "isReply").equals("1") || getMapValueByKey(s, "isRefuse").equals("1")) {
						// Removing through the iterator avoids a ConcurrentModificationException
						// while walking the list.
						iterator.remove();
					}
				}
			}
		}
	}

	private void requestUnReadCase() {
		if (canRequest) {
			BaseAPIForOld api = new BaseAPIForOld(this, new LoadDataRequest(this), new APIResponseForOld());
			HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
			showProgress();
			// Cleared right after queuing so scroll events cannot queue the same page twice.
			canRequest = false;
		}
	}

	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		super.onErrorCallBack(actionName, errorCode, msg);
		canRequest = true;
		// On error, the list area is shown again and the empty tip is hidden.
		setCaseNormal(View.VISIBLE);
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg,
			List<Map<String, Object>> entitys, PageEntity page) {
		super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
		removeProgress();
		removeReloadLayout();
		// Only this tab's action name reopens requests and consumes the result.
		if ("flowref_getOldThreadList".equals(actionName)) {
			canRequest = true;
			if (errorCode == 0 && entitys != null) {
				if (entitys.size() > 0) {
					setCaseNormal(View.VISIBLE);
					addAll(entitys);
					if (page != null) {
						// Takes on the server's paging, which sets the next page number and
						// isNextPage.
						pageEntity.pageEntity(page);
					}
					unReadCaseAdapter.notifyEmptyDataSetChanged();
					if (unReadCaseAdapter.getCount() > 0) {
						done = true;
					}
				} else if (getmList().size() == 0) {
					// Reached only for an empty page when nothing was loaded before; an empty
					// later page keeps the current list.
					setCaseNormal(View.GONE);
				}
			}
		}
	}

	/**
	 * 有数据时显示列表，否则显示“暂无病历”
	 */
	private void setCaseNormal(int visible) {
		findViewById(R.id.newcase_normal).setVisibility(visible);
		// The list and the empty tip are always opposite: passing VISIBLE hides both sub_layout
		// and tv_normal_none.
		findViewById(R.id.sub_layout).setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
		findViewById(R.id.tv_normal_none).setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Map<String, Object> caseEntity = unReadCaseAdapter.getEntity(position);
		if (caseEntity != null) {
			intentCaseDetail(caseEntity);
		}
	}

	private void intentCaseDetail(Map<String, Object> caseEntity) {
		Bundle b = new Bundle();
		// spaceId is the logged-in user's id; fetchCount is fixed at 5, and missing map values
		// become empty strings.
		b.putString("spaceId", "" + User.getInstance().getUserId());
		Object obj = caseEntity.get("patientId");
		b.putString("patientId", obj == null ? "" : obj.toString());
		b.putString("lastPostTime", getMapValueByKey(caseEntity, "lastPostTime"));
		b.putString("fetchCount", "5");
		obj = caseEntity.get("id");
		b.putString("caseId", obj == null ? "" : obj.toString());
		obj = caseEntity.get("type");
		b.putString("caseType", obj == null ? "" : obj.toString());

		Intent intent = new Intent();
		intent.setClass(this, CaseDetailActivity.class);
		intent.putExtra("caseOption", b);
		obj = caseEntity.get("patientName");
		intent.putExtra("patientName", obj == null ? "" : obj.toString());
		// Tells the detail page which tab it was opened from.
		intent.putExtra("from", "unread");
		startActivityForResult(intent, REQUEST_CODE_CASE_DETAIL);
	}

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 最后一行可见、还有下一页且没有请求在进行时加载下一页
			if ((firstVisibleItem + visibleItemCount) == totalItemCount && pageEntity.isNextPage() && canRequest) {
				requestUnReadCase();
			}
		}
	};

	/**
	 * 详情页回传的病历状态：更新本列表并交给父页面，供其他页卡同步
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CASE_DETAIL && resultCode == RESULT_OK && data != null) {
			Serializable obj = data.getSerializableExtra("statusCase");
			if (obj != null) {
				// statusCase is a list of maps keyed by id, with "1" flags for isRead, isReply and
				// isRefuse.
				List<Map<String, Object>> listMaps = (List<Map<String, Object>>) obj;
				for (Map<String, Object> map : listMaps) {
					String id = getMapValueByKey(map, "id");
					Iterator<Object> iterator = getmList().iterator();
					while (iterator.hasNext()) {
						Map<String, Object> object = (Map<String, Object>) iterator.next();
						if (getMapValueByKey(object, "id").equals(id)) {
							if (getMapValueByKey(map, "isRead").equals("1")) {
								object.put("isRead", "1");
							}
							if (getMapValueByKey(map, "isReply").equals("1")) {
								object.put("isReply", "1");
							}
							if (getMapValueByKey(map, "isRefuse").equals("1")) {
								object.put("isRefuse", "1");
							}
							// The updated row is handed to the parent before any removal, so other
							// tabs still learn about a case this tab drops.
							if (getParent() instanceof NetCaseActivity) {
								((NetCaseActivity) getParent()).addCaseId(object);
							}
							if (getMapValueByKey(map, "isReply").equals("1")
									|| getMapValueByKey(map, "isRefuse").equals("1")) {
								iterator.remove();
							}
						}
					}
				}
			}
			if (unReadCaseAdapter != null) {
				unReadCaseAdapter.notifyDataSetChanged();
			}
		}
		// The base class receives every result, whatever the request code.
		super.onParentActivityResult(requestCode, resultCode, data);
	}

	private static class LoadDataRequest extends AbsAPIRequest {
		private UnReadCaseActivity activity;

		LoadDataRequest(UnReadCaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public String getApi() {
			return "flowref_getOldThreadList";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", String.valueOf(User.getInstance().getUserId()));
			// Read when the request is sent, so each call carries the current page.
			map.put("pageId", String.valueOf(activity.pageEntity.getPageId()));
			map.put("pageSize", String.valueOf(activity.pageEntity.getPageSize()));
			return map;
		}
	}

	@Override
	protected String getEmptyTip() {
		return getString(R.string.case_empty);
	}
}
