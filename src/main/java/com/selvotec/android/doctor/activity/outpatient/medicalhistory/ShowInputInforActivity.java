/*
 * Shows a read-only summary of the patient whose id is stored in the "PATIENTE_HISTORY_HEAD"
 * preferences, and opens an editing screen from a click. onCreate builds the layout and fills the
 * views once; onClick either closes the screen or starts the editor with request code 1. If the
 * editor comes back with result code 100 or 200, that code is passed on to this screen's caller
 * and this screen closes.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 录入基本信息
 *
 */
public class ShowInputInforActivity extends ProfileActivity implements View.OnClickListener{

	/**
	 * Request code for the edit screen started in onClick; it is an int that happens to share the
	 * edit activity's class name.
	 */
	final int InputCaseInforActivity = 1;
	TextView title;
	int patientId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are built only when the inherited mIsFinishing flag is false.
		if(!mIsFinishing){
			init();
		}
	}
	private void init(){
		setContentView(R.layout.show_input_infor);
		initTitle();
		getData();
	}


	/**
	 * 头部
	 */
	private void initTitle(){
		title = (TextView) findViewById(R.id.outpatient_title);

		title.setText("创建患者基本信息");
	}
	/**
	 * get data
	 */
	private void getData(){
		// Falls back to id 0 when no patient id has been stored.
		patientId = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE).getInt("PATIENT_ID", 0);
		Patient patient = Patient.find(patientId);
		String name = patient.getName();
		String sex = TextUtil.getSex(patient.getSex());
		String age = patient.getAge();
		String city = patient.getCity();
		String provence = patient.getProvince();
		String MRID = patient.getMedicalCard();
		String pid = patient.getMedicalRecordId();
		String address = patient.getAddress();
		String phone = patient.getPhone();
		((TextView)findViewById(R.id.name_View1)).setText(name);
		// Summary line: sex, then ",age" if age is non-empty, then the region; for example sex
		// "M", age "30", province "A", city "B" gives "M,30,A B".
		StringBuffer buffer = new StringBuffer(sex);
		if(age.length()>0)
			buffer.append(","+age);
		if(!provence.equals(city)){
			buffer.append(","+provence+" "+city);
		}else{
			// When province equals city it is appended once, and only if it is non-empty.
			if(provence.length()>0){
				buffer.append(","+provence);
			}
		}
		((TextView)findViewById(R.id.patient_infor_View)).setText(buffer.toString());
		// A fresh buffer holds the detail block, with one "label:value" pair per line separated by
		// CRLF.
		buffer = new StringBuffer();
		buffer.append("联系方式:");
		buffer.append(phone+"\r\n");
		buffer.append("地区:");
		// The region is shown as "province city", or as just the city when the two are equal.
		if(!provence.equals(city)){
			buffer.append(provence+" "+city+"\r\n");
		}else{
			buffer.append(city+"\r\n");
		}
		buffer.append("地址:");
		buffer.append(address+"\r\n");
		buffer.append("就诊卡号:");
		buffer.append(MRID+"\r\n");
		buffer.append("病案号:");
		buffer.append(pid);
		((TextView)findViewById(R.id.infor_content_View3)).setText(buffer.toString());

	}
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/medicalhistory/ShowInputInforActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		// Only the back button and the edit button are handled; other ids fall through.
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			finish();
			break;
		case R.id.fix_View:
			Intent in = new Intent(this,InputCaseInforActivity.class);
			// Opens the editor in "modify" mode for the same patient id that was read in getData.
			in.putExtra("state", "modify");
			in.putExtra("INPUT_ID", patientId);
			startActivityForResult(in, InputCaseInforActivity);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code leaves this screen open.
		if(resultCode==100||resultCode==200){
			setResult(resultCode);
			finish();
		}
	}

}
