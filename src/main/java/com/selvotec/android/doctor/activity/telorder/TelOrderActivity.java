/*
 * Hosts four order tabs and keeps their count badges, and the tab first selected, in step with a
 * count request to the server. requestCaseCount sends payment_getCntOfTelOrder for the current
 * user from onRequest and on each tab listener registration. The reply reaches onEntityCallback,
 * which updates the finished count and free-button flag and passes the map to selectTab. selectTab
 * and setCount fill each badge and, once per creation, select the first tab with pending items,
 * falling back to the completed tab. The header row sends payment_getMsgItemList through the same
 * callback, with bool guarding against repeated taps.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.comm.activity.ProfileTabHostActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.telconsult.TelOrderSettingsNewActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderActivity extends ProfileTabHostActivity {

	public static TelOrderActivity telOrderActivity;
	
	/**
	 * Static, so the value from the latest count reply outlives this screen; both onEntityCallback
	 * and selectTab write it, and it keeps its old value when a reply lacks the key.
	 */
	public static boolean isShowFreeButton = false;
	
	LinearLayout ll_telorder_lxyz;
	TextView tilte_layout_setting_right;
	public int show_today;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_telorder);
			telOrderActivity = this;
			// Resetting here lets selectTab choose a starting tab again for each new instance.
			telOrderSelect = false;
			if (getIntent().getExtras() != null) {
				// getInt returns 0 when the extra is missing.
				show_today = getIntent().getExtras().getInt("show_today");
			}
		}
	}

	
	/**
	 * 默认选中选项
	 */
	private boolean telOrderSelect = false;

	@Override
	protected void onRequest() {
		super.onRequest();
		requestCaseCount();
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
		ll_telorder_lxyz = (LinearLayout) findViewById(R.id.ll_telorder_lxyz);
		tilte_layout_setting_right = (TextView) findViewById(R.id.tilte_layout_setting_right);
		tilte_layout_setting_right.setVisibility(View.VISIBLE);
		ll_telorder_lxyz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/telorder/TelOrderActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// bool stays true from sending until a list, entity or error callback clears it,
				// so taps in between send nothing.
				if (!bool) {
					BaseAPIForOld api = new BaseAPIForOld(callBack, new AbsAPIRequest() {
						@Override
						public String getApi() {
							return "payment_getMsgItemList";
						}

						@Override
						public Map<String, String> getParams() {
							return null;
						}
					}, new APIResponseForOld());
					HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
					showProgress();
					bool = true;
				}
			}
		});
	}

	boolean bool;

	/**
	 * Shared by both requests; each handler finishes the payment_getCntOfTelOrder command for this
	 * TAG, whichever action answered, and removes the progress indicator.
	 */
	RequestCallBack callBack = new RequestCallBack() {
		@Override
		public void onErrorCallBack(String actionName, int errorCode, String msg) {
			SelvotecApplication.finishCommant("payment_getCntOfTelOrder" + TAG);
			bool = false;
			removeProgress();
		}

		@Override
		public void onEntityListCallback(String actionName, int errorCode, String errMsg,
				List<Map<String, Object>> entitys, PageEntity page) {
			SelvotecApplication.finishCommant("payment_getCntOfTelOrder" + TAG);
			bool = false;
			removeProgress();
			// Copies each item's msg and type into two parallel lists; an item missing either key
			// throws NullPointerException on toString.
			if ("payment_getMsgItemList".equals(actionName)) {
				ArrayList<String> array = new ArrayList<String>();
				ArrayList<String> arr_type = new ArrayList<String>();
				int count = entitys.size();
				for (int i = 0; i < count; i++) {
					Map<String, Object> map = entitys.get(i);
					array.add(map.get("msg").toString());
					arr_type.add(map.get("type").toString());
				}
			}
		}

		@Override
		public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
			SelvotecApplication.finishCommant("payment_getCntOfTelOrder" + TAG);
			removeProgress();
			bool = false;
			Object obj = entity.get("isTip");
			// When isTip is "1", the finish count and free-button flag are skipped, but selectTab
			// still runs below.
			if (obj == null || !obj.toString().equals("1")) {
				obj = entity.get("finishCnt");
				if (obj != null) {
					// parseInt throws NumberFormatException if the server sends a non-numeric
					// count.
					int cnt = Integer.parseInt(obj.toString());
					View v = findViewById(R.id.tv_count);
					if (v != null && v instanceof TextView) {
						((TextView) v).setText("(" + cnt + ")");
					}
				}
				obj = entity.get("isShowFreeButton");
				if (obj != null) {
					if ("1".equals(obj.toString()))
						isShowFreeButton = true;
					else
						isShowFreeButton = false;
				}
			}
			// selectTab reads finishCnt and isShowFreeButton again, so with isTip "1" those values
			// are still applied when the map has them.
			selectTab(entity);
		}

		@Override
		public void onActionCallBack(String actionName, int errorCode, String msg) {
			SelvotecApplication.finishCommant("payment_getCntOfTelOrder" + TAG);
			removeProgress();
		}
	};

	public void requestCaseCount() {
		BaseAPIForOld api = new BaseAPIForOld(callBack, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "payment_getCntOfTelOrder";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(User.getInstance().getUserId()));
				return map;

			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	/**
	 * Each listener registration sends another count request, in addition to the one from
	 * onRequest.
	 */
	@Override
	protected void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
		super.setOnTabChangedListener(listener);
		requestCaseCount();
	}

	@Override
	protected String onTitle() {
		return getString(R.string.telorder_case);
	}

	@Override
	protected void onEngineTabs(List<Tab> tabs) {
		// The order here fixes tab indices 0 to 3, which setCount and selectTab pass to
		// setSelectTab.
		tabs.add(new Tab(TelOrderLookCaseActivity.class, getString(R.string.telorder_lookcase), 0,
				R.layout.tab_bar_look_case));
		tabs.add(new Tab(TelOrderExeAcitvity.class, getString(R.string.telorder_execution), 1,
				R.layout.tab_bar_exe));
		tabs.add(new Tab(TelOrderCallTimeActivity.class, getString(R.string.telorder_calltime), 2,
				R.layout.tab_bar_call_time));
		tabs.add(new Tab(TelOrderCompletedActivtiy.class, getString(R.string.telorder_completed), 3,
				R.layout.tab_bar_case_all));
	}

	@Override
	protected void onPause() {
		super.onPause();
		SelvotecApplication.deleteALLCommant();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SelvotecApplication.deleteALLCommant();
	}

	public void onRightClick(View v) {
		Intent intent = new Intent();
		intent.setClass(TelOrderActivity.this, TelOrderSettingsNewActivity.class);
		startActivity(intent);
	}

	public void selectTab(Map<String, Object> entity) {
		if (entity != null) {
			// 病例数
			Object obj = entity.get("needIllnessCnt");
			if (obj != null) {
				// The calls run in tab order 0, 1, 2, so the first positive count picks the tab:
				// with needIllnessCnt 0 and waitCnt 3, tab 0's badge is hidden, tab 1 is chosen,
				// and waitTimeCnt can no longer change that.
				setCount(R.id.tv_case_look_case, obj.toString(), 0);
			}

			obj = entity.get("isShowFreeButton");
			if (obj != null) {
				if ("1".equals(obj.toString()))
					isShowFreeButton = true;
				else
					isShowFreeButton = false;
			}

			// 待执行数量
			obj = entity.get("waitCnt");
			if (obj != null) {
				setCount(R.id.tv_case_exe, obj.toString(), 1);
				// Replaces the bare number that setCount wrote with a parenthesized one, so 3
				// shows as (3); for 0 the text becomes (0) while the badge stays hidden.
				int cnt = Integer.parseInt(obj.toString());
				((TextView) findViewById(R.id.tv_case_exe)).setText("(" + cnt + ")");
			}

			// 待拨打时间
			obj = entity.get("waitTimeCnt");
			if (obj != null) {
				setCount(R.id.tv_case_call_time, obj.toString(), 2);
				int cnt = Integer.parseInt(obj.toString());
				((TextView) findViewById(R.id.tv_case_call_time)).setText("(" + cnt + ")");
			}

			obj = entity.get("finishCnt");
			if (obj != null) {
				int cnt = Integer.parseInt(obj.toString());
				View v = findViewById(R.id.tv_count);
				if (v != null && v instanceof TextView) {
					((TextView) v).setText("(" + cnt + ")");
				}
			}

			// Falls back to the completed tab when no earlier count selected one; the flag then
			// stops any later reply from moving the selection.
			if (!telOrderSelect) {
				setSelectTab(3);
				telOrderSelect = true;
			}
		}
	}

	/**
	 * Parses count before the view check, so a non-numeric string throws even when the view is
	 * missing. A nonzero count shows the badge with the raw text and zero hides it; a negative
	 * count is shown but never selects its tab, because selection needs cnt above 0.
	 */
	private void setCount(int id, String count, int index) {
		View v = findViewById(id);
		int cnt = Integer.parseInt(count);
		if (v != null && v instanceof TextView) {
			if (cnt != 0) {
				v.setVisibility(View.VISIBLE);
				((TextView) v).setText(count);
			} else
				v.setVisibility(View.GONE);
		}

		// 设置已选中
		if (index == 0 && cnt > 0 && !telOrderSelect) {
			setSelectTab(0);
			telOrderSelect = true;
		} else if (index == 1 && cnt > 0 && !telOrderSelect) {
			setSelectTab(1);
			telOrderSelect = true;
		} else if (index == 2 && cnt > 0 && !telOrderSelect) {
			setSelectTab(2);
			telOrderSelect = true;
		}
	}
}
