/*
 * Lets a doctor post a stop-clinic note with a valid-until date. On create it asks the server for
 * service info (payment_get3ServiceMsg), whose reply shows or hides add_patient_layout. The date
 * field starts at today, and the date picker only accepts dates that are not before the moment the
 * picker was opened. Pressing OK with non-empty text sends bookingorder_setStopDiagnoseNote with
 * the date and note, and that request reads the fields when it is built. The success callback
 * stores state in the result and then either opens CommitStopDiagnosisInfoSuccessActivity or shows
 * a tip that finishes the screen.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.biz.vipConsultation.CommitStopDiagnosisInfoSuccessActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StopClinicActivity extends ProfileLogicActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Set each time the picker opens and used by onDateSet as the earliest accepted time.
	 */
	long nowTime;
	/**
	 * Sent back through setResult under "forword". It is FROM_WAITE_CONFIRM (1) or
	 * FROM_WAITE_CLINIC (2).
	 */
	int state;
	static final int FROM_WAITE_CONFIRM = 1;
	static final int FROM_WAITE_CLINIC = 2;
	TextView data;
	EditText content;
	private DatePickerDialog dialog;
	/**
	 * Kept between openings of the picker, so the picker reopens on the last date that was picked,
	 * whether or not it was accepted.
	 */
	private Calendar calendar = null;
	/**
	 * Checked in the success callback, where only "VIPAllOrderListFragment" leads to
	 * CommitStopDiagnosisInfoSuccessActivity.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the screen only when the base activity has not set mIsFinishing during its
		// onCreate.
		if (!mIsFinishing)
			init();
	}

	private void init() {
		setChildContentView(R.layout.layout_stop_clinic);
		initTitle();
		// A flag longer than one character selects FROM_WAITE_CONFIRM. For example, "ab" gives 1,
		// while "a" or no extra gives 2.
		String flag = getIntent().getStringExtra("flag");
		if (flag != null && flag.length() > 1)
			state = FROM_WAITE_CONFIRM;
		else
			state = FROM_WAITE_CLINIC;
		// Queues the service-info request and shows progress, and onEntityCallback removes that
		// progress when the reply arrives.
		getDoctorInfo();
		data = (TextView) findViewById(R.id.edit_set_day);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Uses the same yyyy-MM-dd format that onDateSet writes and APIRequestMSG sends as
		// noteValidTime.
		data.setText(sDateFormat.format(new Date()));
		content = (EditText) findViewById(R.id.edit_stop_clinic_content);
		from = getIntent().getStringExtra("from");

	}

	private void initTitle() {
		((TextView) findViewById(R.id.outpatient_title)).setText("发布出停诊");
	}


	private void getDoctorInfo() {
		BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}



	@Override
	public void onClick(View v) {
		List<Object> args = new ArrayList<Object>();
		args.add(v);
		MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/activity/clinic/StopClinicActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.outpatient_title_back:
				finish();
				break;
			case R.id.edit_set_day:
				showDataPicker();
				break;
			case R.id.btn_ok:
				// Text made only of spaces counts as empty, so it shows the tip instead of
				// sending.
				if (content.getText().toString().trim().length() > 0)
					sendData();
				else
					showTip("请填写停诊信息");
				break;
		}
	}

	private void sendData() {
		// The note is sent only when SelvotecApplication.addCommant returns false for this action
		// name.
		if (!SelvotecApplication.addCommant("bookingorder_setStopDiagnoseNote")) {
			BaseAPIForOld api = new BaseAPIForOld(this, new APIRequestMSG(), new APIResponseForOld());
			HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
			((TextView) findViewById(R.id.btn_ok)).setEnabled(false);
			showProgress();
		}
	}

	private void showDataPicker() {
		Calendar aCal = Calendar.getInstance();
		aCal.setTimeInMillis(System.currentTimeMillis());
		nowTime = aCal.getTimeInMillis();
		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
				.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * The picked date keeps the current time of day. Picking today therefore gives a time at or
	 * after nowTime and is accepted, while yesterday is about 24 hours earlier and shows the
	 * toast.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if (calendar == null)
			calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(year, monthOfYear, dayOfMonth);
		long times = calendar.getTimeInMillis();
		if (times >= nowTime) {
			java.text.SimpleDateFormat sDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
			data.setText(sDateFormat.format(new java.util.Date(calendar.getTimeInMillis())));
		} else
			ToastUtil.longShow("小于当前时间");

	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
		UtilLog.i(TAG, "onEntityCallback | errMsg:" + errMsg);
		// The result is set before any finish call, so the caller receives state under "forword".
		if (actionName.equals("bookingorder_setStopDiagnoseNote")) {
			removeProgress();
			setResult(1, new Intent().putExtra("forword", state));
			removeTextViewTip();
			if (!TextUtils.isEmpty(from) && "VIPAllOrderListFragment".equals(from)) {
				CommitStopDiagnosisInfoSuccessActivity.startActivity(this);
				finish();
			} else {
				showOkTip("已发布成功！请继续其他操作", new ProfileActivity.TipRemoveListener() {

					@Override
					public void onTipRemoved() {
						((TextView) findViewById(R.id.btn_ok)).setEnabled(true);
						finish();
					}
				});
			}
		} else if (actionName.equals("payment_get3ServiceMsg")) {
			((TextView) findViewById(R.id.btn_ok)).setEnabled(true);
			removeProgress();
			// Only the value "1" shows the add-patient layout, and any other value hides it.
			if (entity.get("isOpenedJiahao").toString().equals("1")) {
				UtilLog.i(TAG, "开通加号");
				findViewById(R.id.add_patient_layout).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.add_patient_layout).setVisibility(View.GONE);
				UtilLog.i(TAG, "未开通加号");
			}
		}
		else
			super.onEntityCallback(actionName, errorCode, errMsg, entity);
	}

	/**
	 * Clears the progress, shows a tip and enables the OK button again, so a failed send can be
	 * retried.
	 */
	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		UtilLog.i(TAG, "Msg:" + msg);
		removeProgress();
		showTip("当前服务不可用");
		((TextView) findViewById(R.id.btn_ok)).setEnabled(true);
		super.onErrorCallBack(actionName, errorCode, msg);
	}

	/**
	 * Service-info request, sent from getDoctorInfo with only the current user id.
	 */
	private class APIRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "payment_get3ServiceMsg";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", User.getInstance().getUserId() + "");
			return params;
		}
	}

	/**
	 * Builds its parameters from the date text and note at send time, so any edits made before
	 * pressing OK are included.
	 */
	private class APIRequestMSG extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "bookingorder_setStopDiagnoseNote";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", User.getInstance().getUserId() + "");
			params.put("noteValidTime", data.getText().toString());
			params.put("note", content.getText().toString());
			return params;
		}

	}

	/**
	 * Handles the same two actions when a reply arrives as a list. A list reply to the note shows
	 * the tip that finishes the screen, and it does not set a result.
	 */
	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity mPage) {
		UtilLog.i(TAG, "onEntityListCallback | errMsg:" + errMsg);
		if (actionName.equals("bookingorder_setStopDiagnoseNote")) {
			removeProgress();
			removeTextViewTip();
			showOkTip("已发布成功！请继续其他操作", new ProfileActivity.TipRemoveListener() {

				@Override
				public void onTipRemoved() {
					((TextView) findViewById(R.id.btn_ok)).setEnabled(true);
					finish();
				}
			});
		} else if (actionName.equals("payment_get3ServiceMsg")) {
			((TextView) findViewById(R.id.btn_ok)).setEnabled(true);
			removeProgress();
		} else
			super.onEntityListCallback(actionName, errorCode, errMsg, entitys, mPage);
	}

}
