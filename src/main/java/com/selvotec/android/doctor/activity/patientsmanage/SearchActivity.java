/*
 * Runs a patient keyword search within a single screen. Setup finds the views, binds an adapter
 * over a shared result list and installs the listeners. Submitting the search box clears the list,
 * validates the text, loads page 1 from the local Patient store, and switches between the list and
 * a no-results label. Each load shows a load-more label when the page query returns more than five
 * rows. Tapping a row opens either the outpatient case screen or the patient detail tabs,
 * depending on the search type.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.content.Intent;
import android.os.Message;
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

import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.IInitAble;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.adapter.patientsmanage.SearchListAdapter;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AbsDoctorActivity implements IInitAble
{
	/**
	 * Result rows shared by the adapter and the row click handler. It holds Patient objects, which
	 * the click handler casts back.
	 */
	private List<Object> mList = new ArrayList<Object>();
	private EditText search_edit_home;
	private ImageView ib_searchtext_delete;
	private EditText et_searchtext_search;
	private String searchContent;
	private SearchListAdapter adapter;
	private String groupResultId;
	private TextView search_cancel;
	private TextView no_patient_tv;
	private String searchType;
	private ListView listview;
	/**
	 * Passed to every search as the group filter. It starts empty and nothing in this class
	 * changes it.
	 */
	private String searchGroupId = "";
	private int pageNo = 1;



	@Override
	protected int getLayoutID()
	{
		return R.layout.activity_search_list;
	}

	@Override
	protected void init()
	{
		// Order matters here: initParams needs the list view found by initView, and the listeners
		// call into the adapter that initParams creates.
		handleIntent();
		initView();
		initParams();
		initListener();
		initHandler();
	}

	@Override
	protected void onActionBarRight(View view)
	{
	}

	@Override
	protected String getActionBarTitle()
	{
		return null;
	}

	@Override
	protected Object getActionBarRightValue()
	{
		return null;
	}

	@Override
	protected boolean isOpenActionBar()
	{
		return false;
	}

	@Override
	public void handleIntent()
	{
	}

	@Override
	public void initView()
	{
		search_edit_home = (EditText) findViewById(R.id.search_edit_home);
		search_cancel = (TextView) findViewById(R.id.search_cancel);
		no_patient_tv = (TextView) findViewById(R.id.no_patient_tv);
		ib_searchtext_delete = (ImageView) findViewById(R.id.search_clear_btn);
		et_searchtext_search = (EditText) findViewById(R.id.search_edit_home);
		listview = (ListView) findViewById(R.id.listView);

	}

	@Override
	public void initParams()
	{
		adapter = new SearchListAdapter(SearchActivity.this, mList, null);
		listview.setAdapter(adapter);
	}

	@Override
	public void initListener()
	{
		search_edit_home.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Hides the soft keyboard and empties the list before validating, so even a
				// rejected submission leaves the list blank.
				getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				if (mList.size() > 0)
					mList.clear();
				adapter.notifyDataSetChanged();
				String Content = search_edit_home.getText().toString().trim();
				if (checkSearchContent(Content))
				{
					// The trimmed text becomes the saved query, and paging restarts at 1 so a new
					// search never continues an older search's pages.
					searchContent = search_edit_home.getText().toString().trim();
					pageNo = 1;
					setData(pageNo);
					adapter.notifyDataSetChanged();
					// Visibility is decided after setData, which may already have dropped the
					// extra sixth row.
					if (mList.size() == 0)
					{
						listview.setVisibility(View.GONE);
						no_patient_tv.setVisibility(View.VISIBLE);
					}
					else
					{
						listview.setVisibility(View.VISIBLE);
						no_patient_tv.setVisibility(View.GONE);
					}
				}
				return true;
			}
		});
		// 清空搜索框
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

	@Override
	public void initHandler()
	{

	}


	/**
	 * Rejects empty or whitespace-only text with a short centred toast and returns false; any
	 * other text returns true.
	 */
	public boolean checkSearchContent(String content)
	{
		boolean result = false;
		if (content.equals("") || content.trim().toString().equals(""))
		{
			Toast toast = Toast.makeText(SearchActivity.this, "请输入搜索关键词", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, -100);
			toast.show();
			result = false;
		}
		else
			result = true;
		return result;
	}

	/**
	 * Writes the saved query back into the box, appends one page of matches and registers a fresh
	 * row click handler. For example, if a page query returns six rows, all six are appended, the
	 * load-more label is shown and the last row is removed, leaving five. With five or fewer rows
	 * the label is hidden.
	 */
	public void setData(int pageNo)
	{
		search_edit_home.setText(searchContent);
		mList.addAll(Patient.findAllBySearch(searchContent, searchType, searchGroupId, pageNo));
		if (Patient.findAllBySearch(searchContent, searchType, searchGroupId, pageNo).size() > 5)
		{
			((TextView) findViewById(R.id.loadMore)).setVisibility(View.VISIBLE);
			mList.remove(mList.size() - 1);
		}
		else
			((TextView) findViewById(R.id.loadMore)).setVisibility(View.GONE);
		adapter.notifyDataSetChanged();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Ignores positions beyond the current results.
				if (position < mList.size())
				{
					String patientId = ((Patient) mList.get(position)).getServerId();
					Intent intent;
					// Calling equals on the constant keeps a null searchType from throwing; a null
					// type takes the detail-tabs branch.
					if (PatientGroup.QUERY_TYPE_MENZHEN.equals(searchType))
					{
						intent = new Intent(SearchActivity.this, ExplorPatientCaseActivity.class);
						// The outpatient screen receives the local ID. The detail tabs receive the
						// server ID, plus the group's server ID found through it.
						intent.putExtra("patientId", ((Patient) mList.get(position)).getId());
					} else
					{
						intent = new Intent(SearchActivity.this, PatientsDetailTabActivity.class);
						intent.putExtra("patientId", patientId);
						String groupId = Patient.findByServerId(patientId).getPatientGroup().getServerId();
						intent.putExtra("groupId", groupId);
					}
					startActivity(intent);
				}
			}
		});

	}


	private void getSearchData()
	{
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

	private static class SearchHandler extends BaseHandler<SearchActivity>
	{
		public SearchHandler(SearchActivity reference)
		{
			super(reference);
		}

		@Override
		protected void handleMessage(SearchActivity reference, Message msg)
		{
			switch (msg.what)
			{

			}
		}
	}
}
