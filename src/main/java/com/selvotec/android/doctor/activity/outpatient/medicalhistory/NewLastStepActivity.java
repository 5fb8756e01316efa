/*
 * Final step of creating a patient case, with a draft that survives leaving the screen. init
 * builds the source spinner, restores the group label from "source_groupID" and reads patient IDs
 * from "PATIENTE_HISTORY_HEAD". getInputData must follow init, since it fills those views from the
 * draft in "PATIENTE_TEMP_DATA", which the parameterless saveInputData writes on either back exit.
 * Sending first checks for a group, then picks a path by connection. The saving overload marks the
 * case finished, caches it locally, stores the new PATIENT_ID and opens
 * FinishCreateNewCaseActivity.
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.cache.SaveLocalCache;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewLastStepActivity extends ProfileActivity implements AdapterView.OnItemSelectedListener {

	final static int GROUP = 1;
	ImageView important;
	ImageView normal;
	TextView select_group_view;
	String[] source_content = {"门诊","好大夫"} ;
	String[] source_KEY = {"门诊","好大夫"} ;

	Spinner source ;
	//病种标记
	EditText disease_mark ;
	SelvotecDialog dialogContent ;

	final static int UNCHOICE_STATE = 0 ; //未选择
	final static int IMPORTANT_STATE = 1 ; //重要
	final static int NORMAL_STATE = 2 ; //普通
	/**
	 * Defaults to normal, matching the default getInputData uses when no draft state is stored.
	 */
	int state = NORMAL_STATE;
	int[] imp_bg = {R.drawable.shape_orange_framebtn_pre,R.drawable.shape_orange_framebtn} ;
	int[] nor_bg  = {R.drawable.shape_blue_framebtn_pre,R.drawable.shape_blue_framebtn} ;
	/**
	 * Index 0 is the chosen icon and index 1 the unchosen one; changeViewBG sets exactly one
	 * chosen icon for the important and normal states and none for the unchosen state.
	 */
	int[] drawable ={R.drawable.icon_sex_chosen,R.drawable.icon_sex_unchosen};
	int patientId ;  //病历ID
	int relateId; //关联病历ID
	private Map<String, Object> mMap = new HashMap<String, Object>();
	/**
	 * Filled from the chosen group in saveInputData and handed to SaveLocalCache.
	 */
	private String groupServerId = "";
	private boolean isAddPatient = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init() ;
		// Must run after init, because it writes into the views and reads the source_content that
		// init sets up.
		getInputData() ;
	}
	private void init() {
		this.setChildContentView(R.layout.new_creat_new_case_last_step);
		initTitle();
		HashMap<String, String> content = (HashMap<String, String>) Patient.getSourceDefineMap() ;
		UtilLog.i(TAG,"content.size :" + content.size()) ;
		source_content = new String[content.size()] ;
		source_KEY =  new String[content.size()] ;
		int num = 0 ;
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

		important = (ImageView) findViewById(R.id.important_mark);
		normal = (ImageView) findViewById(R.id.normal_mark);
		select_group_view = (TextView) findViewById(R.id.select_group_view);
		SharedPreferences preferences = getSharedPreferences(
				"PATIENTE_HISTORY_HEAD", MODE_PRIVATE);
		String groupText = "请选择分组";
		// A stored group is shown by name only if it is found; otherwise the placeholder label
		// stays while groupID keeps the stored value.
		groupID = preferences.getInt("source_groupID", 0);
		if(groupID != 0) {
			PatientGroup group = PatientGroup.find(groupID) ;
			if(group != null) {
				groupText = group.getName();
			}
		}
		select_group_view.setText(groupText);

		disease_mark =(EditText) findViewById(R.id.disease_mark) ;

		source = (Spinner) findViewById(R.id.select_patient_source) ;
		ArrayAdapter<String> _Adapter=new ArrayAdapter<String>
				(this,android.R.layout.simple_spinner_item,source_content);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) ;
		source.setAdapter(_Adapter);
		//获取事件
		source.setOnItemSelectedListener(this);

		Patient.getSourceDefineMap() ;

		patientId = preferences.getInt("PATIENT_ID", 0);
		relateId = preferences.getInt("RELATE_ID", 0);
		UtilLog.i(TAG, "relateId:" + relateId);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("创建患者基本信息");
	}

	private void changeViewBG() {
		switch (state) {
			case  UNCHOICE_STATE:
			{
				normal.setBackgroundResource(drawable[1]);
				important.setBackgroundResource(drawable[1]);
				break ;
			}
			case IMPORTANT_STATE:
				normal.setBackgroundResource(drawable[1]);
				important.setBackgroundResource(drawable[0]);
				break;
			case NORMAL_STATE:
				normal.setBackgroundResource(drawable[0]);
				important.setBackgroundResource(drawable[1]);
				break;
		}
	}

	int groupID;
	@SuppressLint("NewApi")
	private void saveData()
	{  //保存数据
		if(select_group_view.getText().toString().equals("请选择分组") && groupID == 0 )
		{
			groupID = 0 ;
		}
		PatientGroup group = null ;
		SharedPreferences preferences = getSharedPreferences(
				"PATIENTE_HISTORY_HEAD", MODE_PRIVATE);
		String diagnose =((EditText)findViewById(R.id.edt_diagnose)).getText().toString() ;
		if(groupID != 0 )
		{
			group = PatientGroup.find(groupID);
		}
		else
		{
			if (PatientGroup.getDefaultGroup() != null) {
				group = PatientGroup.getDefaultGroup();
			}
		}
		// With no chosen group and no default group, the method stops here with a toast, so the
		// dialog and saveInputData(boolean) are only reached once a group was found.
		if(group == null) {
			Toast.makeText(NewLastStepActivity.this, "请选择分组", Toast.LENGTH_SHORT).show();
			return;
		}
		// Wi-Fi saves at once with true; another connection asks through showDialog and leaves the
		// choice to the dialog handlers; no connection saves with false.
		if (isNetworkConnected()) {
			if (isWifiConnected()) {
				UtilLog.i(TAG, "wifi环境：saveInputData(false)");
				saveInputData(true);
			} else {
				UtilLog.i(TAG, "断网环境：saveInputData(false)");
				showDialog("当前不是WiFi环境下哦，您确定现在上传患者信息吗？");

			}
		} else {
			UtilLog.i(TAG, "断网环境：saveInputData(false)");
			saveInputData(false);
		}
	}
	private void saveInputData(boolean state)
	{
		// 信息保存提交
		SharedPreferences preferences = getSharedPreferences(
				"PATIENTE_HISTORY_HEAD", MODE_PRIVATE);
		PatientGroup group = null ;
		PatientCaseSvc pcs = new PatientCaseSvc(NewLastStepActivity.this);

		String diagnose =((EditText)findViewById(R.id.edt_diagnose)).getText().toString() ;
		if(groupID != 0 )
		{
			group = PatientGroup.find(groupID);
		}
		else
		{
			if (PatientGroup.getDefaultGroup() != null) {
				group = PatientGroup.getDefaultGroup();
			}
		}
		groupServerId = group.getServerId();
		// patientId is replaced by the ID that markFinishPatientCase returns. getSelectedItemId
		// equals the position for an ArrayAdapter, so selecting the second entry passes
		// source_KEY[1]. The mark flag is 0 for NORMAL_STATE (2) and 1 for IMPORTANT_STATE or
		// UNCHOICE_STATE. The last argument is the boolean parameter, which hides the state field,
		// hence this.state earlier in the call.
		patientId=pcs.markFinishPatientCase(Patient.find(patientId),
				0, group, "" + source_KEY[(int)(source.getSelectedItemId())],
				this.state > 1 ? 0 : 1,
				diagnose,
				disease_mark.getText().toString() ,relateId, state
		);
		isAddPatient = true;

		// The patient is looked up again by the returned ID to get its server ID for the local
		// cache.
		String patientServerId =Patient.find(patientId).getServerId();
		SaveLocalCache.saveLocalCacheData(groupServerId, patientId, patientServerId, group, isAddPatient);
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt("PATIENT_ID", patientId);
		mEditor.commit();

		Intent i = new Intent(this, FinishCreateNewCaseActivity.class);
		// Request code 1 equals GROUP; the GROUP branch in onActivityResult only acts on a
		// returned "select" extra.
		startActivityForResult(i, 1);
	}

	// 建议只做全局处理
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
			case R.id.outpatient_title_back: {
				// The draft is saved before leaving, so getInputData can restore it next time.
				saveInputData() ;
				finish();
			}
			break;

			case R.id.select_group_view: {
				Intent in = new Intent(this, SelectGroupActivity.class);
				// Passes the current group and the caller's name to the group picker.
				in.putExtra("group", groupID);
				in.putExtra("from", "NewLastStepActivity");

				startActivityForResult(in, GROUP);
			}
			break;
			case R.id.send_content: {
				saveData();
			}
			break;
			case R.id.important_mark_layout:
				state = IMPORTANT_STATE ;
				changeViewBG();
				break;
			case R.id.normal_mark_layout:
				state = NORMAL_STATE ;
				changeViewBG();
				break;
			default:
				break;
		}
	}
	/**
	 * Draft overload: it stores the spinner position rather than the source key, plus the mark
	 * state, group ID and both texts, in a preference file separate from the patient IDs.
	 */
	private void saveInputData()
	{
		// 信息暂存
		SharedPreferences preferences = getSharedPreferences("PATIENTE_TEMP_DATA",
				MODE_PRIVATE);

		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt("SOURCE", source.getSelectedItemPosition());
		mEditor.putInt("STATE", state);
		mEditor.putInt("GROUP", groupID);
		String diagnose =((EditText)findViewById(R.id.edt_diagnose)).getText().toString() ;
		String mark = disease_mark.getText().toString() ;

		mEditor.putString("DIAGNOSE", diagnose);
		mEditor.putString("MARK", mark);
		mEditor.commit();
	}

	private void getInputData()
	{
		SharedPreferences preferences = getSharedPreferences("PATIENTE_TEMP_DATA",
				MODE_PRIVATE);

		/**
		 * 来源：
		 */
		int select_id = preferences.getInt("SOURCE", 0) ;

		// Only positions from 1 to length-1 are applied; anything else, such as 5 with three
		// sources, falls back to the first entry.
		if(select_id < source_content.length && select_id > 0) {
			source.setSelection(select_id);
		}
		else {
			source.setSelection(0);
		}

		/*
     * 标记状态：
     */
		state = preferences.getInt("STATE", 2) ;
		changeViewBG() ;
		/**
		 * 组ID
		 */
		int id = preferences.getInt("GROUP", 0) ;

		// Only a positive ID is looked up. The new PatientGroup is replaced by the find result,
		// and an ID that is not found leaves the label and groupID as init set them.
		if(id != 0 && id > 0) {
			PatientGroup group = new PatientGroup() ;
			group=PatientGroup.find(id);
			if(group != null) {
				select_group_view.setText(group.getName());
				groupID = id ;
			}
		}
		/*
     * 诊断信息
     */
		String diagnose = preferences.getString("DIAGNOSE", "");
		// Empty draft texts are not written, so the fields keep whatever the layout gives them.
		if(diagnose.length() > 0) {
			((EditText) findViewById(R.id.edt_diagnose)).setText(diagnose);
		}
		String mark = preferences.getString("MARK", "");
		if(mark.length() > 0) {
			disease_mark.setText(mark);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code of 100 or more is passed on to the caller and closes this screen,
		// whichever child returned it.
		if (resultCode >= 100) {   //返回到主界面
			setResult(resultCode);
			finish();
		}
		if (requestCode == GROUP) {
			if (requestCode == GROUP) {
				if (data != null && data.getStringExtra("select") != null) {
					select_group_view.setText(data.getStringExtra("select"));
					groupID = data.getIntExtra("id", 0);
				}
			}
		}
	}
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
		UtilLog.i(TAG, "2G环境：saveInputData(false)");
		// The left (cancel) button still completes the save, passing false as the flag; the right
		// button passes true.
		saveInputData(false);
	}

	public void onDialogRightClick(View v) {
		UtilLog.i(TAG, "onDialogRightClick");
		dialogContent.dismiss();
		UtilLog.i(TAG, "2G环境：saveInputData(true)");
		saveInputData(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves the draft before the default handling of the back key, which leaves the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			saveInputData() ;
		}
		return super.onKeyDown(keyCode, event) ;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
							   long arg3) {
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
