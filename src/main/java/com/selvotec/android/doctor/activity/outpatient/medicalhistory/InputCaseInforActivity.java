/*
 * Form for entering a patient's basic details by hand. Values are prefilled from the stored
 * patient when PATIENT_ID in the "PATIENTE_HISTORY_HEAD" preferences is non-zero. Saving creates
 * or updates the patient and a course through PatientCaseSvc. It then writes the resulting ids
 * back to those preferences and opens the detail screen. The province spinner drives the city
 * spinner through onItemSelected, which uses selectProvinceIndex, select_id and first_load. A
 * result code of 100 or more from the detail screen is passed upward and closes this form.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class InputCaseInforActivity extends ProfileActivity implements AdapterView.OnItemSelectedListener,
		DatePickerDialog.OnDateSetListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Request code used when starting the detail screen and seen again in onActivityResult.
	 */
	static final int ShowDetailActivity = 1;

	/**
	 * Index of the stored patient's city within its province's city list; init finds it and
	 * onItemSelected applies it.
	 */
	int select_id;
	EditText name;
	RadioGroup group;
	RadioButton rBtnMan;
	RadioButton rBtnWom;
	TextView birth;
	EditText phone, address, MRID, Pid;
	Spinner provience, city;

	int patientId;
	SharedPreferences content;
	SelvotecDialog dialogContent;
	private DatePickerDialog dialog;

	private Calendar calendar = null;
	final int DIALOG_DATE = 1;
	/**
	 * "0" is man, "1" is woman and "2" means no sex chosen; this matches the values init reads
	 * back.
	 */
	String sex = "2";
	/**
	 * Row of Consts.PATIENT_CITIES for the province last selected; saveInputData indexes the city
	 * with it.
	 */
	private int selectProvinceIndex = 0;
	private SharedPreferences spContent; // 必要信息spContent

	/**
	 * Lets the first province callback restore the saved city instead of the default; it is
	 * cleared only when a stored patient exists.
	 */
	boolean first_load = true;
	private String remark;
	int courseID;
	String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			init();
		}
	}

	private void init() {
		SharedPreferences sp = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
		// 0 means a new patient; any other id makes the form load that patient below.
		patientId = sp.getInt("PATIENT_ID", 0);
		remark = sp.getString("courseRemark", "");
		courseID = sp.getInt("courseID", 0);
		setChildContentView(R.layout.input_case_layout);
		initTitle();
		group = (RadioGroup) findViewById(R.id.rg_patient_sex_set);
		group.setOnCheckedChangeListener(this);
		birth = (TextView) findViewById(R.id.edt_birth);
		name = (EditText) findViewById(R.id.editText_name);
		phone = (EditText) findViewById(R.id.editText_mobile);
		address = (EditText) findViewById(R.id.editText_address);
		MRID = (EditText) findViewById(R.id.editText_medical_card);
		rBtnMan = (RadioButton) findViewById(R.id.rb_patient_man_set);
		rBtnWom = (RadioButton) findViewById(R.id.rb_patient_woman_set);
		Pid = (EditText) findViewById(R.id.editText_pid);
		rBtnMan.setChecked(false);
		rBtnWom.setChecked(false);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(InputCaseInforActivity.this,
				R.array.patient_province, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provience = (Spinner) findViewById(R.id.spProvince);
		provience.setAdapter(adapter);
		provience.setFocusableInTouchMode(true);
		provience.setOnItemSelectedListener(this);

		city = (Spinner) findViewById(R.id.spCity);
		city.setOnItemSelectedListener(this);
		city.setFocusableInTouchMode(true);
		if (patientId != 0) {
			Patient patient = Patient.find(patientId);
			// Prefill happens only when the stored patient has a non-empty sex value.
			if (patient != null && patient.getSex() != null && patient.getSex().length() > 0) {
				// The birth field is filled from getAge, not from a birthday value.
				birth.setText(patient.getAge());
				name.setText(patient.getName());
				phone.setText(patient.getPhone());
				address.setText(patient.getAddress());
				MRID.setText(patient.getMedicalCard());
				Pid.setText(patient.getMedicalRecordId());
				UtilLog.i(TAG, "---->patient.getProvince():" + patient.getProvince());
				UtilLog.i(TAG, "---->patient.getCity():" + patient.getCity());
				if (patient.getSex().equals("0")) {
					rBtnMan.setChecked(true);
				} else if (patient.getSex().equals("1")) {
					rBtnWom.setChecked(true);
				} else {
					rBtnMan.setChecked(false);
					rBtnWom.setChecked(false);
				}
				String[] province = getResources().getStringArray(R.array.patient_province);

				for (int i = 0; i < province.length; i++) {
					if (province[i].equals(patient.getProvince())) {
						// Selecting the province later fires onItemSelected, which rebuilds the
						// city adapter and selects select_id. The city index is therefore recorded
						// here and not set directly on the city spinner.
						provience.setSelection(i);
						for (int j = 0; j < Consts.PATIENT_CITIES[i].length; j++) {
							UtilLog.i(TAG, "Consts.PATIENT_CITIES[i][j]:" + Consts.PATIENT_CITIES[i][j]);
							if (Consts.PATIENT_CITIES[i][j].equals(patient.getCity())) {
								UtilLog.i(TAG, "Consts.PATIENT_CITIES[i][j].equals(patient.getCity())");
								select_id = j;
							}
						}

					}
				}
			}
		}
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("手工录入");
	}

	/**
	 * Checks the form in order and stops at the first failure with a tip. The phone must have more
	 * than 6 characters, the address more than 2, and both card numbers more than 1. Position 0 of
	 * either spinner counts as "no region chosen", and a sex button must be checked.
	 */
	private boolean check() {
		if (name.getText().toString().length() <= 0) {
			showTip("姓名不能为空");
			return false;
		}
		if (birth.getText().toString().length() <= 0) {
			showTip("生日不能为空");
			return false;
		}
		if (phone.getText().toString().length() <= 6) {
			showTip("联系方式过短");
			return false;
		}
		if (address.getText().toString().length() <= 2) {
			showTip("地址过短");
			return false;
		}
		if (MRID.getText().toString().length() <= 1) {
			showTip("门诊卡号过短");
			return false;
		}
		if (Pid.getText().toString().length() <= 1) {
			showTip("病案卡号过短");
			return false;
		}
		if ((int) provience.getSelectedItemId() == 0) {
			showTip("请选地区");
			return false;
		}
		if ((int) city.getSelectedItemId() == 0) {
			showTip("请选地区");
			return false;
		}
		if (group.getCheckedRadioButtonId() == -1) {
			showTip("请选性别");
			return false;
		}

		return true;
	}

	private boolean makeData() {
		if ((int) provience.getSelectedItemId() == 0) {
			showTip("请选地区");
			return false;
		}
		if ((int) city.getSelectedItemId() == 0) {
			showTip("请选地区");
			return false;
		}

		return true;
	}

	@SuppressLint("NewApi")
	private void saveInputData() {

		if (StringUtils.isEmpty(name.getText().toString())) {
			UtilLog.e(TAG, " saveInputData   name 没有输入 === " + name);
		}

		spContent = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = spContent.edit();

		String nameString = name.getText().toString();
		String birthString = birth.getText().toString();
		String phoneString = phone.getText().toString();
		String cityString = Consts.PATIENT_CITIES[selectProvinceIndex]
				[(int) city.getSelectedItemId()];
		String provString = "";
		String cityStr = "";
		// Position 0 is the placeholder entry, so an unchosen province or city is saved as "".
		if ((int) provience.getSelectedItemId() == 0) {
			provString = "";
		} else {
			String[] province = getResources().getStringArray(R.array.patient_province);
			provString = province[(int) provience.getSelectedItemId()];
		}
		if ((int) city.getSelectedItemId() == 0) {
			cityStr = "";
		} else {
			cityStr = Consts.PATIENT_CITIES[selectProvinceIndex]
					[(int) city.getSelectedItemId()];
		}

		UtilLog.i(TAG, "提交前 ：patientId:" + patientId + "  name:" + nameString + " | birth:"
				+ birthString + " | sex:" + sex + " | 省:" + provString + " | 市:" + cityStr);
		UtilLog.i(TAG, "提交前 ：address:" + address.getText().toString() + " | phone:" + phoneString
				+ " | 就诊卡号:" + MRID.getText().toString() + " | Pid:" + Pid.getText().toString());

		PatientCaseSvc patientCaseSvc = new PatientCaseSvc(InputCaseInforActivity.this);

		// The returned id replaces patientId, so a new patient's id becomes known here and is
		// saved below.
		patientId = patientCaseSvc.addPatientCase(patientId, 0,
				StringUtils.isEmpty(nameString) ? " " : nameString, birthString, sex, provString,
				cityStr, address.getText().toString(), phoneString,
				MRID.getText().toString(), Pid.getText().toString());

		Patient patient = Patient.find(patientId);

		String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		boolean ispatint = spContent.getBoolean("SP_INTENT_KEY_IS_PATIENT", true);
		// When SP_INTENT_KEY_IS_PATIENT is true or missing, the course is created with an empty
		// remark instead of the stored courseRemark.
		if (ispatint) {
			remark = "";
		}
		// The course sort defaults to "FIRST" and the course date is today, formatted as
		// yyyy-MM-dd. The stored courseID is passed in, and the id returned takes its place.
		courseID = patientCaseSvc.addPatientCourse(patient, spContent.getString("courseSort", "FIRST"), time, remark, "0", courseID);
		PatientCourse.find(courseID);

		UtilLog.i(TAG, "提交之后 patientId:" + patientId + "  patientId1:" + patientId);
		mEditor.putString("INPUT_FROM_KEY", new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date()));
		// The new ids are committed before the detail screen starts, so that screen reads them
		// from the same preferences.
		mEditor.putInt("PATIENT_ID", patientId);
		mEditor.putInt("courseID", courseID);
		mEditor.commit();
		Intent intent = new Intent(InputCaseInforActivity.this, ShowDetailActivity.class);
		startActivityForResult(intent, ShowDetailActivity);
	}

	public void onClick(View view) {
		// Each listener first passes its arguments and its own name and signature to
		// MobileDispatcher before doing its work.
		MobileDispatcher.monitorListener(new ArrayList<Object>() {
			{
				add(view);
			}
		}, "com/selvotec/android/doctor/activity/outpatient/medicalhistory/InputCaseInforActivity", "onClick", "onClick(Landroid/view/View;)V");
		switch (view.getId()) {
		case R.id.outpatient_title_back:
			finish();
			break;
		case R.id.edt_birth:
			showdatapicker();
			break;
		case R.id.save_content_btn:
			saveInputData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		MobileDispatcher.monitorListener(new ArrayList<Object>() {
			{
				add(parent);
				add(view);
				add(position);
				add(id);
			}
		}, "com/selvotec/android/doctor/activity/outpatient/medicalhistory/InputCaseInforActivity", "onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		if (view instanceof TextView) {
			// Position 0 is the placeholder row, shown in grey; real choices are shown in black.
			if (position == 0) {
				((TextView) view).setTextColor(getResources().getColor(R.color.aphagray));
			} else {
				((TextView) view).setTextColor(getResources().getColor(R.color.black));
			}
			((TextView) view).setTextSize(18);
		}

		switch (parent.getId()) {
		case R.id.spProvince:
			// The city list for the chosen province; its position 0 is the placeholder row.
			Object[] obj = Consts.PATIENT_CITIES[position];
			UtilLog.i(TAG, "onItemSelected:obj.length" + obj.length);
			ArrayAdapter<Object> array = new ArrayAdapter<Object>(InputCaseInforActivity.this,
					android.R.layout.simple_spinner_item, Consts.PATIENT_CITIES[position]);
			array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			city.setAdapter(array);
			selectProvinceIndex = position;
			// On the first callback for a stored patient, the city found in init is restored.
			// Otherwise, a list with exactly two entries (placeholder plus one city) gets its only
			// city selected automatically.
			if (first_load) {
				if (patientId > 0) {
					first_load = false;
					city.setSelection(select_id);
				} else {
					if (obj.length == 2) {
						city.setSelection(1);
					}
				}

			} else {
				if (obj.length == 2) {
					city.setSelection(1);
				}
			}

			break;
		default:
			break;
		}
	}

	private void showdatapicker() {
		// The calendar starts at the current time on first use. Later dialogs open at the last
		// date picked, because onDateSet updates it.
		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		DatePickerDialog dialog = new DatePickerDialog(InputCaseInforActivity.this,
				DatePickerDialog.THEME_HOLO_LIGHT, InputCaseInforActivity.this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		dialog.show();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		MobileDispatcher.monitorListener(new ArrayList<Object>() {
			{
				add(parent);
			}
		}, "com/selvotec/android/doctor/activity/outpatient/medicalhistory/InputCaseInforActivity", "onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
	}

	// 日期回调
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		// The calendar is updated before the year check, so a rejected date still becomes the
		// dialog's starting point next time.
		calendar.set(year, monthOfYear, dayOfMonth);
		String Year = new SimpleDateFormat("yyyy").format(new Date(calendar.getTimeInMillis()));
		UtilLog.i(TAG, "Year:" + Year);
		// A year after 2015 is refused with a tip and the birth field stays unchanged; for
		// example, picking 2016-03-01 gives "2016", which is greater than 2015.
		if (Integer.parseInt(Year) > 2015) {
			showTip("请选择2015年以前的日期");
		} else {
			birth.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar
					.getTimeInMillis())));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A code of 100 or more is passed on and closes this form too, such as the 100 and 200
		// that FinishCreateNewCaseActivity sets. Lower codes leave the form open.
		if (resultCode >= 100) {
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showDialog(String content) {

		Bundle dataBundle = new Bundle();
		dataBundle.putString("title", "");
		dataBundle.putString("left", "取消");
		dataBundle.putString("right", "确定");
		// "modify" is the tag given to the right-hand button; onDialogRightClick closes the form,
		// and onDialogLeftClick only dismisses the dialog.
		dataBundle.putString("rightTag", "modify");
		dataBundle.putString("content", content);
		dialogContent = SelvotecDialog.newInstance(dataBundle);
		dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	public void onDialogLeftClick(View view) {
		UtilLog.i(TAG, "onDialogLeftClick");
		dialogContent.dismiss();
	}

	public void onDialogRightClick(View view) {
		dialogContent.dismiss();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回true
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key asks for confirmation instead of closing at once; only the dialog's
			// right-hand button discards the entry.
			showDialog("取消本次录入信息？");
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		MobileDispatcher.monitorListener(new ArrayList<Object>() {
			{
				add(group);
				add(checkedId);
			}
		}, "com/selvotec/android/doctor/activity/outpatient/medicalhistory/InputCaseInforActivity", "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
		// Any checked id other than the two buttons, including -1 when the group is cleared, sets
		// sex back to "2".
		switch (checkedId) {
		case R.id.rb_patient_man_set:
			sex = "0";
			break;
		case R.id.rb_patient_woman_set:
			sex = "1";
			break;
		default:
			sex = "2";
			break;
		}
		UtilLog.e(TAG, " radioGroup onCheckedChanged  sex change group = " + sex
				+ group.getCheckedRadioButtonId() + " checkedId = " + checkedId);
	}
}
