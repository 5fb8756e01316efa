/*
 * Final screen of creating a patient case. init loads the patient source map, the stored group,
 * and the patient, course and relate ids from the PATIENTE_HISTORY_HEAD preferences, which earlier
 * steps share with this one. Tapping the group view opens SelectGroupActivity, whose reply updates
 * groupID. Sending runs saveData, which checks the group and the network, sometimes asking first
 * through a dialog, before saveInputData(boolean) writes the case and course through
 * PatientCaseSvc, caches them, stores the new patient id and shows CreateFinishConfirmDialog.
 * Confirming that dialog finishes with result 100, while backing out only stores state and group.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.PreferenceUtils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.cache.SaveLocalCache;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewLastStepThreadActivity extends ProfileActivity implements
		AdapterView.OnItemSelectedListener {

	final static int UNCHOICE_STATE = 0;
	final static int IMPORTANT_STATE = 1;
	final static int NORMAL_STATE = 2;
	final static int GROUP = 1;
	/**
	 * Parallel arrays. init replaces both with the keys and values of Patient.getSourceDefineMap
	 * in one pass, so the same index pairs a key with its display text; these literals are seen
	 * only before init runs.
	 */
	String[] source_content = new String[] { "门诊", "好大夫" };
	String[] source_KEY = new String[] { "门诊", "好大夫" };
	int groupID;
	int patientId, patientCourseId;
	private SharedPreferences preferences;

	/**
	 * Attention flag of the patient. saveInputData(boolean) overwrites it from the patient it
	 * finds and sends 1 when it equals IMPORTANT_STATE; it is also saved under STATE on back.
	 */
	int state = NORMAL_STATE;
	TextView select_group_view;
	SelvotecDialog dialogContent;
	int relateId;
	CreateFinishConfirmDialog confirmDialog;
	private Map<String, Object> mMap = new HashMap<String, Object>();
	private String groupServerId = "";
	private boolean isAddPatient = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When mIsFinishing is set after super.onCreate, init is skipped, so no layout,
		// preferences or ids are set up.
		if (mIsFinishing) {
			return;
		}
		init();
	}

	private void init() {
		preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",
				Context.MODE_PRIVATE);
		setChildContentView(R.layout.new_creat_new_case_last_step_thread);
		initTitle();
		HashMap<String, String> content = (HashMap<String, String>) Patient
				.getSourceDefineMap();
		UtilLog.i(TAG, "content.size :" + content.size());
		// Both arrays are sized to the map, so any index later read from the patient_course
		// preference must be below content.size().
		source_content = new String[content.size()];
		source_KEY = new String[content.size()];
		Iterator<Map.Entry<String, String>> iter = content.entrySet().iterator();
		int num = 0;
		// HashMap iteration order fixes which index each source gets, and the stored
		// patient_course value is used as an index into source_KEY against that same order.
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			source_KEY[num] = entry.getKey();
			source_content[num] = entry.getValue();
			UtilLog.i(TAG, "Value :" + entry.getValue());
			UtilLog.i(TAG, "Key :" + entry.getKey());
			num++;
		}
		UtilLog.i(TAG, "num :" + num);
		select_group_view = (TextView) findViewById(R.id.select_group_view);
		String groupText = "请选择分组";
		// Zero means no group was stored, so the group named 默认分组 is used. For example, a stored 7
		// shows group 7's name, or the placeholder if find(7) returns null.
		groupID = preferences.getInt("source_groupID", 0);
		if (groupID != 0) {
			PatientGroup group = PatientGroup.find(groupID);
			if (group != null) {
				groupText = group.getName();
			}
		} else {
			groupID = PatientGroup.findByName("默认分组").getId();
			groupText = "默认分组";
		}
		select_group_view.setText(groupText);
		Patient.getSourceDefineMap();
		// Ids written by earlier steps; relateId is tried first when saveInputData looks up the
		// patient.
		patientId = preferences.getInt("PATIENT_ID", 0);
		patientCourseId = preferences.getInt("courseID", 0);
		relateId = preferences
				.getInt("RELATE_ID", 0);
		UtilLog.i(TAG, "relateId:" + relateId);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("创建患者基本信息");
	}

	@SuppressLint("NewApi")
	private void saveData() {
		if (select_group_view.getText().toString().equals("请选择分组")
				&& groupID == 0) {
			groupID = 0;
		}
		PatientGroup group = null;
		if (groupID != 0) {
			group = PatientGroup.find(groupID);
		} else {
			if (PatientGroup.getDefaultGroup() != null) {
				group = PatientGroup.getDefaultGroup();
			}

		}
		if (group == null) {
			ToastUtil.longShow("请选择分组");
			return;
		}
		if (isNetworkConnected()) {
			if (isWifiConnected()) {
				UtilLog.i(TAG, "wifi环境：saveInputData(false)");
				saveInputData(true);
			} else {
				UtilLog.i(TAG, "断网环境：saveInputData(false)");
				String message = "当前不是WiFi环境下哦，您确定现在将信息同步到云端吗？";
				showDialog(message);
			}
		} else {
			UtilLog.i(TAG, "断网环境：saveInputData(false)");
			saveInputData(false);
		}

	}

	/**
	 * The boolean parameter shadows the state field: this.state is the attention flag, while plain
	 * state is the flag passed to both PatientCaseSvc calls.
	 */
	private void saveInputData(boolean state) {
		final PatientCaseSvc pcs = new PatientCaseSvc(this);
		PatientGroup group = null;
		if (groupID != 0) {
			group = PatientGroup.find(groupID);
		} else {
			if (PatientGroup.getDefaultGroup() != null) {
				group = PatientGroup.getDefaultGroup();
			}

		}
		groupServerId = group.getServerId();
		// Looks the patient up by local relateId, then by patientId as a server-id string, only to
		// copy its attention flag; if neither lookup finds one, the previous this.state is kept.
		Patient patient = Patient.find(relateId);
		if (patient == null) {
			patient = Patient
					.findByServerId(patientId + "");
		}
		if (patient != null) {
			this.state = Integer.valueOf(patient
					.getIsAttention());
		}

		// markFinishPatientCase returns a patient id that replaces patientId; zero is logged and
		// leaves patientServerId as "0". The source passed is source_KEY at the index stored under
		// patient_course, default 0.
		patientId = pcs.markFinishPatientCase(Patient.find(patientId),
				patientCourseId, group, source_KEY[preferences.getInt(
						"patient_course", 0)] + "",
				this.state == IMPORTANT_STATE ? 1 : 0, "",
				preferences.getString("courseRemark", ""), relateId, state);

		pcs.markFinishPatientCourse(PatientCourse.find(patientCourseId), state);
		isAddPatient = true;
		String patientServerId = "0";
		if (patientId == 0) {
			UtilLog.e(TAG, " 创建patientId 异常 ！！！！！   ： patientId == " + patientId);
		} else {
			patientServerId = Patient.find(patientId).getServerId();
		}

		// The cache and the PATIENT_ID preference get the new id before the confirmation dialog
		// opens.
		SaveLocalCache.saveLocalCacheData(groupServerId, patientId,
				patientServerId, group, isAddPatient);
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt("PATIENT_ID", patientId);
		mEditor.commit();

		confirmDialog = new CreateFinishConfirmDialog();
		confirmDialog.show(getSupportFragmentManager(), "");
	}

	/**
	 * Wired from the layout; monitorListener reports each click to the monitoring agent before the
	 * switch dispatches it.
	 */
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/medicalhistory/NewLastStepThreadActivity",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.select_group_view:

			Intent in = new Intent(this, SelectGroupActivity.class);
			in.putExtra("group", this.groupID);
			in.putExtra("from", "NewLastStepThreadActivity");
			startActivityForResult(in, GROUP);
			break;
		case R.id.send_content:
			saveData();
			break;
		case R.id.outpatient_title_back:
			// The title-bar back button stores only the attention state and group, not the case,
			// before closing.
			saveInputData();
			finish();
			break;
		}
	}

	/**
	 * Writes under STATE and GROUP in the same preferences file that init reads; commit writes
	 * synchronously before finish runs.
	 */
	private void saveInputData() {
		SharedPreferences preferences = getSharedPreferences(
				"PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt("STATE", this.state);
		mEditor.putInt("GROUP", groupID);
		mEditor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Result codes of 100 or more are passed on to this activity's caller and close it;
		// onConfirm uses 100 the same way.
		if (resultCode >= 100) {
			setResult(resultCode);
			finish();
		}

		if (requestCode == GROUP) {
			switch (requestCode) {
			case GROUP:
				// A reply without the select extra keeps the current group; a missing id gives 0,
				// which saveData then treats as the default group.
				if (data != null && data.getStringExtra("select") != null) {
					select_group_view.setText(data.getStringExtra("select"));
					groupID = data.getIntExtra("id", 0);
				}
				break;
			}
		}
	}

	/**
	 * onDialogLeftClick and onDialogRightClick dismiss dialogContent, so it must have been shown
	 * here first.
	 */
	private void showDialog(String message) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "温馨提示");
		bundle.putString("left", "取消");
		bundle.putString("right", "上传");
		bundle.putString("rightTag", "modify");
		bundle.putString("content", message);
		dialogContent = SelvotecDialog.newInstance(bundle);
		dialogContent.show(getSupportFragmentManager(),
				getString(R.string.app_name));
	}

	/**
	 * Cancel still saves, with false, the same flag used when offline.
	 */
	public void onDialogLeftClick(View v) {
		UtilLog.i(TAG, "onDialogLeftClick");
		dialogContent.dismiss();
		UtilLog.i(TAG, "2G环境：saveInputData(false)");
		saveInputData(false);

	}

	/**
	 * Upload saves with true, as on Wi-Fi.
	 */
	public void onDialogRightClick(View v) {
		UtilLog.i(TAG, "onDialogRightClick");
		dialogContent.dismiss();
		UtilLog.i(TAG, "2G环境：saveInputData(true)");
		saveInputData(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 退出时，保存数据
			saveInputData();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		List<Object> list = new ArrayList<Object>();
		list.add(parent);
		list.add(view);
		list.add(Integer.valueOf(position));
		list.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/medicalhistory/NewLastStepThreadActivity",
				"onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		// The selected item's text is restyled to black at 18 sp.
		if (view instanceof TextView) {
			((TextView) view).setTextColor(getResources().getColor(R.color.black));
			((TextView) view).setTextSize(18);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		List<Object> list = new ArrayList<Object>();
		list.add(parent);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/medicalhistory/NewLastStepThreadActivity",
				"onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
	}

	/**
	 * Confirmation shown after a save; the activity's onConfirm handles its tv_yes_i_know view.
	 */
	public static class CreateFinishConfirmDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity(),
					R.style.create_new_confirm_dialog);
			View v = getActivity().getLayoutInflater().inflate(
					R.layout.new_creat_new_case_last_step_thread_dialog_bl,
					null);
			dialog.setContentView(v);
			return dialog;
		}

		@Override
		public void onStart() {
			super.onStart();
			// Width and height are applied in onStart because the dialog's window exists only once
			// onCreateDialog has returned.
			if (getDialog() != null) {
				WindowManager.LayoutParams lp = getDialog()
						.getWindow().getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				getDialog().getWindow().setAttributes(lp);
			}
		}
	}

	/**
	 * Only tv_yes_i_know is handled: it closes confirmDialog, stores a fixed value under
	 * sp_newstate_key and finishes with result code 100.
	 */
	public void onConfirm(View v) {
		switch (v.getId()) {
		case R.id.tv_yes_i_know:
			UtilLog.i(TAG, "onConfirm");
			confirmDialog.dismiss();
			UtilLog.i(TAG, "2G环境：saveInputData(true)");
			PreferenceUtils.setPrefInt(this, "sp_newstate_key", 0x1234);
			Intent intent = new Intent();
			intent.putExtra("state", "show_after_input");
			intent.putExtra("patientId", preferences.getInt(
					"PATIENT_ID", 0));
			intent.putExtra("Show_state", preferences.getBoolean(
					"Show_state", true));
			setResult(100);
			finish();
			break;

		default:
			break;
		}
	}

}
