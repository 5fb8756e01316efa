/*
 * Final step of creating a patient case. Setup fills a source spinner from
 * Patient.getSourceDefineMap and reads the current patient and related-case IDs from the
 * "PATIENTE_HISTORY_HEAD" preferences. The user toggles an important or normal mark, which
 * changeViewBG reflects, and picks a group through SelectGroupActivity, whose result sets the
 * group label and groupID. Sending writes PATIENT_ID back and opens FinishCreateNewCaseActivity. A
 * result code of 100 or 200 from a child is passed on to this screen's caller, and the dialog's
 * right-button handler deletes the patient and returns 100.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LastStepActivity extends ProfileActivity implements AdapterView.OnItemSelectedListener {

	final static int GROUP = 1;
	TextView important;
	TextView normal;
	TextView select_group_view;
	/**
	 * Placeholder values replaced in init; the two arrays stay parallel, so source_KEY[i] is the
	 * key whose display text is source_content[i].
	 */
	String[] source_content = {"门诊","好大夫"} ;
	String[] source_KEY = {"门诊","好大夫"} ;  
	
	Spinner source ;
	//病种标记
	TextView disease_mark ;
	SelvotecDialog dialogContent ;
	
	final static int UNCHOICE_STATE = 0 ; //未选择
	final static int IMPORTANT_STATE = 1 ; //重要
	final static int NORMAL_STATE = 2 ; //普通
	int state = UNCHOICE_STATE;
	/**
	 * Index 1 is the background of the chosen mark and index 0 that of the other, as applied in
	 * changeViewBG.
	 */
	int[] imp_bg = {R.drawable.shape_orange_framebtn_pre,R.drawable.shape_orange_framebtn} ;
	int[] nor_bg  = {R.drawable.shape_blue_framebtn_pre,R.drawable.shape_blue_framebtn} ;
	
	int patientId ;  //病历ID
	int relateId; //关联病历ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init() ;
	}
	private void init() {
		this.setChildContentView(R.layout.creat_new_case_last_step);
		initTitle();
		// The spinner order follows the map's iteration order; the cast requires the returned map
		// to be a HashMap.
		HashMap<String, String> content = (HashMap<String, String>) Patient.getSourceDefineMap() ;
		UtilLog.i(TAG,"content.size :" + content.size()) ;
		source_content = new String[content.size()] ;
		source_KEY =  new String[content.size()] ;
		int num = 0 ;
		// num advances once per entry and writes both arrays at the same index, so after the loop
		// it equals content.size(); for example, two entries fill indices 0 and 1.
		Iterator<Map.Entry<String, String>> iter = content.entrySet().iterator();
		while (iter.hasNext()) {
	    Map.Entry entry = (Map.Entry) iter.next();
	    source_KEY[num] =(String) entry.getKey() ;
	    source_content[num] =(String) entry.getValue() ;
	    UtilLog.i(TAG,"Value :"+(String) entry.getValue()) ;
	    UtilLog.i(TAG,"Key :"+(String) entry.getKey()) ;
	    num ++ ;
	   }
		UtilLog.i(TAG,"num :" + num) ;
		 
		important = (TextView) findViewById(R.id.important_mark);
		normal = (TextView) findViewById(R.id.normal_mark);
		select_group_view = (TextView) findViewById(R.id.select_group_view);
		select_group_view.setText("请选择分组");
		
		disease_mark =(TextView) findViewById(R.id.disease_mark) ;
		
		source = (Spinner) findViewById(R.id.select_patient_source) ;
		ArrayAdapter<String> _Adapter=new ArrayAdapter<String>
		       (this,android.R.layout.simple_spinner_item,source_content);
		  _Adapter.setDropDownViewResource(R.layout.simple_spinner) ;
		source.setAdapter(_Adapter);
		//获取事件 
		source.setOnItemSelectedListener(this); 
		
		Patient.getSourceDefineMap() ;
		
		SharedPreferences preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD", MODE_PRIVATE);
	    // Both IDs default to 0 when the key is missing from the preferences.
	    patientId = preferences.getInt("PATIENT_ID", 0);
		relateId = preferences.getInt("RELATE_ID", 0);
		UtilLog.i(TAG, "relateId:" + relateId);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("创建患者基本信息");
	}

	private void changeViewBG() {
		// Any state other than the three constants leaves both backgrounds as they were.
		switch (state) {
		case  UNCHOICE_STATE:
		{
			normal.setBackgroundResource(nor_bg[0]);
			important.setBackgroundResource(imp_bg[0]);
			break ;
		}
		case IMPORTANT_STATE:
			normal.setBackgroundResource(nor_bg[0]);
			important.setBackgroundResource(imp_bg[1]);
			break;
		case NORMAL_STATE:
			normal.setBackgroundResource(nor_bg[1]);
			important.setBackgroundResource(imp_bg[0]);
			break;
		}
	}

	/**
	 * 0 means no group has been chosen; onActivityResult sets it from the group picker.
	 */
	int groupID;
	@SuppressLint("NewApi")
	private void saveData() 
	{  //保存数据
		if(select_group_view.getText().toString().equals("请选择分组") && groupID == 0 )
		{
			groupID = 0 ;
		}
		
		// 信息保存提交
		SharedPreferences preferences = getSharedPreferences(
				"PATIENTE_HISTORY_HEAD", MODE_PRIVATE);
		PatientGroup group = null ;
		PatientCaseSvc pcs = new PatientCaseSvc(LastStepActivity.this);
		
		String diagnose =((EditText)findViewById(R.id.edt_diagnose)).getText().toString() ;
		// A nonzero groupID selects that group; otherwise the default group is taken.
		if(groupID != 0 )
		{
			group = PatientGroup.find(groupID);
		}
		else
		{
			group = PatientGroup.getDefaultGroup();
		}
			UtilLog.i(TAG, "patientId:"+patientId);
			
			SharedPreferences.Editor mEditor = preferences.edit();
			mEditor.putInt("PATIENT_ID", patientId);
			// commit writes synchronously, so the ID is stored before the next screen starts.
			mEditor.commit();
			
			Intent i = new Intent(this, FinishCreateNewCaseActivity.class);
			// Request code 1 equals GROUP, so this child's result also enters the GROUP branch of
			// onActivityResult, which acts only when the returned intent has a "select" extra.
			startActivityForResult(i, 1);
	}

	// 建议只做全局处理
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// Ids not listed reach default and are ignored.
		switch (view.getId()) {
		case R.id.outpatient_title_back: {
			finish();
		}
			break;
		case R.id.important_mark:
			state = IMPORTANT_STATE ;
			changeViewBG();
			break;

		case R.id.normal_mark:
			state = NORMAL_STATE ;
			changeViewBG();
			break;

		case R.id.select_group_view: {
			Intent in = new Intent(this, SelectGroupActivity.class);
			startActivityForResult(in, GROUP);
		}
			break;
		case R.id.send_content: {
			saveData();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This check is independent of the request code, so a 100 or 200 from either child closes
		// this screen with the same code.
		if (resultCode == 100 || resultCode == 200) {   //返回到主界面
			setResult(resultCode);
			finish();
		}
		if (requestCode == GROUP) {
			if (requestCode == GROUP) {
				// Label and groupID are updated together; without a "select" extra the previous
				// choice is kept.
				if (data != null && data.getStringExtra("select") != null) {
					select_group_view.setText(data.getStringExtra("select"));
					groupID = data.getIntExtra("id", 0);
				}
			}
		}
	}
	/**
	 * dialogContent is kept so both dialog click handlers can dismiss it; those handlers assume
	 * this ran first.
	 */
	private void showDialog(String str) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "");
		bundle.putString("left", "取消");
		bundle.putString("right", "确定");
		bundle.putString("rightTag", "modify");
		bundle.putString("content", str);
		dialogContent = SelvotecDialog.newInstance(bundle);
		dialogContent.show(getSupportFragmentManager(),
				getString(R.string.app_name));
	}

	public void onDialogLeftClick(View v) {
		UtilLog.i(TAG, "onDialogLeftClick");
		dialogContent.dismiss();
	}

	public void onDialogRightClick(View v) {
		dialogContent.dismiss();
		UtilLog.i(TAG, "onDialogRightClick");
		
		PatientCaseSvc pcs = new PatientCaseSvc(LastStepActivity.this);
		Patient pat = Patient.find(patientId) ;
		pcs.deletePatient(pat) ;
		
		// Returns 100, the same code this screen passes on for a return to the main screen.
		setResult(100);
		finish() ;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event) ;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// instanceof is false for a null view, so the restyle is skipped when no item view is
		// given.
		if(arg1 instanceof TextView)
		{
			((TextView) arg1).setTextColor(getResources().getColor(R.color.black));
			((TextView) arg1).setTextSize(18) ;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
}
