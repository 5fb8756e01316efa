/*
 * Collects the text of one course detail and saves it. The course header (category, date, remark,
 * patient id and course id) is read from the "PATIENTE_HISTORY_HEAD" preferences that
 * SelectTypeActivity fills before opening this screen. Saving creates or reuses the patient and
 * the course through PatientCaseSvc. It then either updates an existing detail, when a "Detil_ID"
 * extra was given, or appends a new TEXT detail. Finally it writes the resulting ids back to
 * preferences and opens ThreadBingChengZongHeActivity, whose result codes decide whether this
 * screen closes too.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bingcheng.ThreadBingChengZongHeActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ThreadInputDataActivity extends ProfileActivity implements
		View.OnClickListener {
	private TextView tvFenLei, tvSave;
	private EditText etMark;


	/**
	 * detil_Id is non-zero only when an existing detail is being edited; it switches both the
	 * initial text and the save path.
	 */
	private int courseID, patientId, detil_Id;

	SelvotecDialog dialogContent;

	private SharedPreferences preferences;

	private String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {

			UtilLog.e(TAG, "");
			setContentView(R.layout.thread_bingcheng_input_layout);
			initData();
			initView();
			// Restores the remark typed earlier when the saved state carries one.
			if (savedInstanceState != null
					&& savedInstanceState.getString("courseRemark") != null) {
				etMark.setText(savedInstanceState.getString("courseRemark"));
			}
		}

	}

	private void initData() {
		detil_Id = getIntent().getIntExtra("Detil_ID", 0);
		UtilLog.e(TAG, "00--------initData--------detil_Id-=-"+detil_Id);
		preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",
				Context.MODE_PRIVATE);
		patientId = preferences.getInt("PATIENT_ID", 0);
		courseID = preferences.getInt("courseID", 0);

		remark = preferences.getString("courseRemark", "");

	}

	private void initView() {
		((TextView) findViewById(R.id.outpatient_title)).setText("添加病程");
		tvFenLei = (TextView) findViewById(R.id.first_text);
		// 如果是从病程详情过来的，则没有上个界面的病程信息
		if (preferences != null
				&& preferences.getString("courseSort", null) != null) {
			if (preferences.getString("courseCreateData", null) != null) {
				tvFenLei.setText(getCourse(preferences.getString("courseSort",
						null))
						+ " "
						+ preferences.getString("courseCreateData", null));
			} else {
				tvFenLei.setText(preferences.getString("courseSort", null));
			}

		} else {
			tvFenLei.setVisibility(View.GONE);
		}

		etMark = (EditText) findViewById(R.id.edit_add_mark);
		if(detil_Id!=0){
			PatientCourseDetailContent patientCourseDetailContent = PatientCourseDetailContent.find(detil_Id);

			etMark.setText(patientCourseDetailContent.getContent());
		}

		tvSave = (TextView) findViewById(R.id.btn_apply);
	}

	/**
	 * Turns a stored category key into its display name. Keys not listed give an empty string.
	 */
	private String getCourse(String value) {
		String s_return = "";
		if (value.equals("FIRST")) {
			s_return = "首诊";
		} else if (value.equals("MORE")) {
			s_return = "复诊";
		} else if (value.equals("SURGERY")) {
			s_return = "手术";
		} else if (value.equals("INHOSPITAL")) {
			s_return = "住院";
		} else if (value.equals("OUTHOSPITAL")) {
			s_return = "出院";
		} else if (value.equals("CONTITUTION")) {
			s_return = "会诊";
		} else if (value.equals("OUTCONSTITUTION")) {
			s_return = "院外会诊";
		} else if (value.equals("OTHER")) {
			s_return = "其他";
		}
		return s_return;
	}

	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/inputhistory/ThreadInputDataActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (view.getId()) {
		case R.id.btn_apply:// 添加病程详情并保存
			// Empty input only shows a toast and saves nothing.
			if ((etMark.getText() == null || StringUtils.isEmpty(etMark
					.getText().toString()))) {
				ToastUtil.longShow("请输入内容");
			} else {
				// 这里传递的patientId是0 所以要先传进去在battch
				// 这里有创建病程
				List<String> contents = new ArrayList<String>();
				contents.add(new String(etMark.getText().toString()));
				PatientCaseSvc pcs = new PatientCaseSvc(this);

				// batchPatientCaseEmpty returns the patient id that is used from here on,
				// replacing the one read from preferences.
				patientId = pcs.batchPatientCaseEmpty(patientId);
				Patient patient = Patient.find(patientId);
				String day = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date());
				// 如果是从点击添加病程过来的，则不存在将其remark置为空的情况
				if (preferences.getBoolean("SP_INTENT_KEY_IS_PATIENT", true)) {
					remark = "";
				}
			
				
				// The course id read from preferences is passed in, and the returned id replaces
				// it. SelectTypeActivity stores 0, which is the value passed for a newly started
				// course.
				courseID = pcs.addPatientCourse(patient,
						preferences.getString("courseSort", "FIRST"), day,
						remark, "0", courseID);

				PatientCourse pCourse = PatientCourse.find(courseID);

				int cid = 0;

				// An existing detail only has its content replaced. Otherwise a new TEXT detail is
				// appended under the course, dated with the stored course date or "0" when none is
				// stored.
				if (detil_Id != 0) {
					UtilLog.e(TAG, "00---------------------detil_Id   "+detil_Id);
					PatientCourseDetailContent patientCourseDetailContent = PatientCourseDetailContent.find(detil_Id);
					patientCourseDetailContent.setContent(etMark.getText().toString());
					patientCourseDetailContent.save();
				}else {
				cid = pcs.appendPatientCourseDetail(
						pCourse,0,
						preferences.getString("courseCreateData", "0"),
						"TEXT", contents);					
				}
				// Stores the possibly new patient and course ids so that later screens reading
				// these preferences use the same course.
				SharedPreferences.Editor editorEnd = preferences.edit();
				editorEnd.putInt("PATIENT_ID", patientId);
				editorEnd.putInt("courseID", courseID);
				editorEnd.commit();

				UtilLog.i(TAG, "病程详情  内容 详情  id   CID:" + cid);

				//转到病程综合界面
				Intent in =new Intent(this,ThreadBingChengZongHeActivity.class);
				in.putExtra("courseRemark", etMark.getText().toString());
				in.putExtra("courseID", courseID);
				in.putExtra("PATIENT_ID", patientId);
				startActivityForResult(in, 545);
			
				
			}
			break;
		case R.id.outpatient_title_back:// 返回到病程录入界面
			// Puts the current remark into a fresh bundle, hands it to onSaveInstanceState, then
			// closes the screen.
			Bundle b = new Bundle();
			b.putString("courseRemark", etMark.getText().toString());
			onSaveInstanceState(b);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any code of 100 or above except 101 is passed back with setResult before finishing. For
		// example, 100 reaches SelectTypeActivity, which then finishes its parent list screen.
		if (resultCode >= 100 && resultCode != 101) {// 跳转至讨论详情
			setResult(resultCode);

			finish();
		} else if (resultCode == 101) {// 由列表跳转至讨论详情没有提交
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the confirmation dialog with no title, a "取消" left button, a "确定" right button tagged
	 * "modify" and the given message.
	 */
	private void showDialog(String str) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		bundle.putString("rightTag", "modify");
		bundle.putString("content", str);
		dialogContent = SelvotecDialog.newInstance(bundle);
		dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	/**
	 * Closes the confirmation dialog and stays on this screen; onDialogRightClick instead also
	 * finishes the activity.
	 */
	public void onDialogLeftClick(View v) {
		UtilLog.i(TAG, "onDialogLeftClick");
		dialogContent.dismiss();
	}

	public void onDialogRightClick(View v) {
		dialogContent.dismiss();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back does not leave right away. It opens the cancel confirmation, and returning true
		// marks the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			showDialog("取消本次录入信息？");

			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;

	}
}
