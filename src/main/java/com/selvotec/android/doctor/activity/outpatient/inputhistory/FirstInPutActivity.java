/*
 * Starting screen for adding a course entry. It reads the patient and course ids from the
 * "PATIENTE_HISTORY" preferences, loads that PatientCourse, and offers photo, voice and text
 * input, each started for a result with the "content" extra. Leaving through the back view or the
 * back key deletes the loaded course through PatientCaseSvc before finishing. A child result of
 * 100 or more, other than 101, is passed up and closes this screen as well.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.PhotoAlbumActivity;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class FirstInPutActivity extends ProfileActivity {

	TextView title;
	TextView back;
	TextView forword;
	String content;
	
	int patientId;
	int courseID ;
	
	PatientCourse patientCourse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		setContentView(R.layout.first_input_layout);
		initTitle();
		initData();
		
	}
	
	private void initTitle() {
		title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("添加病程");
	}
	
	
	private void initData() {
		// Missing keys default to 0; a courseID of 0 shows a tip and leaves patientCourse null.
		SharedPreferences sp = getSharedPreferences("PATIENTE_HISTORY", Context.MODE_PRIVATE);	
		patientId = sp.getInt("PATIENT_ID", 0);
		courseID = sp.getInt("courseID", 0);
		TextUtil.fixStarColor((TextView) findViewById(R.id.textView2));
		content = getIntent().getStringExtra("content");
		UtilLog.i(TAG, "courseID:"+courseID);
		if (courseID == 0) {
			showTip("courseID = 0");
		} else {
			patientCourse = PatientCourse.find(courseID);
		}
		if (content != null) {
			TextView tv = (TextView) findViewById(R.id.first_text);
			tv.setText(content);
		}
	}

	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			onBackAction();
			break;
		case R.id.take_photo_btn:
			intent = new Intent(this, PhotoAlbumActivity.class);
			intent.putExtra("content", content);
			// Photo input uses request code 1212, while voice and text input use 1;
			// onActivityResult does not check the request code.
			startActivityForResult(intent, 1212);
			break;
		case R.id.record_voice_btn:
			intent = new Intent(this, VoiceRecordActivity_trash.class);
			intent.putExtra("content", content);
			intent.putExtra("courseID", courseID);
			startActivityForResult(intent, 1);
			break;
		case R.id.input_content_btn:
			intent = new Intent(this, InputDataActivity.class);
			intent.putExtra("content", content);
			intent.putExtra("courseID", courseID);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	
	private void onBackAction(){
		PatientCaseSvc patientCaseSvc = new PatientCaseSvc(this);
		patientCaseSvc.deletePatientCourse(patientCourse);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key takes the same delete-and-finish path, and then the default key
			// handling runs.
			onBackAction();
		}		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For example, a result of 100 or 102 is forwarded with setResult and ends this screen,
		// while 101 or any code below 100 leaves it open.
		if (resultCode >= 100 && resultCode != 101) {
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
