/*
 * Shows a doctor's subsidy account: a summary of patient sign-ins and subsidy amounts at the top,
 * and below it a paged list of subsidy items filtered by a start and end date. The balance request
 * goes first. Its callback fills the four summary views, adopts the server's default dates, clears
 * the list and then requests the first detail page. Detail callbacks append rows to the shared
 * list and copy the paging state into pageEntity, which the next-page request reads. Tapping a
 * date opens a picker whose result goes to the start or end field according to isfirst, and the
 * finish button clears the list and queries again.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.SubsidyNotice;
import com.selvotec.android.doctor.adapter.account.SubsidyAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SubsidyActivity extends ProfileLogicListActivity implements DatePickerDialog.OnDateSetListener,
		View.OnClickListener {

	private TextView tv_old_patient1;
	private TextView tv_old_patient2;
	private TextView tv_old_patient3;
	private TextView tv_old_patient4;
	private TextView tv_firstdate;
	private TextView tv_lastdate;

	private Button btn_finish;
	private SubsidyAdapter adapter;
	/**
	 * Paging state shared by the adapter and the detail request's pageId; refreshData resets it
	 * and each list callback overwrites it.
	 */
	private PageEntity pageEntity = new PageEntity();

	private String dateType = "month";
	private String spinnerIndex;

	/**
	 * Tells onDateSet which field to write; onClick sets it just before the picker opens.
	 */
	private boolean isfirst = true;
	/**
	 * Placeholder range in yyyy-MM-dd form, shown until the balance response supplies defaults;
	 * sent as startTime and endTime.
	 */
	private String firstdate = "2014-01-01";
	private String lastdate = "2014-12-30";
	private DatePickerDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_subsidy);
		// The adapter wraps the base class's list and the same pageEntity, so both see list and
		// paging changes made here.
		adapter = new SubsidyAdapter(this, getmList(), pageEntity);
		getListView().setAdapter(adapter);
	}

	@Override
	protected String onInitTitle() {
		return getString(R.string.subsidy_account);
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
		tv_old_patient1 = (TextView) findViewById(R.id.tv_old_patient1);
		tv_old_patient2 = (TextView) findViewById(R.id.tv_old_patient2);
		tv_old_patient3 = (TextView) findViewById(R.id.tv_old_patient3);
		tv_old_patient4 = (TextView) findViewById(R.id.tv_old_patient4);

		tv_firstdate = (TextView) findViewById(R.id.tv_firstdate);
		tv_lastdate = (TextView) findViewById(R.id.tv_lastdate);
		btn_finish = (Button) findViewById(R.id.btn_finish);

		tv_firstdate.setText(firstdate);
		tv_lastdate.setText(lastdate);

		tv_firstdate.setOnClickListener(this);
		tv_lastdate.setOnClickListener(this);
		btn_finish.setOnClickListener(this);

		// Despite its name this is a TextView; onClick opens SubsidyNotice when it is tapped.
		TextView activity_subsidy_webview = (TextView) findViewById(R.id.activity_subsidy_webview);
		activity_subsidy_webview.setOnClickListener(this);
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		// Only the balance is requested here; the first detail page is requested from
		// onEntityCallback once the balance arrives.
		requestSubsidyAccountBalance();
	}

	@Override
	protected void onRequestListNextPage() {
		super.onRequestListNextPage();
		// Reads pageEntity's current page id, so it continues from the last page received.
		requestSubsidyAccountBalanceDetail();
	}

	/**
	 * Clearing the list and resetting paging makes the next detail request start over, and the
	 * empty list lets the section tip be inserted again.
	 */
	private void refreshData() {
		getmList().clear();
		pageEntity.reset();

		adapter.notifyDataSetChanged();
	}

	private void requestSubsidyAccountBalance() {
		BaseAPIForOld api = new BaseAPIForOld(this, new APISubsidyAccountBalance(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		// The progress indicator is removed in both callbacks.
		showProgress();
	}

	private void requestSubsidyAccountBalanceDetail() {
		BaseAPIForOld api = new BaseAPIForOld(this, new APISubsidyAccountBalanceDetail(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}

	/**
	 * 获取顶部补贴账户金额 规格： [userId]
	 */
	private class APISubsidyAccountBalance extends AbsAPIRequest {
		@Override
		public String getApi() {
			// onEntityCallback matches this action name to route the response.
			return "doctoruser_getSubsidyInfosForIndex";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			return params;
		}
	}

	/**
	 * 获取补贴详细信息 规格： [userId="" startTime="" endTime="" pageId="" pageSize=""]
	 */
	private class APISubsidyAccountBalanceDetail extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "doctoruser_getSubsidyAccoutItemsByTimeSpan";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			params.put("startTime", firstdate);
			params.put("endTime", lastdate);
			params.put("pageId", String.valueOf(pageEntity.getPageId()));
			params.put("pageSize", "10");// 每页显示10条数据
			return params;
		}
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
		super.onEntityCallback(actionName, errorCode, errMsg, entity);
		removeProgress();
		// updateBalance runs before the detail request because it may replace firstdate and
		// lastdate with the server defaults that the request then sends.
		if ("doctoruser_getSubsidyInfosForIndex".equals(actionName)) {
			updateBalance(entity);
			refreshData();
			requestSubsidyAccountBalanceDetail();
		}

	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys,
			PageEntity page) {
		super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
		removeProgress();
		// Paging is only copied when the response carries it; otherwise the previous state stays.
		if (null != page) {
			pageEntity.pageEntity(page);
		}
		// A null or empty batch adds nothing and only shows a tip.
		if (entitys != null && entitys.size() >= 1) {
			// The tip entry is added only when the list is empty, so it comes before the first
			// batch after each refresh.
			if (getmList().size() == 0) {
				addObject(newSectionTip());
			}
			addAll(entitys);
			adapter.notifyEmptyDataSetChanged();

		} else {
			showTip("暂无记录");
		}
	}

	/**
	 * Builds a single row entry holding the tip layout id under "type", with no other data.
	 */
	private Object newSectionTip() {
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("type", R.layout.item_subsidy_tip);
		return entity;
	}

	/**
	 * Builds four label strings and colours each inserted value. Each span starts at the builder
	 * length before the value is appended. For example, the first prefix "今日报到患者" is 6 chars, so a
	 * today value "3" is coloured from 6 to 7.
	 */
	private void updateBalance(Map<String, Object> entity1) {

		StringBuilder strings1 = new StringBuilder();
		strings1.append("今日报到患者");
		String value = getMapValueByKey(entity1, "patientSignForToday");
		int startIndex1 = strings1.length();
		int endIndex1 = startIndex1 + value.length();
		strings1.append(value);
		strings1.append("位 | 近1个月报到");
		value = getMapValueByKey(entity1, "patientSignForMonth");
		int startIndex2 = strings1.length();
		int endIndex2 = startIndex2 + value.length();
		strings1.append(value);
		strings1.append("位");
		SpannableString spannableString = new SpannableString(strings1.toString());
		// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would also take the
		// colour; the text here is not edited after it is set.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff6600)),
				startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff6600)),
				startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_old_patient1.setText(spannableString);

		StringBuilder strings2 = new StringBuilder();
		value = getMapValueByKey(entity1, "patientSignsForDoctor");
		strings2.append("总报到");
		startIndex1 = strings2.length();
		endIndex1 = startIndex1 + value.length();
		strings2.append(value);
		strings2.append("位");
		spannableString = new SpannableString(strings2.toString());
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff6600)),
				startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_old_patient2.setText(spannableString);

		StringBuilder strings3 = new StringBuilder();
		value = getMapValueByKey(entity1, "subsidyAccountAmount");
		strings3.append("近1个月补贴");
		startIndex1 = strings3.length();
		endIndex1 = startIndex1 + value.length();
		strings3.append(value);
		strings3.append("元 | 已结算");
		value = getMapValueByKey(entity1, "SettleAmountForSubsidy");
		startIndex2 = strings3.length();
		endIndex2 = startIndex2 + value.length();
		strings3.append(value);
		strings3.append("元");
		spannableString = new SpannableString(strings3.toString());
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff6600)),
				startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff6600)),
				startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_old_patient3.setText(spannableString);
		StringBuilder strings4 = new StringBuilder();
		strings4.append("待结算");
		value = getMapValueByKey(entity1, "UnSettleAmountForSubsidy");
		startIndex1 = strings4.length();
		endIndex1 = startIndex1 + value.length();
		strings4.append(value);
		strings4.append("元");
		spannableString = new SpannableString(strings4.toString());
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_ff6600)),
				startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_old_patient4.setText(spannableString);

		Map<String, String> entity = getDateMap(entity1);
		Collection<String> values = entity.values();
		int size = values.size();
		String[] dst = new String[size];
		values.toArray(dst);
		// Runs last, so server defaults overwrite the dates shown and the ones used by the
		// following detail request.
		showDefaultDate(entity1);

	}

	public Map<String, String> getDateMap(Map<String, Object> entity) {
		Map<String, String> entitys = new LinkedHashMap<String, String>();
		// Reads a nested map under "dateForSubsidyAccountItems" and copies its today, month and
		// all values in that insertion order.
		Map<String, Object> dateMap = (Map<String, Object>) entity.get("dateForSubsidyAccountItems");
		String today = getMapValueByKey(dateMap, "today");
		String month = getMapValueByKey(dateMap, "month");
		String all = getMapValueByKey(dateMap, "all");
		entitys.put("today", today);
		entitys.put("month", month);
		entitys.put("all", all);
		return entitys;
	}

	public void showDefaultDate(Map<String, Object> entity) {
		// 参数为默认时间
		String defaultStart = getMapValueByKey(entity, "defaultStartTime");
		String defaultEnd = getMapValueByKey(entity, "defaultEndTime");
		// Only non-empty values replace the current dates; otherwise the earlier or placeholder
		// date stays.
		if (StringUtils.isNotEmpty(defaultStart)) {
			firstdate = defaultStart;
			tv_firstdate.setText(firstdate);
		}
		if (StringUtils.isNotEmpty(defaultEnd)) {
			lastdate = defaultEnd;
			tv_lastdate.setText(lastdate);
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, monthOfYear);
		mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = s.format(mCalendar.getTime());
		if (isfirst) {
			firstdate = s.format(mCalendar.getTime());
			tv_firstdate.setText(firstdate);
		} else {
			lastdate = dateString;
			tv_lastdate.setText(lastdate);
		}
	}

	public void onPatientNameClick(View v) {
		// The adapter is refreshed before the tag check, so it happens even when the click leads
		// nowhere.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (v.getTag() == null || !(v.getTag() instanceof Map<?, ?>)) {
			return;
		}
		Map<String, Object> entity = (Map<String, Object>) v.getTag();

		String caseId = getMapValueByKey(entity, "caseId");
		String patientId = getMapValueByKey(entity, "patientId");
		String patientName = getMapValueByKey(entity, "patientName");
		// A detail screen opens only when the row has a non-empty caseId.
		if (!caseId.equals("")) {
			FlowDetailActivity.startActivity(this, "flow", caseId, patientId, patientName, "");
		}
	}

	/**
	 * 按 yyyy-MM-dd 格式的日期弹出日期选择框
	 */
	private void showDatePickerDialog(String birthday) {
		System.out.println("show" + birthday);
		// Parses fixed positions of a yyyy-MM-dd string: "2014-12-30" gives year 2014, month 11
		// (zero-based) and day 30. A shorter or differently shaped string throws.
		int serverYear = Integer.parseInt(birthday.substring(0, 4));
		int serverMonth = Integer.parseInt(birthday.substring(5, 7)) - 1;
		int serverDay = Integer.parseInt(birthday.substring(8, 10));
		dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, this, serverYear, serverMonth, serverDay);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Records the click with the NBS event tracer before it is dispatched.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.activity_subsidy_webview:
			startActivity(new Intent(this, SubsidyNotice.class));
			break;
		case R.id.tv_firstdate:
			// The flag must be set before the dialog opens, because onDateSet reads it when the
			// user confirms.
			isfirst = true;
			showDatePickerDialog(firstdate);
			break;
		case R.id.tv_lastdate:
			isfirst = false;
			showDatePickerDialog(lastdate);
			break;
		case R.id.btn_finish:
			// Clears the list and fetches page one for the current dates; the balance summary is
			// not requested again.
			refreshData();
			requestSubsidyAccountBalanceDetail();
			break;

		default:
			break;
		}

	}
}
