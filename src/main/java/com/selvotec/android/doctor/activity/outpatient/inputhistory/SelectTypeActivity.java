/*
 * Lets the doctor start a new course record by choosing a category from a spinner, a date and a
 * remark, then one of text, voice or photo entry. The patient id comes from the
 * "PATIENTE_HISTORY_HEAD" preferences or from intent extras. Pressing an entry button first writes
 * the chosen category key, date, remark, patient id and course id to those preferences, and the
 * opened screen reads them from there. The screen runs inside an ExplorPatientCaseActivity parent,
 * which it titles on resume and finishes when a child returns result 100.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.PhotoAlbumActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCourse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 输入病历信息界面 医生在其中选择 输入 声音病历信息，图片类型病历信息
 */
public class SelectTypeActivity extends ProfileActivity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {
	TextView title, back, forword;
	TextView data;
	Spinner type;
	EditText edit;
	/**
	 * Set in onCreate to the most recently created instance, so other code can reach it
	 * statically.
	 */
	public static SelectTypeActivity selectActivity;
	Intent intentChange;
	private static final int REQUEST_PHOTOALBUMACTIVITY_CODE = 0xff01;
	private static final int REQUEST_INPUTINFOR_VOICE_CODE = 0xff03;
	/**
	 * Used as the request code for both the text and the voice entry screens.
	 */
	private static final int REQUEST_INPUTINFORCASEACTIVITY_CODE = 0xff02;
	private DatePickerDialog dialog;

	/**
	 * These initial arrays are replaced in init by arrays built from
	 * PatientCourse.getTypeDefineMap.
	 */
	String[] source_content = { "首诊", "复诊", "入院" };// 内容
	String[] source_KEY = { "首诊", "复诊", "入院" };

