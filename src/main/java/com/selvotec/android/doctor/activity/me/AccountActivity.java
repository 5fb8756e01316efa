/*
 * Shows the signed-in doctor's earnings screen: a settlement balance header above a list of income
 * entries grouped by month. Each load runs as a chain: onRequest asks for the balance, and the
 * balance callback draws the header and then asks for a page of detail items. The list callback
 * then appends those items to the inherited list under date headers. One shared pageEntity feeds
 * the page id into both requests and is handed to the adapter, so paging state stays in step
 * across them.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.account.ShowBankCardActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.account.AccountAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeTeamListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的收益 */
public class AccountActivity extends ProfileLogicListActivity
{
	/**
	 * Shared with the adapter and both request classes; onEntityListCallback overwrites it from
	 * each returned page.
	 */
	PageEntity pageEntity = new PageEntity();
	TextView tv_empty;
	HashMap<String, Object> map;

	AccountAdapter adaper;
	private Button mCashButton;
	private TextView mTvCheckIncome;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		getScreenLayout().setBackgroundResource(R.color.netcase_bg);
		// Stops before inflating the layout or wiring views when the base class has already marked
		// the activity as finishing.
		if (mIsFinishing)
			return;
		setChildContentView(R.layout.activity_account);

		// The adapter shares the list that parseData fills, so it only has to be notified after
		// new rows are appended.
		adaper = new AccountAdapter(this, getmList() , pageEntity);
		getListView().setAdapter(adaper);
        
		mCashButton = (Button) findViewById(R.id.me_account_cash);
		mTvCheckIncome = (TextView)findViewById(R.id.tv_check_income);
		
		mCashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/AccountActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				Intent intent = new Intent();
				intent.setClass(AccountActivity.this, ShowBankCardActivity.class);
				startActivity(intent);
				if(Config.RELEASE) {
                        MobclickAgent.onEvent(AccountActivity.this, "card_me_account_withdraw");
                }
			}
		});
		
		mTvCheckIncome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/AccountActivity$2",
						"onClick", "onClick(Landroid/view/View;)V");
				// 剔除快速点击
				if (!ClickUtil.isFastClick()) {
					WorkTimeTeamListActivity.startActivity(AccountActivity.this, true);
				}
			}
		});
	}

	@Override
	protected String onInitTitle() {
		return "我的收益";
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
		tv_empty = (TextView) findViewById(R.id.empty);

	}

	@Override
	protected void onRequest() {
		super.onRequest();
		//获取余额
		requestAccountBalance();
	}

	private void requestAccountBalance() {
		BaseAPIForOld api = new BaseAPIForOld(this, new AccountBalanceRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}
	private void requestAccountBalanceDetail() {
		BaseAPIForOld api = new BaseAPIForOld(this, new AccountBalanceDetailRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}

	@Override
	public void onEntityCallback(String action, int errno, String error, Map<String, Object> data) {
		super.onEntityCallback(action, errno, error, data);
		removeProgress();
		// Only the balance response goes on to the detail request, so the two calls always run in
		// order: balance first, then details.
		if ("doctoruser_getSettleAccountAmount".equals(action)) {
			updateBalance(data);
			requestAccountBalanceDetail();
		}
	}

	@Override
	public void onEntityListCallback(String action, int errno, String error, List<Map<String, Object>> data,
									 PageEntity page) {
		super.onEntityListCallback(action, errno, error, data, page);
		removeProgress();
		if (page != null) {
			pageEntity.pageEntity(page);
		}
		// A null or empty page shows the empty view and a tip, and leaves the list as it is.
		if (data != null && data.size() >= 1) {
			// 分组
			parseData(data);
			adaper.notifyEmptyDataSetChanged();
		} else {
			tv_empty.setVisibility(View.VISIBLE);
			showTip("暂无明细");
		}

	}

	/**
	 * Builds a flat list in which a date header and a tip row come before the first item of each
	 * month. For example, two items with the same year_mounth value give four rows: header, tip,
	 * item, item.
	 */
	private void parseData(List<Map<String, Object>> data) {
		for (Map<String, Object> map : data) {
			// 判断当前条目对应的组信息是否在mlist中
			String ctime = getMapValueByKey(map, "year_mounth");
			if (!isConttains(ctime)) {// 如果以前没有该组则添加
				addObject(newSection(ctime));
				addObject(newSectionTip());
			}
			addObject(map);
		}
	}

	private Object newSectionTip() {
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("type", R.layout.item_account_tip);
		return entity;
	}

	/**
	 * 返回一个组
	 */
	private Object newSection(String ctime) {
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("type", R.layout.item_account_date);
		entity.put("ctime", ctime);
		return entity;
	}

	/**
	 * 判断组信息是否在mlist中
	 */
	private boolean isConttains(String ctime) {
		for (Object o : getmList()) {
			if (o == null || !(o instanceof Map)) {
				continue;
			}
			@SuppressWarnings("unchecked")
			String tmpDate = getMapValueByKey((Map<String, Object>) o, "ctime");
			if (tmpDate.equals(ctime)) {
				return true;
			}
		}
		return false;
	}

	private void updateBalance(Map<String, Object> data) {
		findViewById(R.id.tv_balance_title).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_balance).setVisibility(View.VISIBLE);
		// The prefix before the amount is exactly five characters, which the highlight start index
		// below relies on.
		String text = "账户余额：" + getMapValueByKey(data, "settleAmount")+"元";
		setTextValue(R.id.tv_balance,text);
		// 设置高光

		TextUtil.setHeighLightTextView((TextView) findViewById(R.id.tv_balance),
				5,text.indexOf("元"),
				getResources().getColor(R.color.orange_dark));
	}

	@Override
	protected void onRequestListNextPage() {
		requestAccountBalance();
	}

	private class AccountBalanceRequest extends AbsAPIRequest
	{

		@Override
		public String getApi() {
			return "doctoruser_getSettleAccountAmount";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			// The page id is sent with the balance request as well as the detail request.
			params.put("pageId", ""+pageEntity.getPageId());
			return params;
		}
	}

	private class AccountBalanceDetailRequest extends AbsAPIRequest
	{

		@Override
		public String getApi() {
			return "doctoruser_getSettleAccoutItems";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			params.put("pageId", ""+pageEntity.getPageId());
			// The detail request asks for 20 entries per page.
			params.put("pageSize", "20");
			return params;
		}
	}




	public static void startActivity(Activity from){
		Intent intent = new Intent(from,AccountActivity.class);
		from.startActivity(intent);
	}
}
