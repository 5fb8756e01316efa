/*
 * Shows one order's detail screen: onCreate reads orderId, patientId and two flags from the intent
 * extras, then sends two API requests whose replies come back to onEntityCallback, which routes on
 * the action name. setInit fills the views from the order reply and wires the buttons, each of
 * which queues a further request answered by the same callback. setInit also starts a database
 * lookup of the patient by sid, whose result decides through showCase whether the record link is
 * active. selvotecDialogCallAssistant is shared state: the help button and onCallAssistant create
 * it, and onCancel dismisses it.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsAndDoctorCommentListAcvtivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.TelOrderCaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.GetPatientBySIdRquest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on ProfileLogicActivity for mIsFinishing, the progress and tip helpers, setTextValue and
 * getMapValueByKey.
 */
public class TelOrderDetailActivity extends ProfileLogicActivity {
	/**
	 * Sent as a parameter of the order detail request and passed to TelOrderCaseDetailActivity.
	 */
	String orderId;
	/**
	 * Sent with the status request and passed to the list screens. setInit parses it with
	 * Long.valueOf, so a missing or non-numeric value throws there.
	 */
	String patientId;
	/**
	 * True shows the yk and bhs buttons. False hides them, unless completed overrides this.
	 */
	boolean isShow;
	/**
	 * When true, setInit hides all three action buttons whatever isShow says.
	 */
	boolean completed;

