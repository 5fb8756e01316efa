/*
 * Shows, as a tab inside PatientsDetailTabActivity, the online patient records related to the
 * current patient. onCreate turns the parent's "patientId" into the patient's server id, which
 * every lookup and request here uses. setData builds the list adapter from the related patients
 * and records their server ids in patientIdList; the row click handlers and the status request
 * index into that list. showView swaps in empty-state layouts and the invitation button when the
 * patient is isMenzhen with no related patients. Three VolleyProxy requests (invite check, invite
 * send, flow status) return through callbacks that are told apart by action name, and the status
 * rows land in patientStatusList, which the adapter shares.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.VolleyProxy;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.SelectGroupActivity;
import com.selvotec.android.doctor.adapter.patientsmanage.PatientsFromWebAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 患者详情中网上关联患者的标签页
 */
public class PatientsFromWebActivity extends ProfileLogicListActivity {
	private Patient mPatient;
	private String mPhoneNum;
	private PatientsFromWebAdapter adapter;
	private String patientId;
	/**
	 * Server ids of related patients, filled by setData and indexed by the row position tags that
	 * onClick reads.
	 */
	private List<String> patientIdList = new ArrayList<String>(); // 用于下个页面跳转
	private List<Object> patientIds = new ArrayList<Object>();
	/**
	 * Shared by reference with the adapter through setPatientStatusList, so rows added in
	 * onEntityListCallback appear after notifyDataSetChanged without a new adapter.
	 */
	private List<Map<String, Object>> patientStatusList = new ArrayList<Map<String, Object>>(); // Flow流程状态名信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires this activity to run as a tab of PatientsDetailTabActivity.
		String int_patientId = ((PatientsDetailTabActivity) getParent())
				.getBundle().getString("patientId");
		// The id is tried as a local integer id first; a non-numeric value or no match falls
		// through to a server-id lookup scoped to the current user's id.
		try {
			mPatient = Patient.find(Integer.valueOf(int_patientId));
		} catch (NumberFormatException e) {
			mPatient = null;
		}
		if (mPatient == null) {
			mPatient = Patient.findByServerId(int_patientId, ""
					+ User.getInstance().getUserId());
			patientId = mPatient.getServerId();
		} else {
			patientId = mPatient.getServerId();
		}
		// The content view is set before setData and showView because both look up views in it.
		setContentView(R.layout.activity_patients_from_web);
		setData();
		showView();

	}

	/**
	 * Acts only for an isMenzhen patient with no related patients; in every other case the layouts
	 * are left as they are.
	 */
	private void showView() {
		Patient patientCase = Patient.findByServerId(patientId, ""
				+ User.getInstance().getUserId());
		if (patientCase != null) {
			// The role defaults to an empty string, which matches neither "5" nor "3" and so takes
			// the first branch below.
			String userrole = getSharedPreferences("User",
					MODE_PRIVATE).getString(
					"userRole", "");
			// 门诊患者且没有关联的网上患者
			if (patientCase.isMenzhen()
					&& patientCase.getRelatePatientList().size() <= 0) {
				((ListView) findViewById(R.id.listView)).setVisibility(View.GONE);
				if (!"5".equals(userrole) && !"3".equals(userrole)) {
					// 医生开启空间
					if (User.getInstance().isOpenSpace()) {
						((LinearLayout) findViewById(R.id.space_patient_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) findViewById(R.id.no_patient_layout))
								.setVisibility(View.GONE);
						mPhoneNum = patientCase.getPhone();
						// With no phone number the invite button is greyed and disabled without a
						// server call; otherwise isSendMessage asks the server, and
						// onEntityCallback sets the button's final state.
						if (mPhoneNum.length() == 0) {
							findViewById(R.id.yaoqing_btn).setBackgroundDrawable(
									getResources().getDrawable(
											R.drawable.selector_outpatient_blu_btn_gray));
							findViewById(R.id.yaoqing_btn).setClickable(false);
						} else {
							isSendMessage();
						}
					} else {
						((LinearLayout) findViewById(R.id.no_patient_layout))
								.setVisibility(View.VISIBLE);
						((LinearLayout) findViewById(R.id.space_patient_layout))
								.setVisibility(View.GONE);
					}
				} else {
					((LinearLayout) findViewById(R.id.no_patient_unconfirm_layout))
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Each call rebuilds the adapter over a fresh list of the patient's related patients,
	 * replacing the previous adapter.
	 */
	@SuppressLint("NewApi")
	public void setData() {
		List<Object> mList = new ArrayList<Object>();
		Patient patient = Patient.findByServerId(patientId, ""
				+ User.getInstance().getUserId());
		if (patient != null) {
			List<Patient> relatePatientList = patient.getRelatePatientList();
			mList.addAll(relatePatientList);

			for (Patient rp : relatePatientList) {
				if (!StringUtils.isEmpty(rp.getServerId())) {
					patientIdList.add(rp.getServerId());
				}
			}

			adapter = new PatientsFromWebAdapter(this, mList, null);
			setListAdapter(adapter);
			adapter.setPatientStatusList(patientStatusList);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * isShow runs before setData here, so it sends the ids gathered by earlier setData calls,
	 * including the one in onCreate. The list is refreshed only when a server id was resolved.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isShow();
		if (patientId.length() > 0) {
			setData();
			showView();
		}
	}

	/**
	 * 查看是否邀请过
	 */
	public void isSendMessage() {
		// The response is handled in onEntityCallback under the action name
		// "patientclub_isSendSMS".
		VolleyProxy volley = new VolleyProxy(this);
		volley.setServiceName("patientclub_isSendSMS");
		volley.setGetParam("patientCaseId", patientId);
		volley.commit();
	}

	/**
	 * 点击邀请按钮
	 */
	public void sendMessage() {
		// The outcome arrives in onActionCallBack, which also removes the progress indicator shown
		// here.
		VolleyProxy volley = new VolleyProxy(this);
		volley.setServiceName("patientclub_sendSMS4PatientCase");
		volley.setGetParam("patientCaseId", patientId);
		volley.commit();
		showProgress();
	}

	/**
	 * 获取患者的流程状态
	 */
	public void isShow() {
		VolleyProxy volley = new VolleyProxy(this);
		volley.setServiceName("flowref_getPatientListStatus");
		// Each id is followed by a comma, e.g. ids "11" and "12" give "11,12,"; an empty list
		// sends an empty string.
		StringBuffer idsStrBuf = new StringBuffer();
		for (String tmpPatientId : patientIdList) {
			idsStrBuf.append(tmpPatientId);
			idsStrBuf.append(",");
		}
		volley.setGetParam("patientIds", idsStrBuf.toString());
		volley.commit();
		// Every callback override below calls removeProgress, so an error reply also clears the
		// indicator.
		showProgress();
	}
	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		super.onErrorCallBack(actionName, errorCode, msg);
		removeProgress();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode,
			String errMsg, Map<String, Object> entity) {
		super.onEntityCallback(actionName, errorCode, errMsg, entity);
		removeProgress();
		if ("patientclub_isSendSMS".equals(actionName) && errorCode == 0) {
			// A value of "1" shows the button as already invited and disables it; any other value
			// makes it clickable with the invite label.
			if (getMapValueByKey(entity, "isSendMessage").equals("1")) {
				findViewById(R.id.yaoqing_btn).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.selector_outpatient_blu_btn_gray));
				findViewById(R.id.yaoqing_btn).setClickable(false);
				((TextView) findViewById(R.id.yaoqing_btn)).setText("已邀请");
				((TextView) findViewById(R.id.yaoqing_btn)).setTextColor(getResources().getColor(
								R.color.black));
			} else{
				findViewById(R.id.yaoqing_btn).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.selector_outpatient_blu_btn));
				findViewById(R.id.yaoqing_btn).setClickable(true);
				((TextView) findViewById(R.id.yaoqing_btn)).setText("发短信邀请(免费)");
			}
		}
	}

	@Override
	public void onActionCallBack(String actionName, int errorCode, String msg) {
		super.onActionCallBack(actionName, errorCode, msg);
		removeProgress();
		// Checks only errorCode, not actionName, before marking the button as invited and showing
		// the success toast.
		if (errorCode == 0) {
			findViewById(R.id.yaoqing_btn).setBackgroundDrawable(
					getResources().getDrawable(
							R.drawable.selector_outpatient_blu_btn_gray));
			findViewById(R.id.yaoqing_btn).setClickable(false);
			((TextView) findViewById(R.id.yaoqing_btn)).setText("已邀请");
			((TextView) findViewById(R.id.yaoqing_btn))
					.setTextColor(getResources().getColor(R.color.black));
			Toast.makeText(getApplicationContext(), "邀请成功", 3000).show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onEntityListCallback(String actionName, int errorCode,
			String errMsg, List<Map<String, Object>> entitys,
			PageEntity page) {
		super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
		removeProgress();
		// Statuses are appended rather than replaced, and the adapter reads them through the
		// shared list.
		if (actionName.equals("flowref_getPatientListStatus") && errorCode == 0) {
			if(entitys != null && entitys.size() >0){
				patientStatusList.addAll(entitys);
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * The three disease-layout cases read the row position from the view tag and pass that row's
	 * server id from patientIdList as the "patientId" extra; views without a tag are ignored.
	 */
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.yaoqing_btn:
			sendMessage();
			break;
		case R.id.layout_disease:
			if (v.getTag() != null) {
				int position = (Integer) v.getTag();
				String serverPatientId = patientIdList
						.get(position);
				Intent intent = new Intent(this,
						PatientsListCaseActivity.class);
				intent.putExtra("patientId", serverPatientId);
				startActivity(intent);
			}
			break;
		case R.id.layout_disease_note:
			if (v.getTag() != null) {
				int position = (Integer) v.getTag();
				String serverPatientId = patientIdList
						.get(position);
				Intent intent = new Intent(
						this,
						PatientsAndDoctorCommentListAcvtivity.class);
				intent.putExtra("patientId", serverPatientId);
				startActivity(intent);
			}
			break;
		case R.id.layout_disease_diary:
			if (v.getTag() != null) {
				int position = (Integer) v.getTag();
				String serverPatientId = patientIdList
						.get(position);
				Intent intent = new Intent(this,
						PatientsHealthDiaryAcvtivity.class);
				intent.putExtra("patientId", serverPatientId);
				startActivity(intent);
			}
			break;
		case R.id.change_group_View:
			// Here the tag holds a server id rather than a position; if no patient matches for the
			// current user, nothing is opened.
			Patient mPatient = Patient.findByServerId(v.getTag().toString(), "" + User.getInstance().getUserId());
			if (mPatient == null) {
				break;
			}
			Intent in = new Intent(this, SelectGroupActivity.class);
			in.putExtra("from", "ShowPatientCaseActivity");
			if(mPatient != null && mPatient.getPatientGroup()!= null){
				// The group id is added only when the patient has a group, so SelectGroupActivity
				// may receive no "group" extra.
				in.putExtra("group", mPatient.getPatientGroup().getId());
			}
			in.putExtra("patientid", mPatient.getId());
			startActivity(in);
			break;
		default:
			break;
		}
	}
}
