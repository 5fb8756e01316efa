/*
 * Shows the basic details of the patient passed in the "patient" intent extra and lets the doctor
 * toggle a focus mark on that patient. onFindViews binds the text views, setData fills them from
 * the Patient, and initTag wires the focus toggle. Each toggle calls PatientCaseSvc to mark or
 * unmark the patient, then redraws the toggle from the patient's current flag.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 患者基本信息
 */
public class PatientsBasicInformationActivity extends ProfileActivity implements View.OnClickListener {

	private TextView tv_creat_time_content, tv_update_time_content;
	private TextView tv_name_content, tv_sex_content, tv_patient_source_content, tv_birth_content, tv_location_content, tv_phone_content, tv_addres_content,
			tv_MRID_content, tv_PID_content;
	private RelativeLayout rl_attention_content_in;

	Bitmap bitmap;
	private boolean bool = false;
	private ArrayList<String> fianl_list;

	private TextView outpatient_title;

	private Patient patient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setData writes into the views bound in onFindViews, so those views must already be found
		// when it runs.
		if (!mIsFinishing) {
			init();
			setData();
		}
	}

	private void init() {
		setChildContentView(R.layout.activity_patient_basic_info);
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
		outpatient_title = (TextView) findViewById(R.id.outpatient_title);
		tv_creat_time_content = (TextView) findViewById(R.id.tv_creat_time_content);
		tv_update_time_content = (TextView) findViewById(R.id.tv_update_time_content);
		tv_name_content = (TextView) findViewById(R.id.tv_name_content);
		tv_sex_content = (TextView) findViewById(R.id.tv_sex_content);
		tv_patient_source_content = (TextView) findViewById(R.id.tv_patient_source_content);
		tv_birth_content = (TextView) findViewById(R.id.tv_birth_content);
		tv_location_content = (TextView) findViewById(R.id.tv_location_content);
		tv_phone_content = (TextView) findViewById(R.id.tv_phone_content);
		tv_addres_content = (TextView) findViewById(R.id.tv_addres_content);
		tv_MRID_content = (TextView) findViewById(R.id.tv_MRID_content);
		tv_PID_content = (TextView) findViewById(R.id.tv_PID_content);
		rl_attention_content_in = (RelativeLayout) findViewById(R.id.rl_attention_content_in);
	}

	private void setData() {
		outpatient_title.setText(getString(R.string.patient_base_info));
		// The extra must be present. Every following line dereferences patient without a null
		// check.
		patient = (Patient) getIntent().getSerializableExtra("patient");
		tv_creat_time_content.setText(patient.getCtime());
		tv_update_time_content.setText(patient.getUtime());
		tv_name_content.setText(patient.getName());

		initTag(); // 初始化关注标签的显示和点击响应事件

		tv_sex_content.setText(TextUtil.getSex(patient.getSex()));
		tv_patient_source_content.setText(patient.getSourceDesc());
		// When a description exists it is added in brackets. For example, age "45" with
		// description "d" shows "45 (d)".
		if (StringUtils.isEmpty(patient.getAgeDescription())) {
			tv_birth_content.setText(patient.getAge());
		} else {
			tv_birth_content.setText(patient.getAge() + " (" + patient.getAgeDescription() + ")");
		}
		// An empty or null city becomes "", so the location shows the province alone.
		String c = StringUtils.isEmpty(patient.getCity()) ? "" :

				patient.getCity();
		tv_location_content.setText(patient.getProvince() + c);
		tv_phone_content.setText(patient.getPhone());
		tv_addres_content.setText(patient.getAddress());
		tv_MRID_content.setText(patient.getMedicalCard());
		tv_PID_content.setText(patient.getMedicalRecordId());

	}

	/**
	 * 初始化标签 并设置点击响应事件，重新加载界面
	 */
	public void initTag() {
		// Sets the initial toggle appearance before the listener is attached.
		patientIsAttention(rl_attention_content_in);

		rl_attention_content_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/patientsmanage/PatientsBasicInformationActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// 0 means not marked, so a tap marks the patient; any other value unmarks the
				// patient. The tip text reports which action was taken.
				int i = patient.getIsAttention();
				if (i == 0) {
					PatientCaseSvc caseSvc = new PatientCaseSvc(getApplicationContext());
					caseSvc.markAttention(patient);
					showTip("您已重点关注此患者");

				} else {
					PatientCaseSvc caseSvc = new PatientCaseSvc(getApplicationContext());
					caseSvc.markNotAttention(patient);
					showTip("您已取消关注此患者");

				}
				// The redraw reads patient.getIsAttention() again, so the display follows whatever
				// flag the mark call left on the patient.
				patientIsAttention(v);

			}
		});

	}

	/**
	 * 点击返回事件
	 */

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/patientsmanage/PatientsBasicInformationActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		// Only the back view is handled; any other id is ignored.
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 变更当前患者星标状态
	 */
	private void patientIsAttention(View v) {
		TextView tv_choose_general = (TextView) v.findViewById(R.id.tv_choose_general);
		TextView tv_choose_focus = (TextView) v.findViewById(R.id.tv_choose_focus);
		// Exactly one of the two labels is visible: the general label when the flag is 0, the
		// focus label otherwise.
		if (patient.getIsAttention() == 0) {
			tv_choose_general.setVisibility(View.VISIBLE);
			tv_choose_focus.setVisibility(View.GONE);
		} else {
			tv_choose_general.setVisibility(View.GONE);
			tv_choose_focus.setVisibility(View.VISIBLE);
		}
	}

}