	SelvotecDialogCallAssistant selvotecDialogCallAssistant;
	private TelOrderCaseInfo telOrderCaseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mIsFinishing comes from the parent. When it is set, no layout is inflated and no request
		// is sent.
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_telorder_detail);
			// getExtras() must not be null here. A missing boolean extra reads as false.
			orderId = getIntent().getExtras().getString("orderId");
			patientId = getIntent().getExtras().getString("patientId");
			isShow = getIntent().getExtras().getBoolean("isShow");
			completed = getIntent().getExtras().getBoolean("TelOrderCompletedActivtiy");

			// Must run after the fields are read, because the request classes read orderId and
			// patientId when their getParams runs.
			requestNewCase();
		}
	}

	@Override
	protected String onInitTitle() {
		return getString(R.string.case_teldetail);
	}

	private void requestNewCase() {
		BaseAPIForOld api = new BaseAPIForOld(this, new AllTelorderDetailAPIRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		BaseAPIForOld gdsApi = new BaseAPIForOld(this, new AllTelorderGDS(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(gdsApi);
		// A single progress indicator covers both queued requests. onEntityCallback removes it on
		// the first reply of any action, even if the other request is still pending.
		showProgress();
	}

	@Override
	public void onEntityCallback(String actionName, int status, String description, Map<String, Object> entity) {
		// The parent handles the reply first, and then the progress is removed for every action
		// name.
		super.onEntityCallback(actionName, status, description, entity);
		removeProgress();
		if ("payment_getOrderDetail".equals(actionName)) {
			// With a null entity nothing is filled in and none of the buttons gets a listener.
			if (entity != null) {
				setInit(entity);
			}
		}
		if ("payment_seeDisease".equals(actionName)) {
			// Only a non-empty entity closes the screen. status is not checked here, unlike the
			// two branches below.
			if (entity != null && entity.size() > 0) {
				finish();
			}
		}
		if ("payment_refuseDisease".equals(actionName)) {
			// Needs both a non-null entity and status 0. The screen closes only when the tip is
			// removed.
			if (entity != null && status == 0) {
				showOkTip("病情不合适", new ProfileActivity.TipRemoveListener() {
					@Override
					public void onTipRemoved() {
						finish();
					}
				});
			}
		}
		if ("doctoruser_sendSuggestion".equals(actionName)) {
			if (entity != null && status == 0) {
				showTip("医生助理已收到您的消息");
			}
		}
		// Each flag equal to "1" turns its row black with the yellow arrow and makes it clickable.
		// Any other value, including a missing key, turns it gray with no listener attached.
		if ("flowref_getPatientDetailStatus".equals(actionName) && entity != null) {
			if ("1".equals(getMapValueByKey(entity, "isHaveAttachment"))) {
				((TextView) findViewById(R.id.tv_telorder_detail_scbl)).setTextColor(Color.parseColor("#ff000000"));
				setDrawable(((TextView) findViewById(R.id.tv_telorder_detail_scbl)), true);
				((TextView) findViewById(R.id.tv_telorder_detail_scbl)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<Object>();
						list.add(v);
						// Each click handler first passes the view to the MobileDispatcher monitor
						// with its own class name string, then does its work.
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/activity/telorder/TelOrderDetailActivity$2", "onClick",
								"onClick(Landroid/view/View;)V");
						Intent intent = new Intent(TelOrderDetailActivity.this, PatientsListCaseActivity.class);
						intent.putExtra("patientId", patientId);
						startActivity(intent);
					}
				});
			} else {
				((TextView) findViewById(R.id.tv_telorder_detail_scbl)).setTextColor(Color.parseColor("#999999"));
				setDrawable(((TextView) findViewById(R.id.tv_telorder_detail_scbl)), false);
			}
			if ("1".equals(getMapValueByKey(entity, "isHaveFlow"))) {
				((TextView) findViewById(R.id.tv_telorder_detail_hdjl)).setTextColor(Color.parseColor("#ff000000"));
				setDrawable(((TextView) findViewById(R.id.tv_telorder_detail_hdjl)), true);
				((TextView) findViewById(R.id.tv_telorder_detail_hdjl)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<Object>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/activity/telorder/TelOrderDetailActivity$3", "onClick",
								"onClick(Landroid/view/View;)V");
						Intent intent = new Intent(TelOrderDetailActivity.this, PatientsAndDoctorCommentListAcvtivity.class);
						intent.putExtra("patientId", patientId);
						startActivity(intent);
					}
				});
			} else {
				((TextView) findViewById(R.id.tv_telorder_detail_hdjl)).setTextColor(Color.parseColor("#999999"));
				setDrawable(((TextView) findViewById(R.id.tv_telorder_detail_hdjl)), false);
			}
		}
	}

	/**
	 * Inner (non-static) class, so getParams reads the current orderId of the activity when the
	 * request is built.
	 */
	private class AllTelorderDetailAPIRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "payment_getOrderDetail";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// The user id comes from the User singleton, the same as in every other request in
			// this activity.
			map.put("userId", String.valueOf(User.getInstance().getUserId()));
			map.put("orderId", orderId);
			return map;
		}

	}

	private class AllTelorderGDS extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_getPatientDetailStatus";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("patientId", patientId);
			return map;
		}

	}

	/**
	 * entity is final because the button listeners read its "id" key later, when they are clicked.
	 */
	private void setInit(final Map<String, Object> entity) {
		setTextValue(R.id.tv_telorder_detail_time, getMapValueByKey(entity, "minute"));
		setTextValue(R.id.tv_telorder_detail_orderid, getMapValueByKey(entity, "id"));
		setTextValue(R.id.tv_telorder_detail_name, getMapValueByKey(entity, "patientName"));
		setTextValue(R.id.tv_telorder_detail_gender, getMapValueByKey(entity, "sex"));
		setTextValue(R.id.tv_telorder_detail_age, getMapValueByKey(entity, "age"));
		setTextValue(R.id.tv_telorder_detail_phone_number, getMapValueByKey(entity, "mobile"));
		setTextValue(R.id.tv_telorder_detail_phone_address, getMapValueByKey(entity, "area"));
		setTextValue(R.id.tv_telorder_detail_phone_jb, getMapValueByKey(entity, "disease"));
		setTextValue(R.id.tv_telorder_detail_phone_thsj, getMapValueByKey(entity, "shortTime"));
		setTextValue(R.id.tv_telorder_detail_phone_bqms, getMapValueByKey(entity, "diseaseDesc"));
		final TextView tv_telorder_detail_phone_bqms = (TextView) findViewById(R.id.tv_telorder_detail_phone_bqms);
		tv_telorder_detail_phone_bqms.setText(getMapValueByKey(entity, "diseaseDesc"));
		telOrderCaseInfo = new TelOrderCaseInfo();
		telOrderCaseInfo.setDiseaseDesc(getMapValueByKey(entity, "diseaseDesc"));
		telOrderCaseInfo.setPurpose(getMapValueByKey(entity, "purpose"));
		telOrderCaseInfo.setHospitalFalculty(getMapValueByKey(entity, "hospitalFalculty"));
		// Limits the description to three lines. The show link does not expand it; it opens
		// TelOrderCaseDetailActivity with orderId.
		tv_telorder_detail_phone_bqms.setMaxLines(3);
		final TextView tv_telorder_detail_phone_bqms_show = (TextView) findViewById(R.id.tv_telorder_detail_phone_bqms_show);
		tv_telorder_detail_phone_bqms_show.setText("展开>>");
		tv_telorder_detail_phone_bqms.setMaxLines(3);
		tv_telorder_detail_phone_bqms_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/TelOrderDetailActivity$4", "onClick",
						"onClick(Landroid/view/View;)V");
				TelOrderCaseDetailActivity.startActivity(TelOrderDetailActivity.this, orderId);
			}
		});
		setTextValue(R.id.tv_telorder_detail_phone_jcxm, getMapValueByKey(entity, "checkProject"));
		setTextValue(R.id.tv_telorder_detail_phone_bllx, getMapValueByKey(entity, "bingliType"));
		setTextValue(R.id.tv_telorder_detail_phone_jcsj, getMapValueByKey(entity, "checkTime"));
		// A missing "attachments" key gives null, and size() then throws. Each entry must also
		// have a non-null attachmentType, or toString() throws. Types other than image, handWriter
		// and annex are skipped.
		List<Object> list_object = (List<Object>) entity.get("attachments");
		final ArrayList<Object> imageArrayList = new ArrayList<Object>();
		final ArrayList<Object> handArrayList = new ArrayList<Object>();
		final ArrayList<Object> annexArrayList = new ArrayList<Object>();
		for (int i = 0;i<list_object.size();i++){
			Map<String,Object> map = (Map<String,Object>)list_object.get(i);
			if ("image".equals(map.get("attachmentType").toString())){
				imageArrayList.add(map);
			}else if ("handWriter".equals(map.get("attachmentType").toString())){
				handArrayList.add(map);
			}else if ("annex".equals(map.get("attachmentType").toString())){
				annexArrayList.add(map);
			}
		}
		// The yk and bhs handlers follow the same pattern: they post payment_seeDisease or
		// payment_refuseDisease with the order "id" from the entity, and show progress until
		// onEntityCallback handles the reply.
		Button btn_telorder_detail_yk = (Button) findViewById(R.id.btn_telorder_detail_yk);
		
		btn_telorder_detail_yk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/TelOrderDetailActivity$5", "onClick",
						"onClick(Landroid/view/View;)V");
				BaseAPIForOld api = new BaseAPIForOld(TelOrderDetailActivity.this, new AbsAPIRequest() {
					@Override
					public String getApi() {
						return "payment_seeDisease";
					}

					@Override
					public Map<String, String> getParams() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("userId", String.valueOf(User.getInstance().getUserId()));
						map.put("orderId", getMapValueByKey(entity, "id"));
						return map;
					}
				}, new APIResponseForOld());
				HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
				showProgress();
			}
		});
		Button btn_telorder_detail_bhs = (Button) findViewById(R.id.btn_telorder_detail_bhs);
	
		btn_telorder_detail_bhs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/TelOrderDetailActivity$6", "onClick",
						"onClick(Landroid/view/View;)V");
				BaseAPIForOld api = new BaseAPIForOld(TelOrderDetailActivity.this, new AbsAPIRequest() {
					@Override
					public String getApi() {
						return "payment_refuseDisease";
					}

					@Override
					public Map<String, String> getParams() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("userId", String.valueOf(User.getInstance().getUserId()));
						map.put("orderId", getMapValueByKey(entity, "id"));
						return map;
					}
				}, new APIResponseForOld());
				HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
				showProgress();
			}
		});
		
		Button btn_telorder_detail_help = (Button) findViewById(R.id.btn_telorder_detail_help);
		btn_telorder_detail_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/TelOrderDetailActivity$7", "onClick",
						"onClick(Landroid/view/View;)V");
				selvotecDialogCallAssistant = new SelvotecDialogCallAssistant();
				selvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
			}
		});
		// isShow picks the initial visibility, but the next line then sets the help button to GONE
		// in every case.
		if (isShow) {
			btn_telorder_detail_yk.setVisibility(View.VISIBLE);
			btn_telorder_detail_bhs.setVisibility(View.VISIBLE);
			btn_telorder_detail_help.setVisibility(View.GONE);
		} else {
			btn_telorder_detail_yk.setVisibility(View.GONE);
			btn_telorder_detail_bhs.setVisibility(View.GONE);
			btn_telorder_detail_help.setVisibility(View.VISIBLE);
		}
		btn_telorder_detail_help.setVisibility(View.GONE);
		// Applied last, so completed wins over isShow for yk and bhs.
		if (completed) {
			btn_telorder_detail_yk.setVisibility(View.GONE);
			btn_telorder_detail_bhs.setVisibility(View.GONE);
			btn_telorder_detail_help.setVisibility(View.GONE);
		}
		
		// Long.valueOf throws on a null or non-numeric patientId. The lookup result reaches
		// showCase through MyGetPatientBySIdRquest.onCallBack.
		MyGetPatientBySIdRquest sidRquest = new MyGetPatientBySIdRquest(Long.valueOf(patientId));
		HelperFactory.getInstance().getDbHelper().exe(sidRquest);
	}

	/**
	 * isBule true picks the yellow arrow, false the gray one.
	 */
	public void setDrawable(TextView textview, boolean isBule) {
		/* 从资源文件中取得图片 */
		Drawable drawable = getResources().getDrawable(
				isBule ? R.drawable.icon_arrow_right_yellow : R.drawable.icon_arrow_right_gray);
		// setCompoundDrawables draws with the bounds already set on the drawable, so without this
		// line the arrow would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		/* 在textView右边设置一个图片 */
		textview.setCompoundDrawables(null, null, drawable, null);
	}

	public void onLeaveMessage(View v){
		Intent intent = new Intent();
		intent.setClass(this,AdviceActivity.class);
		startActivity(intent);
	}
	public void onCall(View v){
		// The number comes from HdfBaseInfo, the same number the assistant dialog displays.
		String telNum = HdfBaseInfo.getInstance().getAccountPhone();
		PhoneUtil.callPhone(this, telNum);
	}
	public void onAssistantCallBack(View v){
		sendAdvice();
	}
	/**
	 * The reply arrives in onEntityCallback under doctoruser_sendSuggestion. Status 0 with a
	 * non-null entity shows a confirmation tip.
	 */
	private void sendAdvice() {
		BaseAPIForOld api = new BaseAPIForOld(this, new SendAdviceAPIRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}
	/**
	 * Static nested class, so the fragment keeps no reference to the activity and the fragment
	 * manager can recreate it.
	 */
	public static class SelvotecDialogCallAssistant extends DialogFragment{


		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
			View v = getActivity().getLayoutInflater().inflate(R.layout.activity_index_dialog_doc_assisant, null);
			String content = HdfBaseInfo.getInstance().getAccountPhone();
			TextView tv_content = ((TextView) v.findViewById(R.id.tv_call_showtip));
			// The phone number goes on a second line, under the label.
			tv_content.setText("客服电话\n"+content);
			dialog.setContentView(v);
			return dialog;
		}

		@Override
		public void onStart() {
			// Runs after super.onStart, once the dialog window exists. It widens the window to
			// full width and sizes its height to the content.
			super.onStart();
			if (getDialog() != null) {
				WindowManager.LayoutParams dialogParams = getDialog().getWindow().getAttributes();
				dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				getDialog().getWindow().setAttributes(dialogParams);
			}
		}
	}
	/**
	 * Assumes the dialog was opened first. If selvotecDialogCallAssistant is still null, a cancel tap
	 * throws.
	 */
	public void onCancel(View v){
		// Only the tv_call_cancel view dismisses the dialog. Any other id does nothing.
		switch (v.getId()) {
		case R.id.tv_call_cancel:
			selvotecDialogCallAssistant.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Each call builds a new dialog and overwrites the field, so onCancel dismisses only the most
	 * recent one.
	 */
	public void onCallAssistant(View v){
		selvotecDialogCallAssistant = new SelvotecDialogCallAssistant();
		selvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
	}
	private class SendAdviceAPIRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "doctoruser_sendSuggestion";
		}
		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", String.valueOf(User.getInstance().getUserId()));
			// The advice type is fixed at "1" for every request.
			map.put("adviceType", "1");
			return map;
		}
	}
	/**
	 * The isShow parameter shadows the field of the same name. Inside this method it is the lookup
	 * result, not the intent extra.
	 */
	public void showCase(final Patient patient, final boolean isShow, final String pid, final String patientName) {
		if (isShow) {
			((TextView) findViewById(R.id.tv_telorder_detail_lrbl)).setTextColor(Color.parseColor("#ff000000"));
			setDrawable(((TextView) findViewById(R.id.tv_telorder_detail_lrbl)), true);
			((TextView) findViewById(R.id.tv_telorder_detail_lrbl)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/telorder/TelOrderDetailActivity$8", "onClick",
							"onClick(Landroid/view/View;)V");
					// isShow is true only when onCallBack found a patient with an id, so patient
					// is non-null here. A discuss value of 1 opens the online detail by sid; any
					// other value opens the local detail by id.
					if (patient.getIsDiscuss() == 1) {

						OnlinePatientCaseDetailActivity.startPatientRecordsDetailActivity(
								TelOrderDetailActivity.this, patient.getSid());
					} else {
						LocalPatientCourseDetailActivity.startActivity(TelOrderDetailActivity.this,
								patient.getId().longValue());
					}
				}
			});
		} else {
			((TextView) findViewById(R.id.tv_telorder_detail_lrbl)).setTextColor(Color.parseColor("#999999"));
			setDrawable(((TextView) findViewById(R.id.tv_telorder_detail_lrbl)), false);
		}

	}

	/**
	 * Inner class, so onCallBack can call showCase on this activity.
	 */
	class MyGetPatientBySIdRquest extends GetPatientBySIdRquest {
		public MyGetPatientBySIdRquest(long sid) {
			super(sid);
		}

		@Override
		public void onCallBack(Patient patient) {
			// A null patient, or one with a null id, leaves the record link gray and without a
			// listener.
			if (patient != null) {
				if (patient.getId() != null) {
					showCase(patient, true, patient.getId() + "", patient.getName());
				} else {
					showCase(patient, false, "", "");
				}
			} else {
				showCase(patient, false, "", "");
			}
		}

		@Override
		public void onError(DbError error) {
			// Only delegates to the parent. showCase is not called, so the record link keeps its
			// layout defaults.
			super.onError(error);
		}
	}
}
