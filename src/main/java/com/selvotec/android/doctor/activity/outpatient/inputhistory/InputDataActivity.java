/*
 * Form for adding one text detail to a course. The user picks a first-level category, an optional
 * second-level category and a date, and enters text; applying saves it through
 * PatientCaseSvc.appendPatientCourseDetail. The course id comes from the "PATIENTE_HISTORY_HEAD"
 * preferences. Each spinner's label array has a placeholder at index 0, so spinner position p maps
 * to list index p - 1. A selection in the first spinner rebuilds the second spinner and the
 * sub-category list used when saving.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bingcheng.ThreadBingChengZongHeActivity;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InputDataActivity extends ProfileActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {

	TextView title;
	TextView back;
	TextView forword;
	TextView btn_apply;
	int courseID;
	private Calendar calendar = null;
	private DatePickerDialog dialog;
	String time = "";
	Spinner first;
	Spinner second;
	EditText add_mark;
	TextView select_data;
	RelativeLayout rl_select;
	SelvotecDialog dialogContent;
	/**
	 * Labels for the first spinner: index 0 is the placeholder and index i + 1 is the name of
	 * content.get(i). For example, three top-level categories give an array of length 4.
	 */
	String[] source_content;
	String[] SUB_source_content;
	PatientCourse patientCourse;
	List<PatientCourseDetailCategory> content;
	/**
	 * Children of the chosen first-level category. It stays null until the first spinner reports a
	 * selection, and it is empty while the placeholder is chosen.
	 */
	List<PatientCourseDetailCategory> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		setContentView(R.layout.input_first_data_layout);
		initTitle();
		fixcotent();
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		content = PatientCourseDetailCategory.findTopLevelList();

		source_content = new String[content.size() + 1];
		{
			int num = 0;
			source_content[num] = new String("请选择一级分类");
			num++;
			for (PatientCourseDetailCategory p : content) {
				source_content[num] = p.getName();
				num++;
			}
		}
		first = (Spinner) findViewById(R.id.pinner_select_type);
		second = (Spinner) findViewById(R.id.pinner_select_type2);
		second.setEnabled(false);
		rl_select = (RelativeLayout) findViewById(R.id.rl_select);
		rl_select.setBackgroundResource(R.drawable.shape_edit_gray_no);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner, source_content);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_mark = (EditText) findViewById(R.id.edit_add_mark);
		select_data = (TextView) findViewById(R.id.select_data);
		first.setAdapter(adapter);
		first.setOnItemSelectedListener(this);
		second.setOnItemSelectedListener(this);
		// initData runs before the date label is filled; that label shows today in yyyy-MM-dd
		// until the user picks another day.
		initData();
		((TextView) findViewById(R.id.select_data))
				.setText(new SimpleDateFormat("yyyy-MM-dd")
						.format(new java.util.Date(calendar.getTimeInMillis())));
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("添加病程");
	}

	private void initData() {
		SharedPreferences sp = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
		courseID = sp.getInt("courseID", 0);
		// A missing key reads as 0, which shows a tip and leaves patientCourse null, so the header
		// text is not filled.
		if (courseID == 0) {
			showTip("courseID = 0");
		} else {
			patientCourse = PatientCourse.find(courseID);
		}
		if (patientCourse != null) {
			((TextView) findViewById(R.id.first_text)).setText(patientCourse
					.getTypeDesc() + " " + patientCourse.getOccurDate());
		}
	}

	private void fixcotent() {
		TextUtil.fixStarColor((TextView) findViewById(R.id.textView2));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			// If text has been entered, the user is asked to confirm before leaving; an empty form
			// closes at once.
			if (add_mark.getText().toString().length() > 0)
				showDialog("取消本次录入的内容？");
			else
				finish();
			break;
		case R.id.btn_apply:
			if (calendar == null) {
				Toast.makeText(this, "请选择一级分类", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checks run in order: date, then first-level category, then non-empty text. The first
			// failure shows a toast and nothing is saved.
			if (first.getSelectedItemPosition() == 0) {
				Toast.makeText(this, "请选择一级分类", Toast.LENGTH_SHORT).show();
				return;
			}
			if (add_mark.getText().toString().length() <= 0) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			UtilLog.i(TAG, "courseID:" + courseID);

			List<String> contents = new ArrayList<String>();
			contents.add(new String(add_mark.getText().toString()));
			String day = new SimpleDateFormat("yyyy-MM-dd")
					.format(new java.util.Date(calendar.getTimeInMillis()));
			PatientCourseDetailCategory category;
			// A second-level pick takes priority over the first level. With first at position 2
			// and second at 0, the category is content.get(1); with second at 3, it is
			// list.get(2).
			if (second.getSelectedItemPosition() == 0) {
				category = content.get(first.getSelectedItemPosition() - 1);
			} else {
				category = list.get(second.getSelectedItemPosition() - 1);
			}

			// Saves one "TEXT" detail whose content list holds only the typed text, dated with the
			// calendar day formatted as yyyy-MM-dd.
			int cid = new PatientCaseSvc(this).appendPatientCourseDetail(
					patientCourse, category.getId(), day, "TEXT", contents);

			UtilLog.i(TAG, "CID:" + cid);

			// Opens the combined course view for the same courseID; its result code then decides
			// in onActivityResult whether this form closes.
			Intent in = new Intent(this, ThreadBingChengZongHeActivity.class);
			in.putExtra("courseID", courseID);
			startActivityForResult(in, 1);
			break;
		case R.id.select_data:
			showDataPicker();
		default:
			break;
		}

	}

	/**
	 * Method to show a data picker dialog;
	 */
	private void showDataPicker() {
		// If the calendar is null, it is recreated at the current time so the dialog has a date to
		// start from; otherwise the dialog opens on the last chosen day.
		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		// Only the date fields change, so the calendar keeps its time of day. The month is
		// zero-based in both DatePicker and Calendar, so it passes through unchanged.
		calendar.set(year, monthOfYear, dayOfMonth);
		select_data.setText(time + new SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(
				calendar.getTimeInMillis())));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// For both spinners, the shown label turns gray for the placeholder row and black for a
		// real choice, at text size 20.
		if (view instanceof TextView) {
			if (position == 0)
				((TextView) view).setTextColor(getResources().getColor(
						R.color.aphagray));
			else
				((TextView) view).setTextColor(getResources().getColor(
						R.color.black));
			((TextView) view).setTextSize(20);
		}
		switch (parent.getId()) {
		case R.id.pinner_select_type:
			// Choosing the placeholder at the first level empties the sub-list; otherwise the
			// children of content.get(position - 1) become the second-level choices.
			if (position == 0) {
				list = new ArrayList<PatientCourseDetailCategory>();
			} else {
				list = content.get(position - 1).getChildList();
			}
			UtilLog.i(TAG, "size:" + list.size());
			// num is raised before each write, so child i lands at index i + 1, after the
			// placeholder at 0.
			SUB_source_content = new String[list.size() + 1];
			{
				int num = 0;
				SUB_source_content[num] = new String("请选择二级分类");
				for (PatientCourseDetailCategory p : list) {
					num++;
					SUB_source_content[num] = p.getName();
				}
			}

			// A length of 1 means the array holds only the placeholder, so the second spinner is
			// disabled and grayed; any child enables it.
			if (SUB_source_content.length == 1) {
				second.setEnabled(false);
				rl_select.setBackgroundResource(R.drawable.shape_edit_gray_no);
			} else {
				second.setEnabled(true);
				rl_select.setBackgroundResource(R.drawable.shape_edit_gray);
			}

			ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this,
					R.layout.simple_spinner, SUB_source_content);
			Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			second.setAdapter(Adapter);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes of 100 or more, other than 101, are passed up and close the form; 101 closes it
		// without setting a result; lower codes keep it open. For example, 102 forwards 102.
		if (resultCode >= 100 && resultCode != 101) {
			setResult(resultCode);
			finish();
		} else if (resultCode == 101) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showDialog(String content) {
		// Builds the confirmation dialog's arguments: an empty title, cancel and confirm labels,
		// the "modify" tag for the right button, and the question as the content.
		Bundle args = new Bundle();
		args.putString("title", "");
		args.putString("left", "取消");
		args.putString("right", "确定");
		args.putString("rightTag", "modify");
		args.putString("content", content);
		dialogContent = SelvotecDialog.newInstance(args);
		dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	public void onDialogLeftClick(View v) {
		// Only dismisses the dialog, so the form and its text stay.
		dialogContent.dismiss();
		UtilLog.i(TAG, "onDialogLeftClick");
	}

	public void onDialogRightClick(View v) {
		dialogContent.dismiss();
		UtilLog.i(TAG, "onDialogRightClick");
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (add_mark.getText().toString().length() > 0)
				showDialog("取消本次录入的内容？");
			else
				finish();
			// Returning true consumes the back key, so the default handling does not also finish
			// the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
