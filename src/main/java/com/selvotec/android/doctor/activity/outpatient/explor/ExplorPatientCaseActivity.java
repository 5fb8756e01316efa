/*
 * Hosts two tabs for one patient, one for browsing the case record and one for entering case data,
 * and reports the outcome to the activity that started it. onCreate reads the intent extras and
 * shared preferences, then chooses the starting tab from the state extra and a stored flag.
 * Results from child screens either switch tabs or finish this activity with a result, depending
 * on Show_state. Back and delete return result code 100 with the group id and a delete flag after
 * clearing the PATIENTE_HISTORY_HEAD preferences, unless checkIsMainOutPatient finishes the
 * activity first.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.comm.activity.ProfileTabHostActivity;
import com.android.comm.utils.PreferenceUtils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.SelectTypeActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientGroup;

import java.util.ArrayList;
import java.util.List;

public class ExplorPatientCaseActivity extends ProfileTabHostActivity implements View.OnClickListener
{
	/**
	 * Request code 1 is used by addPatientCourse; onActivityResult branches only on the result
	 * code.
	 */
	static final int FROM_OutPatient_TO_SelectTypeActivity = 11;
	int patientID;
	SharedPreferences preferences;
	int groupID = 0;
	String state;
	boolean Show_state;
	boolean Need_result;
	int source_group;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mIsFinishing comes from the base activity; returning here skips reading extras and
		// building views.
		if (mIsFinishing)
		{
			return;
		}

		getdata();
		setChildContentView(R.layout.activity_netcase);
		findview();
		setview();
	}

	@Override
	protected void onEngineTabs(List<Tab> tabs)
	{
		tabs.add(new Tab(ShowPatientCaseActivity.class, getString(R.string.explor_patient_case), 0,
				R.layout.tab_bar_case_new));
		tabs.add(new Tab(SelectTypeActivity.class, getString(R.string.input_patient_case), 1,
				R.layout.tab_bar_case_unread));
	}

	@SuppressLint("NewApi")
	private void getdata()
	{

		state = getIntent().getStringExtra("state");
		// Both flags default to true when the caller leaves them out.
		Show_state = getIntent().getBooleanExtra("Show_state", true);
		Need_result = getIntent().getBooleanExtra("Need_result", true);
		UtilLog.i(TAG, "state:" + state);
		patientID = getIntent().getIntExtra("patientId", 0);
		UtilLog.i(TAG, "recive_patientId:" + patientID);
		preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
		// A patientId of 0 means none was passed, so no id is stored and groupID stays 0.
		// Patient.find is assumed to return a patient for any non-zero id; without a group, groupID stays 0.
		if (patientID != 0)
		{
			SharedPreferences.Editor E = preferences.edit();
			E.putInt("PATIENT_ID", patientID);
			E.putInt("PATIENT_ID", patientID);
			E.commit();

			// groupID goes into the GroupID extra of the result returned on back or delete;
			// setGroupID can replace it later.
			PatientGroup patientGroup = Patient.find(patientID).getPatientGroup();
			if (patientGroup != null)
				groupID = patientGroup.getId();
		}
		if (preferences != null)
			source_group = preferences.getInt("source_groupID", 0);
	}

	private void setview()
	{
		// When the stored flag equals 0x1234, state is cleared so tab 0 is chosen and the flag is
		// left for checkIsMainOutPatient to remove on exit.
		if (PreferenceUtils.getPrefInt(this, "sp_newstate_key", 0) == 0x1234)
		{
			state = null;
		}
		if (state != null)
		{
			// A non-null state opens tab 1 and removes the flag key.
			PreferenceUtils.removeAnyKey(this, "sp_newstate_key");
			setSelectTab(1);
		} else
		{
			setSelectTab(0);
		}
	}

	public int getIntentPatientID()
	{
		return patientID;
	}

	@Override
	protected void onFindViews()
	{
		super.onFindViews();
		findViewById(R.id.btn_title_left).setBackgroundResource(R.drawable.icon_arrow_left_white);
		findViewById(R.id.btn_title_left).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_title_left).setOnClickListener(this);
		findViewById(R.id.btn_title_right).setVisibility(View.GONE);
	}

	public void addPatientCourse(Intent in)
	{
		// The result comes back through onActivityResult, which acts on result codes 100, 200 and
		// 103.
		startActivityForResult(in, 1);
	}

	public void setExplorState(int id)
	{
		// Resets the entry screen through SelectTypeActivity's static instance before switching,
		// so leaving for tab 0 or 1 starts from a reset form.
		setNormalState();
		setSelectTab(id);
	}

	public void setApendCourseState()
	{
		setSelectTab(1);
	}

	@Override
	protected String onTitle()
	{
		return "浏览病历";
	}

	@Override
	public void setTitle(String title)
	{
		super.setTitle(title);
	}

	@Override
	public void onClick(View v)
	{
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/explor/ExplorPatientCaseActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		UtilLog.e(TAG, "---------onClick----------");
		switch (v.getId())
		{
			case R.id.btn_title_left:
				onBackAction();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackClick(View v)
	{
		onBackAction();
	}

	public void onRightClick(View v)
	{
		// Shows the delete overlay; its own click handlers in findview hide it again.
		findViewById(R.id.rl_deletepatient).setVisibility(View.VISIBLE);
	}

	public void setNormalState()
	{
		if (SelectTypeActivity.selectActivity != null)
			SelectTypeActivity.selectActivity.resetContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		UtilLog.i(TAG, "resultCode:" + resultCode);
		// Code 100 goes to the browse tab when Show_state is true; otherwise the activity finishes
		// with RESULT_OK, the patient id and, when the patient has a group, its id.
		if (resultCode == 100)
		{

			if (Show_state)
				setExplorState(0);
			else
			{
				Intent in = new Intent();
				in.putExtra("PatientID", getIntentPatientID());
				PatientGroup temppatient = Patient.find(getIntentPatientID()).getPatientGroup();
				if (temppatient != null)
					in.putExtra("PatientGroup", temppatient.getId());

				setResult(RESULT_OK, in);
				finish();
			}
		} else if (resultCode == 200 || resultCode == 103)
		{
			if (Show_state)
				setExplorState(1);
			else
			{

				Intent in = new Intent();
				in.putExtra("PatientID", getIntentPatientID());
				if (data != null)
				{
					in.putExtra("courseRemark", data.getStringExtra("courseRemark"));
					// The course sort text is turned into an id by PatientCourse.getFenLeiId
					// before it is returned.
					in.putExtra("courseSort", PatientCourse.getFenLeiId(data.getStringExtra("courseSort")));
				}
				// The caller sees this path as cancelled even though extras are attached.
				setResult(RESULT_CANCELED, in);
				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setGroupID(int groupID)
	{
		this.groupID = groupID;
	}

	private void onBackAction()
	{
		UtilLog.i(TAG, "onBackAction");
		// A true result means checkIsMainOutPatient has already called finish, so no result is set
		// here.
		if (!checkIsMainOutPatient())
		{
			Intent in = new Intent();
			in.putExtra("GroupID", groupID);
			in.putExtra("DEL", false);
			// Preferences are cleared before finish, so the next launch starts with no stored
			// patient id or source group.
			setResult(100, in);
			clearData();
			finish();
		}
	}

	public void onDelateAction()
	{
		UtilLog.i(TAG, "onDelateAction");
		if (!checkIsMainOutPatient())
		{
			Intent in = new Intent();
			in.putExtra("GroupID", groupID);
			in.putExtra("DEL", true);
			// Same path as onBackAction except that DEL is true, which tells the caller the
			// patient was deleted.
			setResult(100, in);
			clearData();
			finish();
		}
	}

	public boolean checkIsMainOutPatient()
	{
		// Removing the key makes the check true at most once per stored flag; a second call
		// returns false.
		if (PreferenceUtils.getPrefInt(this, "sp_newstate_key", 0) == 0x1234)
		{
			UtilLog.i(TAG, "checkIsMainOutPatient   返回    MainOutPatientActivity");
			UtilLog.e(TAG, "========================before ===" + PreferenceUtils.getPrefInt(this, "sp_newstate_key", 0));
			PreferenceUtils.removeAnyKey(this, "sp_newstate_key");
			UtilLog.e(TAG, "========================after ===" + PreferenceUtils.getPrefInt(this, "sp_newstate_key", 0));
			finish();
			return true;
		}
		return false;
	}

	private void clearData()
	{
		SharedPreferences preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = preferences.edit();
		// Clears every key in the file, including PATIENT_ID and source_groupID.
		e.clear();
		e.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true consumes the key, so the default back handling never finishes the
			// activity; onBackAction decides instead.
			onBackAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		// Runs on every destroy as well as on the back and delete paths, so the stored patient
		// data never outlives this activity.
		clearData();
		UtilLog.e(TAG, "-------------> onDestroy() clearData() ");
		super.onDestroy();
	}

	@Override
	public void onTabChanged(String tabId)
	{
		// Only reports the tab id to MobileDispatcher.monitorListener.
		List<Object> list = new ArrayList<>();
		list.add(tabId);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/doctor/activity/outpatient/explor/ExplorPatientCaseActivity", "onTabChanged",
				"onTabChanged(Ljava/lang/String;)V");
	}

	private void findview()
	{
		findViewById(R.id.rl_deletepatient).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clicked)
			{
				List<Object> list = new ArrayList<>();
				list.add(clicked);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/outpatient/explor/ExplorPatientCaseActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// A tap on the overlay outside the delete button only hides it.
				findViewById(R.id.rl_deletepatient).setVisibility(View.GONE);
			}
		});

		findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clicked)
			{
				List<Object> list = new ArrayList<>();
				list.add(clicked);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/outpatient/explor/ExplorPatientCaseActivity$2", "onClick",
						"onClick(Landroid/view/View;)V");
				findViewById(R.id.rl_deletepatient).setVisibility(View.GONE);
				// The overlay is hidden first; the patient is then deleted and the activity
				// finishes with DEL set to true.
				deletePatient();
			}
		});

	}

	private void deletePatient()
	{
		// Looks the patient up again by the id from the intent, so a patientId of 0 passes
		// whatever Patient.find returns for 0.
		new PatientCaseSvc(this).deletePatient(Patient.find(getIntentPatientID()));
		onDelateAction();
	}
}