	private SharedPreferences preferences;
	Patient patient;
	int patientId;
	int courseID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			init();
			selectActivity = this;
		}
	}

	private void init() {
		preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Removing courseID and committing before reading it means courseID always reads back as 0
		// here, so every visit starts a new course.
		editor.remove("courseID");
		editor.commit();
		patientId = preferences.getInt("PATIENT_ID", 0);
		courseID = preferences.getInt("courseID", 0);
		// The false flag is committed below; ThreadInputDataActivity keeps the remark only when
		// this flag is false.
		editor.putBoolean("SP_INTENT_KEY_IS_PATIENT", false);
		setChildContentView(R.layout.select_input_layout);
		// The patient id is looked up in order: preferences, the "PATIENT_ID" extra, then the
		// "patientId" extra. The Patient entity is loaded only when the id came from preferences.
		if (patientId == 0) {
			patientId = getIntent().getIntExtra("PATIENT_ID", 0);
			if (patientId == 0) {
				patientId = getIntent().getIntExtra("patientId", 0);
			}
			// With no id from any source the user gets a tip and the activity finishes.
			if (patientId == 0) {
				showTip("ID为空");
				UtilLog.e(TAG, "patientId == 0");
				finish();
			} else {
				editor.putInt("PATIENT_ID", patientId);

			}
		} else {
			getPatient();
		}
		editor.commit();
		// init Sipnner选择条目
		Map<String, String> map = PatientCourse.getTypeDefineMap();
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		int num = 0;
		// Both arrays get one extra slot because index 0 is the placeholder prompt. For example, a
		// map of 8 types gives arrays of 9, with the types at positions 1 to 8 in the map's
		// iteration order. source_KEY[0] stays null.
		source_content = new String[map.size() + 1];// 内容
		source_KEY = new String[map.size() + 1];// 英文
		source_content[num] = "选择本次记录分类";
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			num++;
			source_content[num] = entry.getValue();
			source_KEY[num] = entry.getKey();

		}

		// 设置星号颜色
		fixcotent();
		edit = (EditText) findViewById(R.id.edit_course_mark);
		edit.setVerticalScrollBarEnabled(true);
		type = (Spinner) findViewById(R.id.pinner_select_type);
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner, source_content);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		type.setAdapter(_Adapter);
		type.setOnItemSelectedListener(this);

		// 修正病程
		String rem = getIntent().getStringExtra("courseRemark");
		// A "courseSort" int extra preselects that spinner position; without it position 0, the
		// placeholder, is shown.
		int seId = getIntent().getIntExtra("courseSort", 0);
		if (!StringUtils.isEmpty(rem)) {
			edit.setText(rem);
		}
		type.setSelection(seId);
		data = (TextView) findViewById(R.id.select_data);
		data.setOnClickListener(this);

		// The date is displayed as yyyy/MM/dd; saveCourseBaseInfoBySp stores it separately as
		// yyyy-MM-dd.
		data.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
	}

	/**
	 * 给内存动态修改显示内容
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((ExplorPatientCaseActivity) getParent())
				.setTitle(getString(R.string.input_patient_case));
		// The stored remark, category and date are restored only when the "select_resume"
		// preference is non-empty; otherwise the current inputs are left as they are.
		if (!StringUtils.isEmpty(preferences.getString("select_resume", ""))) {
			edit.setText(preferences.getString("courseRemark", ""));
			type.setSelection(PatientCourse.getFenLeiId(preferences.getString(
					"courseSort", "FIRST")));
			data.setText(preferences.getString("courseCreateData",
					new SimpleDateFormat("yyy/MM/dd").format(new Date())));
		}
	}

	/**
	 * Clears the remark, moves the spinner back to the placeholder and shows today's date. Each
	 * view is checked for null so this can be called before init has run.
	 */
	public void resetContent() {
		if (edit != null) {
			edit.setText("");
		}
		if (type != null) {
			type.setSelection(0);
		}
		if (data != null) {
			data.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
		}

		// The calendar is replaced with the current time only if one already exists. A null
		// calendar stays null, and saving then uses today's date anyway.
		if (calendar != null) {
			calendar = Calendar.getInstance();
		}
	}

	private void getPatient() {
		patient = Patient.find(patientId);
	}

	/**
	 * 补充应有的星号
	 */
	private void fixcotent() {
		TextUtil.fixStarColor((TextView) findViewById(R.id.type_title));
	}

	// 时间
	private Calendar calendar = null;
	private String courseCreateData = "";

	/**
	 * Opens the picker on the last picked date, or on today when nothing has been picked yet. This
	 * activity is the callback, so the choice arrives in onDateSet.
	 */
	private void showDataPicker() {
		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}

		DatePickerDialog dialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		dialog.show();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/inputhistory/SelectTypeActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		// Each entry action is bound to two views, an image button and a text view. Every action
		// first needs saveCourseBaseInfoBySp to succeed, because the opened screen reads the
		// course header from preferences.
		switch (v.getId()) {
		case R.id.select_data:// 设置日期
			showDataPicker();
			break;
		case R.id.ib_input_disease: // 输入病程详情
		case R.id.input_disease:
			if (saveCourseBaseInfoBySp()) {
				// 跳转至病程编辑界面
				intentChange = new Intent(SelectTypeActivity.this, ThreadInputDataActivity.class);
				intentChange.putExtra("intent_state", true);//判断是从哪条病程详情进来的
				intentChange.putExtra("isCourse", true);// 标识病程
				startActivityForResult(intentChange,REQUEST_INPUTINFORCASEACTIVITY_CODE);
			}

			break;

		case R.id.ib_input_record: // 输入语音信息
		case R.id.input_record:
			if (saveCourseBaseInfoBySp()) {

				intentChange = new Intent(this, VoiceRecordRepairActivity.class);
				intentChange.putExtra("isCourse", true);// 标识病程
				intentChange.putExtra("intent_state", true);//判断是从哪条病程详情进来的
				startActivityForResult(intentChange,
						REQUEST_INPUTINFORCASEACTIVITY_CODE);
			}

			break;
		case R.id.ib_input_photo: // 输入图片信息
		case R.id.disease_photo:
			if (saveCourseBaseInfoBySp()) {

				// 跳转至照片集合
				intentChange = new Intent(this, PhotoAlbumActivity.class);
				// The photo screen also gets "from" = "create", and intent_state false instead of
				// true.
				intentChange.putExtra("from", "create");
				intentChange.putExtra("intent_state", false);//判断是从哪条病程详情进来的
				intentChange.putExtra("isCourse", true);// 标识病程

				startActivityForResult(intentChange,
						REQUEST_PHOTOALBUMACTIVITY_CODE);
			}

			break;
		case R.id.outpatient_title_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 将病程的主要属性保存先
	 */
	private boolean saveCourseBaseInfoBySp() {
		// Returns false and shows a tip while the placeholder at position 0 is selected. Otherwise
		// it saves the header and returns true.
		boolean b = false;
		if (type.getSelectedItemPosition() == 0) {
			showTip("请选择分类");
		}

		else {
			// The stored date is the picked calendar date, or today if the picker was never used.
			// Both are formatted as yyyy-MM-dd.
			if (calendar == null) {
				courseCreateData = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date());
			} else {
				courseCreateData = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(calendar.getTimeInMillis()));
			}
			// The preferences are reopened if still null, so saving does not depend on init having
			// set the field.
			if (preferences == null) {
				preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",
						Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editSave = preferences.edit();
			// 转变成英文
			String sType = switchDaoType(type.getSelectedItemPosition());

			editSave.putString("courseSort", sType);
			editSave.putString("courseCreateData", courseCreateData);
			editSave.putString("courseRemark", edit.getText().toString());
			editSave.putInt("PATIENT_ID", patientId);
			editSave.putInt("courseID" , courseID);
			// commit writes synchronously, so the values are stored before startActivityForResult
			// opens a screen that reads them in its own onCreate.
			editSave.commit();
			b = true;
		}
		return b;
	}

	/**
	 * 类型转换
	 * 
	 * @param type_id
	 * @return
	 */
	private String switchDaoType(int type_id) {
		// Positions 1 to 8 map to fixed keys. Position 0 or any position above 8 falls back to
		// "FIRST".
		String sType;
		switch (type_id) {
		case 1:
			sType = "FIRST";
			break;
		case 2:
			sType = "MORE";
			break;
		case 3:
			sType = "SURGERY";
			break;
		case 4:
			sType = "INHOSPITAL";
			break;
		case 5:
			sType = "OUTHOSPITAL";
			break;
		case 6:
			sType = "CONTITUTION";
			break;
		case 7:
			sType = "OUTCONSTITUTION";
			break;
		case 8:
			sType = "OTHER";
			break;
		default:
			sType = "FIRST";
			break;
		}
		return sType;

	}

	/*
	 * 选择时间
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// The month from the picker is zero-based, as Calendar.set expects, so it is passed
		// through unchanged.
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		// set changes only the year, month and day, so the time of day from getInstance is kept.
		calendar.set(year, monthOfYear, dayOfMonth);

		data.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(calendar
				.getTimeInMillis())));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 100 means a child screen has saved the course, so the enclosing
		// ExplorPatientCaseActivity is finished to return to the course list.
		if (resultCode == 100) {// 已经保存病程 回到列表页
			UtilLog.i(TAG, "resultCode:" + resultCode);
			ExplorPatientCaseActivity par = (ExplorPatientCaseActivity) getParent();
			par.finish();//回到病人病程列表页
		}
		// Result 200 carries the remark and category key back in the intent. The key is turned
		// into a spinner position with PatientCourse.getFenLeiId.
		if (resultCode == 200) {// 从病程详情回来
			if (data != null) {
				edit.setText(data.getStringExtra("courseRemark"));
				type.setSelection(PatientCourse.getFenLeiId(data
						.getStringExtra("courseSort")));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		List<Object> list = new ArrayList<>();
		list.add(parent);
		list.add(view);
		list.add(Integer.valueOf(position));
		list.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/inputhistory/SelectTypeActivity", "onItemSelected",
				"onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		// The placeholder at position 0 is drawn in gray and real categories in black, all at size
		// 20 (sp, the default unit of setTextSize).
		if (view instanceof TextView) {
			if(position==0){
				((TextView) view).setTextColor(getResources().getColor(
						R.color.aphagray));
			}else{
			((TextView) view).setTextColor(getResources().getColor(
					R.color.black));
			}
			((TextView) view).setTextSize(20);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		List<Object> list = new ArrayList<>();
		list.add(parent);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/inputhistory/SelectTypeActivity", "onNothingSelected",
				"onNothingSelected(Landroid/widget/AdapterView;)V");
	}

}
