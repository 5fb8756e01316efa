/*
 * Shows the results of a patient search started from another screen, using the query text, query
 * type and optional group ID from the starting intent. Each onResume clears the results, finds the
 * views and rewires the search box again, reads the parameters, binds a new adapter and loads a
 * page, so the list is refreshed whenever the screen returns to the front. A page holds five rows,
 * and a page query that returns more than five signals that more exist; onLoadMore then appends
 * the next page. A search typed into this screen's box restarts from page 1 with the new text.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileLogicListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.adapter.patientsmanage.SearchListAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends ProfileLogicListActivity
{

	private List<Object> mList = new ArrayList<Object>();
	private ListView listview;
	private EditText search_edit_home;
	private ImageView ib_searchtext_delete;
	private EditText et_searchtext_search;
	private String searchContent;
	private SearchListAdapter adapter;
	private String groupResultId;
	private TextView search_cancel;
	private TextView no_patient_tv;
	private String searchType;
	private String searchGroupId="";
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Only the layout is set here. Views and data are set up in onResume, which runs after
		// onCreate and again on every return to this screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// setData appends to the list, so it is cleared first to keep a reload from duplicating
		// rows.
		if (mList.size() > 0)
			mList.clear();
		init();
		// Only the first resume takes the query from the intent. After a search typed in this
		// screen, searchContent keeps the newer text and later resumes reload it.
		if (searchContent == null)
			searchContent = getIntent().getExtras().getString("searchContent");
		// Type and group are overwritten only when the intent carries them; otherwise
		// searchGroupId keeps its empty default.
		if (getIntent().getExtras().getString("queryType")!=null)
			searchType = getIntent().getExtras().getString("queryType");
		if (getIntent().getExtras().getString("searchGroupId")!=null)
			searchGroupId = getIntent().getExtras().getString("searchGroupId");
		// This extra query only hides the list and shows the no-results label when the page is
		// empty. Nothing on this path shows the list again when results exist.
		if(Patient.findAllBySearch(searchContent, searchType,searchGroupId, pageNo).size() == 0){
			((ListView) findViewById(R.id.listView)).setVisibility(View.GONE);
			no_patient_tv.setVisibility(View.VISIBLE);
		}
		// A new adapter is bound to the same list on each resume, and setData then fills that
		// list.
		adapter = new SearchListAdapter(this, mList, null);
		setListAdapter(adapter);
		setData(pageNo);

	}


	public void init()
	{

		search_edit_home = (EditText) findViewById(R.id.search_edit_home);
		search_cancel = (TextView) findViewById(R.id.search_cancel);
		no_patient_tv = (TextView) findViewById(R.id.no_patient_tv);
		// The listview field used inside this handler is assigned by setData, which onResume has
		// already run before any submission can happen.
		search_edit_home.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				if (mList.size() > 0)
					mList.clear();
				adapter.notifyDataSetChanged();
				String Content=search_edit_home.getText().toString().trim();
				if(checkSearchContent(Content)){
				searchContent = search_edit_home.getText().toString().trim();
				pageNo=1;
				setData(pageNo);
				adapter.notifyDataSetChanged();
				if (mList.size() == 0)
				{
					listview.setVisibility(View.GONE);
					no_patient_tv.setVisibility(View.VISIBLE);
				} else
				{
					listview.setVisibility(View.VISIBLE);
					no_patient_tv.setVisibility(View.GONE);
				}
				}
				return true;
			}
		});
		// 清空搜索框
		ib_searchtext_delete = (ImageView) findViewById(R.id.search_clear_btn);
		et_searchtext_search = (EditText) findViewById(R.id.search_edit_home);
		ib_searchtext_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
            NBSEventTrace.onClickEvent(view);
				et_searchtext_search.setText("");
			}
		});
		et_searchtext_search.addTextChangedListener(new MyTextWatcher());
	}

	public void onLoadMore(View v)
	{
		// Derives the next page from the number of rows held. With 10 rows, 10 / 5 = 2, so page 3
		// is loaded. This requires every earlier page to have left exactly five rows.
		int curentPageId = mList.size() / 5;
		setData(curentPageId + 1);
	}

	/**
	 * Appends one page of matches. When the page query returns more than five rows, it shows the
	 * load-more label and removes the extra last row so five remain; otherwise it hides the label.
	 * The list view and its click handler are looked up and set again on every call.
	 */
	public void setData(int pageNo)
	{

		search_edit_home.setText(searchContent);
		mList.addAll(Patient.findAllBySearch(searchContent, searchType,searchGroupId, pageNo));
		if (Patient.findAllBySearch(searchContent, searchType,searchGroupId, pageNo).size() > 5)
		{
			((TextView) findViewById(R.id.loadMore)).setVisibility(View.VISIBLE);
			mList.remove(mList.size() - 1);
		}
		else
			((TextView) findViewById(R.id.loadMore)).setVisibility(View.GONE);

		adapter.notifyDataSetChanged();

		listview = (ListView) findViewById(R.id.listView);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (position < mList.size())
				{

					String patientId = ((Patient) mList.get(position)).getServerId();
					Intent intent ;
					// searchType must be non-null here, which holds when the starting intent
					// carried a queryType.
					if (searchType.equals(PatientGroup.QUERY_TYPE_MENZHEN))
					{
						intent = new Intent(SearchListActivity.this, ExplorPatientCaseActivity.class);
						// The outpatient screen takes the local ID, while the detail tabs take the
						// server ID and the group's server ID.
						intent.putExtra("patientId", ((Patient) mList.get(position)).getId());
					}
					else
					{
						intent = new Intent(SearchListActivity.this, PatientsDetailTabActivity.class);
						intent.putExtra("patientId", patientId);
						String groupId=Patient.findByServerId(patientId).getPatientGroup().getServerId();
						intent.putExtra("groupId", groupId);

					}
					startActivity(intent);
				}
			}
		});

	}


	/**
	 * Closes the screen without setting a result.
	 */
	public void onCancelClick(View v)
	{
		finish();
	}

	public boolean checkSearchContent(String content)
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return whose PatientID differs from the -1 default opens that
		// patient's detail tabs. The group's server ID is found through the patient's local ID.
		if (data != null && resultCode == RESULT_OK)
		{
			if (data.getIntExtra("PatientID", -1) != -1)
			{
				int patientId = data.getIntExtra("PatientID", -1);
				PatientGroup patientGroup = Patient.find(patientId).getPatientGroup();
				groupResultId = patientGroup.getServerId();
				Intent intent = new Intent(SearchListActivity.this, PatientsDetailTabActivity.class);
				intent.putExtra("patientId", String.valueOf(patientId));
				intent.putExtra("groupId", groupResultId);
				startActivity(intent);
			}
		}
	}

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
			// Shows the clear button only while the box is non-empty.
			if (s.length() > 0)
			{
				ib_searchtext_delete.setVisibility(View.VISIBLE);
			} else
			{
				ib_searchtext_delete.setVisibility(View.GONE);
			}
		}
	} //MyTextWatcher类 end

}
