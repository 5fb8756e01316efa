/*
 * Shows a screen for typing a free-text note against one patient course, with a header built from
 * that course's type description and occurrence date. The course id comes from private preferences
 * and is looked up once in initData, and the loaded course is reused by the apply handler.
 * Applying appends the text as one TEXT entry dated today, then opens ShowInputDataActivity for a
 * result. The result code that comes back decides whether this screen closes and passes the code
 * on. The back key and the title back button ask through a confirm dialog before discarding typed
 * text.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding a text note to the course whose id is saved under "courseID" in the
 * PATIENTE_HISTORY preferences. Applying saves the note to that course as TEXT and opens
 * ShowInputDataActivity with the course's header and id.
 */
public class InputDataThreadActivity  extends ProfileActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener,
AdapterView.OnItemSelectedListener
{
	EditText add_mark;
	TextView btn_apply;
	TextView back;
	TextView title;
	RelativeLayout rl_select;
	TextView forword;
	Spinner first;Spinner second;
	String time = "";

	TextView select_data;
	List<PatientCourseDetailCategory> list;
	PatientCourse patientCourse;
	int courseID;
	SelvotecDialog dialogContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run after super.onCreate, since the activity needs its base setup before
		// setContentView and the view lookups.
		init();
	}

	/**
	 * setContentView comes first because every findViewById below, including the ones in initData,
	 * returns null without the layout.
	 */
	private void init(){
		this.setContentView(R.layout.input_first_data_thread_layout);
		initTitle();
		fixcotent();
		add_mark=(EditText) findViewById(R.id.edit_add_mark);
		initData();
	}

	private void initTitle(){
		title= (TextView) findViewById(R.id.outpatient_title);
		title.setText("添加病程");
	}
	private void initData(){
		SharedPreferences shared = getSharedPreferences("PATIENTE_HISTORY",Context.MODE_PRIVATE);
		// A missing key gives 0, which is treated as no course: a tip is shown, patientCourse
		// stays null and the header text is left as the layout sets it.
		courseID=shared.getInt("courseID", 0);
		if(courseID==0){
			showTip("courseID = "+0);
		}else{
			patientCourse=PatientCourse.find(courseID);
		}

		TextView tx=(TextView) findViewById(R.id.first_text);
		if(patientCourse!=null){
			// Joins with one space, for example a description "A" and a date "B" give "A B", the
			// same string that is later sent as the "content" extra.
			tx.setText(patientCourse.getTypeDesc()+" "+patientCourse.getOccurDate());
		}
	}
	
	private void fixcotent(){
		TextView tx=(TextView) findViewById(R.id.textView2);
		TextUtil.fixStarColor(tx);
	}

	@Override
	public void onClick(View v){
		switch(v.getId())
		{
		case R.id.btn_apply:
			// Only empty text is rejected here. The typed note is saved to the course; the Intent
			// carries only the header string and courseID.
			if(add_mark.getText().toString().length()<=0){
				Toast.makeText(this, "内容不能为空",Toast.LENGTH_SHORT).show();
			}else{
				UtilLog.i(TAG, "courseID:"+courseID);
				// The save call takes a list, but this screen always passes exactly one element,
				// the whole typed text.
				List<String> contents= new ArrayList<String>();
				contents.add(new String(add_mark.getText().toString()));
				// Today's date is formatted as a four-digit year, two-digit month and two-digit
				// day joined by dashes, in the device's default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String day=sdf.format(System.currentTimeMillis());
				// The entry is saved before the next screen is started, so if the save throws, the
				// screen never opens.
				new PatientCaseSvc(this).appendPatientCourseDetail(patientCourse, 0, day, "TEXT", contents);
				Intent in = new Intent(this,ShowInputDataActivity.class);
				in.putExtra("content", patientCourse.getTypeDesc()+" "+patientCourse.getOccurDate());
				in.putExtra("courseID", courseID);
				// Request code 1 is not checked in onActivityResult, which acts on the result code
				// alone.
				this.startActivityForResult(in, 1);
			}
			break;
		case R.id.outpatient_title_back:
			// An empty field closes at once, and any typed text first asks for confirmation.
			if(add_mark.getText().toString().length()>0){
				showDialog("取消本次录入的内容？");
			}else{
				finish();
			}
			break;
		default:break;
		}
	}
	
    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is drawn gray and the rest black, at size 20 in the default scaled-pixel
		// unit.
		if (view instanceof TextView) {
			if(position==0)
				((TextView) view).setTextColor(this.getResources().getColor(R.color.aphagray));
			else
				((TextView) view).setTextColor(this.getResources().getColor(R.color.black));
			((TextView) view).setTextSize(20);
		}
	}

    @Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A code of 100 or more other than 101 is passed on and closes this screen, and 101 closes
		// it without setting a result. A code below 100, such as RESULT_OK (-1) or RESULT_CANCELED
		// (0), leaves it open.
		if(resultCode>=100&&resultCode!=101){
			setResult(resultCode);
			finish();
		}else if(resultCode==101){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
	}

	private void showDialog(String content){
		Bundle bundle = new Bundle();
		bundle.putString("title", "");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		bundle.putString("rightTag", "modify");
		bundle.putString("content", content); 
		// The dialog is kept in a field so the two click handlers below can dismiss it.
		dialogContent = SelvotecDialog.newInstance(bundle);
		dialogContent.show(getSupportFragmentManager(),getString(R.string.app_name));
	}

	//点击对话框左按钮
	public void onDialogLeftClick(View view) {
		dialogContent.dismiss();
		UtilLog.i(TAG, "onDialogLeftClick");
	}

	//点击对话框右按钮
	public void onDialogRightClick(View view) {
		dialogContent.dismiss();
		UtilLog.i(TAG, "onDialogRightClick");
		// The right button discards: the screen closes without saving the typed text.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(add_mark.getText().toString().length()>0){
				showDialog("取消本次录入的内容？");
			}else{
				finish();
			}
			// Returning true consumes the back key, so the default back handling never closes the
			// screen behind the dialog.
			flag=true;
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
