/*
 * Shows one booking order as a scrolling list of label and value rows. onCreate builds the scroll
 * container and starts the detail request. The base class then delivers the result to
 * onEntityCallback, which clears the progress indicator and renders the returned map with
 * showDetail. Rows appear in FIELDS order, and only for keys with a non-empty value; a patient
 * name in the response also replaces the title.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约单详情：由预约订单各列表（排队中、需批准、待就诊、历史服务）点击进入，extras 为
 * "bookingOrderId"、"patientName"（标题）和 "type"。详情取自 bookingorder_getBookingOrder，
 * 显示患者、就诊时间、地点、病情和预约单状态。
 */
public class BookingOrderDetailActivity extends ProfileLogicActivity {

	/**
	 * This action name is used both as the request API and to pick this response out of
	 * onEntityCallback.
	 */
	private static final String API_GET_BOOKING_ORDER = "bookingorder_getBookingOrder";

	/** 显示的字段：服务器返回的键和显示的名称 */
	private static final String[][] FIELDS = {
			{"patientName", "患者"},
			{"sex", "性别"},
			{"age", "年龄"},
			{"mobile", "电话"},
			{"newProvince", "地区"},
			{"disease", "疾病"},
			{"scheduleStr", "就诊时间"},
			{"schedule", "出诊日期"},
			{"time", "预约时间"},
			{"address", "就诊地点"},
			{"showstatus", "状态"},
			{"invalidcause", "失效原因"},
	};

	private String mBookingOrderId;
	private LinearLayout mContentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mIsFinishing comes from the base class; when it is set, no view is built and no request
		// is sent.
		if (!mIsFinishing) {
			mBookingOrderId = getIntent().getStringExtra("bookingOrderId");
			ScrollView scrollView = new ScrollView(this);
			mContentLayout = new LinearLayout(this);
			mContentLayout.setOrientation(LinearLayout.VERTICAL);
			int padding = dp(15);
			mContentLayout.setPadding(padding, padding, padding, padding);
			scrollView.addView(mContentLayout);
			setChildContentView(scrollView);
			// The request is started only after mContentLayout exists, because the callback writes
			// into it.
			requestDetail();
		}
	}

	@Override
	protected String onInitTitle() {
		String patientName = getIntent().getStringExtra("patientName");
		// The name from the intent is only the first title; a non-empty name in the response
		// replaces it later.
		return TextUtils.isEmpty(patientName) ? getString(R.string.booking) : patientName;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void requestDetail() {
		// Without an id, a tip is shown and no progress indicator is started, so nothing is left
		// spinning.
		if (TextUtils.isEmpty(mBookingOrderId)) {
			showTip("预约单不存在");
			return;
		}
		BaseAPIForOld api = new BaseAPIForOld(this, new DetailRequest(mBookingOrderId), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		// Progress is shown after the request is queued. onEntityCallback removes it for every
		// action, before it checks the action name.
		showProgress();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
		super.onEntityCallback(actionName, errorCode, errMsg, entity);
		removeProgress();
		if (API_GET_BOOKING_ORDER.equals(actionName)) {
			// A non-zero code or a null entity shows the server message, if there is one, and
			// leaves the existing rows unchanged.
			if (errorCode == 0 && entity != null) {
				showDetail(entity);
			} else if (!TextUtils.isEmpty(errMsg)) {
				showTip(errMsg);
			}
		}
	}

	private void showDetail(Map<String, Object> entity) {
		// Old rows are cleared first, so a repeated callback does not add duplicate rows.
		mContentLayout.removeAllViews();
		String patientName = getValue(entity, "patientName");
		if (!TextUtils.isEmpty(patientName)) {
			setTitle(patientName);
		}
		for (String[] field : FIELDS) {
			String value = getValue(entity, field[0]);
			// getValue turns missing or null values into "", and these are skipped, so absent keys
			// leave no empty rows.
			if (!TextUtils.isEmpty(value)) {
				addRow(field[1], value);
			}
		}
		// If no field had a value, one unlabeled placeholder row is shown instead of a blank page.
		if (mContentLayout.getChildCount() == 0) {
			addRow("", "暂无预约单信息");
		}
	}

	private void addRow(String label, String value) {
		TextView row = new TextView(this);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		row.setTextColor(0xFF333333);
		row.setPadding(0, dp(8), 0, dp(8));
		// An empty label prints the value alone; otherwise the row shows the label, a full-width
		// colon, then the value.
		row.setText(TextUtils.isEmpty(label) ? value : label + "：" + value);
		mContentLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		View divider = new View(this);
		divider.setBackgroundColor(0xFFE5E5E5);
		// A 1 px divider is added after every row, including the last one.
		mContentLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	private static String getValue(Map<String, Object> map, String key) {
		Object value = map.get(key);
		// Any non-null value is shown through toString, so numbers in the map are displayed as
		// their text.
		return value == null ? "" : value.toString();
	}

	private static class DetailRequest extends AbsAPIRequest {
		private String mBookingOrderId;

		DetailRequest(String bookingOrderId) {
			mBookingOrderId = bookingOrderId;
		}

		@Override
		public String getApi() {
			return API_GET_BOOKING_ORDER;
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			// userId is read from the shared User instance at the moment the params are built.
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			params.put("bookingOrderId", mBookingOrderId);
			return params;
		}
	}
}
