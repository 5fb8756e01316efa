/*
 * Hosts three consultation tabs (new, unread, all) and keeps their badge counts and list refreshes
 * in step with a count request sent for the current user. onResume either selects the tab named by
 * the intent's tabIndex extra, when forbidAuto is set, or asks for counts; the reply lands in
 * callBack, which stores it in caseCounts and calls updateCount. updateCount draws the badges and
 * makes a one-time automatic tab choice. From the second reply on it calls refreshTabData, which
 * refreshes the visible child only when its count has not shrunk and the tab has been shown at
 * least twice. Tab changes and the settings screen's result lead to further count requests or
 * refreshes.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileTabHostActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络问诊界面
 */
@Deprecated
public class NetCaseActivity extends ProfileTabHostActivity {
	/**
	 * Request code that ties the settings screen's result back to onActivityResult.
	 */
	private static final int REQUEST_CODE_CASESET = 0xff01;
	/**
	 * allCnt, newCnt and unReadCnt hold the last count seen for each tab; the canXRefresh methods
	 * compare each new server value with these and then overwrite them.
	 */
	private long allCnt;
	private ArrayList<Map<String, Object>> caseIds;
	/**
	 * False until the first count reply has been handled, so that reply draws badges without
	 * refreshing the child list.
	 */
	private boolean canRefreshChildData;
	/**
	 * Incremented on each change to tab0, tab1 or tab2; a tab's list is only refreshed from counts
	 * once its counter reaches 2.
	 */
	int canTab0Refresh, canTab1Refresh, canTab2Refresh;
	/**
	 * Latest count reply from the server, or null after any error, list or action reply.
	 */
	protected Map<String, Object> caseCounts;
	private long newCnt;
	private long unReadCnt;
	TextView tilte_layout_setting_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is only attached when the inherited mIsFinishing flag is false.
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_netcase);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With forbidAuto set, the tab from the intent is selected and no count request is sent on
		// this resume.
		forbidAutoChangeTab = getIntent().getBooleanExtra("forbidAuto", false);
		if (forbidAutoChangeTab)
			notificationBusiness();
		else
			requestCaseCount();
	}

	/**
	 * 通过intent获得值，并根据条件做相应处理
	 */
	private void notificationBusiness() {
		int tabIndex = getIntent().getIntExtra("tabIndex", 0);
		setSelectTab(tabIndex);
	}

	private boolean forbidAutoChangeTab;

	/**
	 * 获得每个问诊分类的条目数
	 */
	public void requestCaseCount()
	{
		BaseAPIForOld api = new BaseAPIForOld(callBack, new RequestCaseCount(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	private static class RequestCaseCount extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_getCntOfCase";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", String.valueOf(User.getInstance().getUserId()));
			return map;
		}

	}

	@Override
	protected String onTitle() {
		return getString(R.string.net_case);
	}

	@Override
	protected void onEngineTabs(List<ProfileTabHostActivity.Tab> tabs) {
		// Tab order matters: updateCount selects index 1 to show the unread list.
		tabs.add(new ProfileTabHostActivity.Tab(NewCaseActivity.class, getString(R.string.case_new), 0, R.layout.tab_bar_case_new));
		tabs.add(new ProfileTabHostActivity.Tab(UnReadCaseActivity.class, getString(R.string.case_unread), 1, R.layout.tab_bar_case_unread));
		tabs.add(new ProfileTabHostActivity.Tab(AllCaseActivity.class, getString(R.string.case_all), 2, R.layout.tab_bar_case_all));
	}

	public void intentCaseSetUp(boolean isScroll, boolean bool) {
		// When bool is true, NetCaseSetShowActivity opens with no result expected; otherwise
		// NetCaseSetActivity opens for a result, which later triggers refreshTabData.
		if (bool) {
			startActivity(new Intent(this, NetCaseSetShowActivity.class));
		} else {
			Intent intent = new Intent(this, NetCaseSetActivity.class);
			intent.putExtra("isShowSpinner", true);
			intent.putExtra("isScroll", isScroll);
			startActivityForResult(intent, REQUEST_CODE_CASESET);
		}
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
		tilte_layout_setting_right = (TextView) findViewById(R.id.tilte_layout_setting_right);
		tilte_layout_setting_right.setVisibility(View.VISIBLE);

	}

	public void onRightClick(final View v) {
		CaseSet caseSet = new CaseSet();
		caseSet.setonCallBack(new CaseSet.CallBack() {

			@Override
			public void onCallBack(Map<String, Object> map) {
				// The reply map is ignored, so any reply, including null from an error, re-enables
				// the view and opens NetCaseSetShowActivity.
				removeProgress();
				v.setEnabled(true);
				intentCaseSetUp(false, true);
			}
		});
		showProgress();
		caseSet.isSet();
		// Disabling the view blocks repeated taps until the reply comes back.
		v.setEnabled(false);

	}

	RequestCallBack callBack = new RequestCallBack() {

		@Override
		public void onErrorCallBack(String actionName, int errorCode, String msg) {
			caseCounts = null;
			updateCount(caseCounts);
		}

		@Override
		public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
			caseCounts = null;
			updateCount(caseCounts);
		}

		@Override
		public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
			caseCounts = entity;
			updateCount(caseCounts);
		}

		@Override
		public void onActionCallBack(String actionName, int errorCode, String msg) {
			caseCounts = null;
			updateCount(caseCounts);
		}
	};
	private boolean isAutoChange = true;

	protected void updateCount(Map<String, Object> map) {
		// With no data, badges and the automatic tab choice are skipped, but the visible list may
		// still refresh.
		if (map == null) {
			refreshTabData();
			return;
		}
		Object o = map.get("newCnt");
		setCount(R.id.tv_case_new_count, o);
		// The baseline newCnt is only taken while tab0 has been shown exactly once.
		if (canTab0Refresh == 1 && o != null && !o.equals("")) {
			newCnt = Long.valueOf(o.toString());
		}
		o = map.get("unReadCnt");
		setCount(R.id.tv_case_unread_count, o);
		Object no = map.get("newCnt");
		// One-time automatic tab choice. For example, newCnt "3" with unReadCnt "2" selects the
		// unread tab, and both "0" also selects it. newCnt "3" with unReadCnt "0" keeps the
		// current tab.
		if (!o.toString().equals("0") && isAutoChange) {
			setSelectTab(1);
			isAutoChange = false;
		} else if (no.equals("0") && o.equals("0") && isAutoChange) {

			setSelectTab(1);
			isAutoChange = false;
		} else if (!no.equals("0") && isAutoChange) {
			isAutoChange = false;
		}
		o = map.get("allCnt");
		// The total appears as "(n)", for example 12 shows "(12)"; a missing allCnt hides it.
		if (o != null) {
			long l = Long.valueOf(o.toString());
			View v = findViewById(R.id.tv_count);
			if (v == null)
				return;
			v.setVisibility(View.VISIBLE);
			((TextView) v).setText("(" + l + ")");
		} else {
			findViewById(R.id.tv_count).setVisibility(View.GONE);

		}
		// The first reply after creation only sets the flag; every later reply refreshes the
		// visible list.
		if (canRefreshChildData)
			refreshTabData();
		else
			canRefreshChildData = true;
	}

	private void refreshTabData() {
		// At most one of these three blocks matches, chosen by the class of the tab currently
		// shown.
		if (getCurrentActivity().getClass().getName().equals(NewCaseActivity.class.getName())) {
			// canNewCaseRefresh stores the latest count on each call, so when the first test fails
			// because the list is done, the else-if tests it again against the value just stored.
			if (canNewCaseRefresh() && !((NewCaseActivity) getCurrentActivity()).getDoneStatus()) {
				((NewCaseActivity) getCurrentActivity()).onRefresh();
			} else if (canNewCaseRefresh()) {
				((NewCaseActivity) getCurrentActivity()).setDoneStatus(false);
			}
			UtilLog.i(TAG + " current_activity", "NewCaseActivity");
		}
		if (getCurrentActivity().getClass().getName().equals(UnReadCaseActivity.class.getName())) {
			if (canUnreadCaseRefresh() && !((UnReadCaseActivity) getCurrentActivity()).getDoneStatus()) {
				((UnReadCaseActivity) getCurrentActivity()).onRefresh();
			} else if (canUnreadCaseRefresh()) {
				((UnReadCaseActivity) getCurrentActivity()).setDoneStatus(false);
			}
			UtilLog.i(TAG + " current_activity", "UnReadCaseActivity");
		}
		if (getCurrentActivity().getClass().getName().equals(AllCaseActivity.class.getName())) {
			if (canAllCaseRefresh() && !((AllCaseActivity) getCurrentActivity()).getDoneStatus()) {
				((AllCaseActivity) getCurrentActivity()).onRefresh();
			} else if (canAllCaseRefresh()) {
				((AllCaseActivity) getCurrentActivity()).setDoneStatus(false);
			}
			UtilLog.i(TAG + " current_activity", "AllCaseActivity");
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		UtilLog.e(TAG + " ", "tabid-------->" + tabId);
		// Tab changes only re-request counts after updateCount has made its one-time automatic tab
		// choice.
		if (!isAutoChange) {
			requestCaseCount();
		}
		if (tabId.equals("tab0"))
			canTab0Refresh++;
		if (tabId.equals("tab1"))
			canTab1Refresh++;
		if (tabId.equals("tab2"))
			canTab2Refresh++;
	}

	private void setCount(int resId, Object n) {
		View v = findViewById(resId);
		if (v instanceof TextView) {
			// Null, "0" or an empty value hides the badge, and 99 or more shows "99+"; for example
			// 120 becomes "99+" and 7 stays "7".
			if (n == null || "0".equals(n.toString()) || "".equals(n.toString())) {
				v.setVisibility(View.GONE);
				return;
			}
			long l = Long.parseLong(n.toString());
			if (l != 0) {
				v.setVisibility(View.VISIBLE);
				((TextView) v).setText((l >= 99 ? "99+" : l) + "");
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}

	public void addCaseId(Map<String, Object> map) {
		if (caseIds == null)
			caseIds = new ArrayList<Map<String, Object>>();
		caseIds.add(map);
	}

	public ArrayList<Map<String, Object>> getCaseId() {
		// With nothing added, a new empty list is returned but not kept, so adding to it leaves
		// caseIds unchanged.
		if (caseIds == null)
			return new ArrayList<Map<String, Object>>();
		return caseIds;
	}

	public boolean canNewCaseRefresh() {
		// A missing reply resets the baseline to 0 and allows a refresh.
		if (caseCounts == null)
			newCnt = 0;
		else {
			Object ob = caseCounts.get("newCnt");
			if (caseCounts != null && ob != null) {
				long sub = Long.valueOf(ob.toString());

				boolean b = true;
				// Example: stored 3 and server 5 give b true, clear the list's done status and
				// store 5, though the refresh still needs tab0 shown twice; server 3 again gives b
				// false, and server 0 always gives b true.
				if (sub == 0) {
					b = true;
				} else {
					b = sub > newCnt ? true : false;
				}
				// The cast relies on the current tab being NewCaseActivity, which holds when
				// called from refreshTabData.
				if (sub != 0 && sub > newCnt) {
					((NewCaseActivity) getCurrentActivity()).setDoneStatus(false);
				}

				newCnt = sub;
				return b && canTab0Refresh >= 2;
			}
		}
		// Reached on a null reply or when the reply has no newCnt.
		return true;
	}

	public boolean canUnreadCaseRefresh() {
		// Same rule as canNewCaseRefresh, applied to unReadCnt, the unread tab and canTab1Refresh.
		if (caseCounts == null)
			unReadCnt = 0;
		else {
			Object ob = caseCounts.get("unReadCnt");
			if (caseCounts != null && ob != null) {

				long sub = Long.valueOf(ob.toString());
				boolean b = true;
				if (sub == 0) {
					b = true;
				} else {
					b = sub > unReadCnt ? true : false;
				}
				if (sub != 0 && sub > unReadCnt) {
					((UnReadCaseActivity) getCurrentActivity()).setDoneStatus(false);
				}
				unReadCnt = sub;
				return b && canTab1Refresh >= 2;
			}
		}
		return true;
	}

	public boolean canAllCaseRefresh() {
		// Same rule as canNewCaseRefresh, applied to allCnt, the all tab and canTab2Refresh.
		if (caseCounts == null)
			allCnt = 0;
		else {
			Object ob = caseCounts.get("allCnt");
			if (caseCounts != null && ob != null) {
				long sub = Long.valueOf(ob.toString());

				boolean b = true;
				if (sub == 0) {
					b = true;
				} else {
					b = sub > allCnt ? true : false;
				}
				if (sub != 0 && sub > allCnt) {
					((AllCaseActivity) getCurrentActivity()).setDoneStatus(false);
				}

				allCnt = sub;
				return b && canTab2Refresh >= 2;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the settings screen refreshes the visible list with the counts already
		// held, without a new request.
		if (REQUEST_CODE_CASESET == requestCode) {
			refreshTabData();
		}
	}

}
