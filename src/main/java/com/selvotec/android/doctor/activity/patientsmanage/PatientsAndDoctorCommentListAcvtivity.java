/*
 * Lists the posts of the patient given by the "patientId" extra, one page at a time, and opens the
 * matching detail screen when a post is tapped. Each server reply holds groups of posts; these are
 * flattened into the list while i_index collects one marker per item, and both are handed to the
 * adapter. isHasNextPage is set by onRequestListNextPage and cleared by onRequest and onReset, so
 * it decides how the markers are assigned. pageEntity tracks the paging position sent with each
 * request.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsAndDoctorAdapter;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 患友列表
 */
public class PatientsAndDoctorCommentListAcvtivity extends ProfileLogicListActivity {

	private String patientId;

	private PageEntity pageEntity;

	private PatientsAndDoctorAdapter hudongAdapter;
	/**
	 * Holds one marker per list item, in the same order as the list. It is shared with the
	 * adapter, so additions here become visible to it.
	 */
	private ArrayList<Integer> i_index = new ArrayList<>();
	/**
	 * True while a next-page request is pending, which tells the callback to add only 0 markers.
	 */
	private boolean isHasNextPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			patientId = this.getIntent().getExtras().getString("patientId");
			pageEntity = new PageEntity();
			setChildContentView(R.layout.activity_patient_and_doctor_comment_list);
			hudongAdapter = new PatientsAndDoctorAdapter(this, this.getmList(), pageEntity, i_index);
			setListAdapter(hudongAdapter);
		}
	}

	@Override
	protected String onInitTitle() {
		return getString(R.string.title_hudong);
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		isHasNextPage = false;
		requestCommentList();
	}

	@Override
	protected void onReset() {
		super.onReset();
		isHasNextPage = false;
		// The list and i_index are cleared together, so after a reset the markers still line up
		// by position with the items.
		this.getmList().clear();
		i_index.clear();
		pageEntity.reset();
	}

	public void requestCommentList() {
		// The request is sent only when addCommant returns false for this key. Both callbacks pass
		// the same key to finishCommant.
		if (!SelvotecApplication.addCommant("flowref_getOtherAllFlows" + TAG)) {
			VolleyProxy proxy = new VolleyProxy(this);
			proxy.setServiceName("flowref_getOtherAllFlows");
			proxy.setGetParam("patientId", patientId);
			proxy.setGetParam("pageId", pageEntity.getPageId());
			proxy.setGetParam("pageSize", "5");
			proxy.setGetParam("changeArr", 1);
			proxy.commit();
			showProgress();

		}
	}

	@Override
	public void onErrorCallBack(String action, int tag, String msg) {
		super.onErrorCallBack(action, tag, msg);
		// Called for every error action, not only the list request.
		SelvotecApplication.finishCommant("flowref_getOtherAllFlows" + TAG);
		removeProgress();
		showTip(msg);
	}

	@Override
	public void onEntityListCallback(String action, int error, String msg, List<Map<String, Object>> list, PageEntity page) {
		super.onEntityListCallback(action, error, msg, list, page);
		removeProgress();
		if ("flowref_getOtherAllFlows".equals(action)) {
			SelvotecApplication.finishCommant("flowref_getOtherAllFlows" + TAG);
			if (error == 0 && list != null) {
				List<Object> objects = null;
				int listCount = list.size();
				List<Object> mlist = new ArrayList<Object>();
				// Each group is flattened in order. For example, on a first page with group sizes
				// 2 and 3, the new markers are 1,0,1,0,0 and five items are added. On a later page
				// the same groups give 0,0,0,0,0.
				for (int i = 0; i < listCount; i++) {
					// 每一项是一组帖子，展开后逐条加入
					objects = (List<Object>) (list.get(i));
					for (int j = 0; j < objects.size(); j++) {
						if (isHasNextPage) {
							i_index.add(0);
						} else { // 第一次加载，每组第一条标记为1
							if (j == 0) {
								i_index.add(1);
							} else {
								i_index.add(0);

							}
						}
						mlist.add(objects.get(j));
					}

				}
				addAll(mlist);
				if (page != null) {
					// The reply's page state is copied into pageEntity only when present, so the
					// next request sends the updated page id.
					pageEntity.pageEntity(page);
				}
				hudongAdapter.notifyEmptyDataSetChanged();
			}
		}
	}

	@Override
	protected void onRequestListNextPage() {
		isHasNextPage = true;
		requestCommentList();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Each field is read as a string, with "" when the key is missing. isSelf "1" opens the
		// own-post screens: teamStatus "0" opens the single-post detail, and any other value opens
		// the team flow by teamFlowId. Every other case opens OtherDetailActivity.
		Map<String, Object> mMap = hudongAdapter.getEntity(position);
		Object object = mMap.get("isSelf");
		String isSelf = (object == null ? "" : object.toString());
		object = mMap.get("id");
		String caseId = (object == null ? "" : object.toString());
		object = mMap.get("patientId");
		// This local patientId comes from the tapped entry and shadows the field of the same name.
		String patientId = (object == null ? "" : object.toString());
		object = mMap.get("userId");
		String userId = (object == null ? "" : object.toString());
		object = mMap.get("patientName");
		String patientName = (object == null ? "" : object.toString());
		object = mMap.get("teamStatus");
		String teamStatus = (object == null ? "" : object.toString());
		object = mMap.get("teamFlowId");
		String teamFlowId = (object == null ? "" : object.toString());
		if (isSelf.equals("1")) {
			if ("0".equals(teamStatus)) { // 单人帖子
				FlowDetailActivity.startActivity(PatientsAndDoctorCommentListAcvtivity.this, "flow", caseId, patientId, patientName, "");
			} else {
				MultiOwnFlowActivity.startActivity(PatientsAndDoctorCommentListAcvtivity.this, teamFlowId);
			}
		} else {
			// Analytics events are sent only when Config.RELEASE is true. The event name depends
			// on whether the post's userId matches the current user's id.
			if (Config.RELEASE) {
				if (userId.equals(User.getInstance().getUserId() + "")) {
					MobclickAgent.onEvent(PatientsAndDoctorCommentListAcvtivity.this, "CaseDetails_readpost");
				} else {
					MobclickAgent.onEvent(PatientsAndDoctorCommentListAcvtivity.this, "CaseDetails_readpost2");
				}
			}
			OtherDetailActivity.startActivity(PatientsAndDoctorCommentListAcvtivity.this, "flow", caseId, patientId, patientName, "", userId);
		}
	}

}
