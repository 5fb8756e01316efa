/*
 * Shows the doctor's patient-management home screen. When there are no patients and no
 * attention-marked patients it uses an empty-state layout; otherwise it uses the full layout with
 * group and patient counts and a search box. Submitting a search opens SearchListActivity with the
 * trimmed text and the all-patients query type, and tapping either summary row opens the group
 * list or the attention list. Counts are reloaded in onResume, unless a RESULT_OK return has just
 * rebuilt the view, which the isUpdateData flag tracks. A result that carries a patient ID is
 * forwarded to this activity's caller and also opens that patient's detail tabs.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PatientsManageListActivity extends ProfileActivity
{

	/**
	 * Cleared after a RESULT_OK return, which has already rebuilt the view, so onResume does not
	 * reload the counts again. That onResume sets it back to true.
	 */
	private boolean isUpdateData = true;
	private TextView all_group_num_tv;
	private TextView my_patient_tv;
	private TextView my_importent_tv;
	private ImageView ib_searchtext_delete;
	private EditText et_searchtext_search;
	private EditText search_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 // The empty-state layout is chosen only when both counts are zero. That branch skips
		 // init, so every view field stays null and later code must check for that.
		 if (Patient.queryAllCount() == 0 && Patient.queryAttentionCount() == 0)
			{
			 setChildContentView(R.layout.activity_no_patients_manage);
			}
		 else
		 {
			setChildContentView(R.layout.activity_patients_manage);
			init();
			setData();
		 }
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	

	@Override
	protected String onInitTitle()
	{
		return "患者管理";
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// search_edit is null on the empty layout because init never ran. Clearing and unfocusing
		// the box means a return from the search screen starts with an empty field.
		if(search_edit!=null)
		{
			search_edit.setText("");
			search_edit.clearFocus();
		}
		// A RESULT_OK return in onActivityResult has already called setData before this resume, so
		// this skips one reload and resets the flag for the next resume.
		if (isUpdateData)
			setData();
		else
			isUpdateData = true;
		
		
	}


	/**
	 * Uses the same layout rule as onCreate but calls neither init nor setData, so the new
	 * layout's widgets are neither wired nor filled here.
	 */
	public void changeView()
	{
		if (Patient.queryAllCount() == 0 && Patient.queryAttentionCount() == 0)
		{
			 setChildContentView(R.layout.activity_no_patients_manage);
		}
		else 
		{
			setChildContentView(R.layout.activity_patients_manage);
		}
	}
	  
	
	public void init()
	{
		 all_group_num_tv = (TextView) findViewById(R.id.all_group_num_tv);
		 my_patient_tv= (TextView) findViewById(R.id.my_patient_tv);
		 my_importent_tv = (TextView) findViewById(R.id.my_importent_tv);
		 search_edit = (EditText) findViewById(R.id.search_edit_home);
		 // Fires on the keyboard's search action or on IME_NULL, which is what an Enter key press
		 // reports. Returning true consumes the event even when the text is rejected.
		 search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		 {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
				{

					String searchContent=search_edit.getText().toString().trim();
				   if(checkContent(searchContent))
				   {
					   Intent intent = new Intent(PatientsManageListActivity.this,SearchListActivity.class);
					   intent.putExtra("searchContent", searchContent);
					   intent.putExtra("queryType", PatientGroup.QUERY_TYPE_ALL);
					   UtilLog.i(TAG, "____-startActivity-____");
					   startActivity(intent);
				   }
				   return true;
				}
				return false;
			}
		});
		 
		// Both search-box fields are looked up from the same view id, so the clear button and the
		// text watcher act on the very box that submits searches.
		ib_searchtext_delete = (ImageView) findViewById(R.id.search_clear_btn);
		et_searchtext_search = (EditText) findViewById(R.id.search_edit_home);
		// 清空搜索框
		ib_searchtext_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
            NBSEventTrace.onClickEvent(view);
				et_searchtext_search.setText("");
			}
		});
		et_searchtext_search.addTextChangedListener(new MyTextWatcher());
		 
	}
	
	/**
	 * Reads all three counts from the local store on every call and writes them as bracketed
	 * labels. With 3 groups and 12 patients the first label reads (3组,12人); with 0 groups it shows
	 * only (12人).
	 */
	public void setData()
	{
		int all_group_count = PatientGroup.queryAllCount();
		int all_patient_count=Patient.queryAllCount();
		int my_importent_count=Patient.queryAttentionCount();
		
		// Both labels exist only in the full layout. On the empty layout the fields are null and
		// nothing is written.
		if(all_group_num_tv!=null||my_importent_tv!=null)
		{
			if(all_group_count==0)
			{
				if ((TextView) findViewById(R.id.all_group_num_tv) != null)
					((TextView) findViewById(R.id.all_group_num_tv)).setText("(" + all_patient_count + "人" + ")");
			}					
			else
			{
				if ((TextView) findViewById(R.id.all_group_num_tv) != null)
					((TextView) findViewById(R.id.all_group_num_tv)).setText("(" + all_group_count + "组," + all_patient_count + "人" + ")");
			}
			if ((TextView) findViewById(R.id.my_importent_tv) != null)
				((TextView) findViewById(R.id.my_importent_tv)).setText("(" + my_importent_count + "人" + ")");
		}
		
	}
	
	/**
	 * Dispatches on the clicked view's id, and any other id does nothing. The attention row also
	 * passes the attention count as it stands at the moment of the tap.
	 */
	public void onClick(View view)
	{
       NBSEventTrace.onClickEvent(view);
		Intent intent;
		switch (view.getId())
		{
		case R.id.layout_all_team:
			intent = new Intent(PatientsManageListActivity.this, PatientsListActivity.class);
			intent.putExtra("title", "所有分组");
			intent.putExtra("type", "all");
			startActivity(intent);
			break;
		case R.id.layout_my_importent:
			intent = new Intent(PatientsManageListActivity.this, SearchAllListActivity.class);
			intent.putExtra("title", "重点关注病历");
			intent.putExtra("type", "importent");
			intent.putExtra("importentCount",Patient.queryAttentionCount());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Setting this result means the activity's own caller receives the same data once this
		// activity finishes.
		if (data != null)
			this.setResult(resultCode, data);

		if (resultCode == RESULT_OK)
		{
			isUpdateData = false;
			
			// Re-evaluates the layout choice because the counts can differ from those seen in
			// onCreate. When the full layout applies, it is wired and filled again.
			if (Patient.queryAllCount() == 0 && Patient.queryAttentionCount() == 0)
				{
				 setChildContentView(R.layout.activity_no_patients_manage);
				}
			 else
				 {
					 setChildContentView(R.layout.activity_patients_manage);
					 init();
					 setData();
				 }
			// -1 is the default meaning no patient. Any other ID opens that patient's detail
			// screen with the patient's local ID and the group's server ID.
			if (data != null && data.getIntExtra("PatientID", -1) != -1)
			{
				int patientId = data.getIntExtra("PatientID", -1);
				// Looks up the patient by local ID to reach its group. The detail screen receives
				// the group's server ID as groupId and the local patient ID as a string.
				PatientGroup patientGroup = Patient.find(patientId).getPatientGroup();
				String groupResultId = patientGroup.getServerId();
				Intent intent = new Intent(PatientsManageListActivity.this, PatientsDetailTabActivity.class);
				intent.putExtra("patientId", String.valueOf(patientId));
				intent.putExtra("groupId", groupResultId);
				startActivity(intent);
			}
		}
	}

	/**
	 * Started without a request code, so the new-case screen's result never reaches
	 * onActivityResult here.
	 */
	public void onGoToCreateCase(View v)
	{
		Intent intent = new Intent(PatientsManageListActivity.this, CreateNewCaseActivity.class);
		intent.putExtra("Show_state",false);
		startActivity(intent);

	}
	/**
	 * Returns false when the text is empty or only whitespace, and shows a short toast centred on
	 * screen with a -100 y offset. Otherwise it returns true.
	 */
	public boolean checkContent(String content)
	{
		boolean result=false;
		if (content.equals("")||content.trim().toString().equals(""))
		{
			  Toast toast = Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT);
			  toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, -100);
			  toast.show();
			  result=false;
		}
		else 
			result = true;
		return result;
	}
	

	
	
	/**
	 * Shows the clear button only while the box holds at least one character and hides it when the
	 * text becomes empty.
	 */
	private class MyTextWatcher implements TextWatcher
	{
		 @Override
		 public void afterTextChanged(Editable s)
		 {
		 }

		 @Override
		 public void beforeTextChanged(CharSequence s, int start, int count,
		   int after)
		 {
		 }

		 @Override
		 public void onTextChanged(CharSequence s, int start, int before,
		   int count)
		 {
		  if(s.length() > 0)
		  {
			  ib_searchtext_delete.setVisibility(View.VISIBLE);
		  }else
		  {
			  ib_searchtext_delete.setVisibility(View.GONE);
		  }
		 }
	}
	
	
	

}
