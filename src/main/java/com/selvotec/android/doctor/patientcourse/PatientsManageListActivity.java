/*
 * Shows a patient-management home screen with a search box, several counts queried from Patient
 * and PatientGroup, and shortcuts to the group list and case creation. init binds the views
 * through Butter Knife first, because every later step dereferences the injected fields. It then
 * picks the empty or populated panel and installs the search box listeners. onResume reloads the
 * counts each time the screen comes back. A submitted keyword opens SearchListActivity, and clicks
 * on the injected views all go to onClick, which dispatches on view id.
 */
package com.selvotec.android.doctor.patientcourse;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientGroupListActivity;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class PatientsManageListActivity extends AbsDoctorActivity {
	@InjectView(R.id.et_search_home)
	public EditText mEt_search;
	@InjectView(R.id.iv_search_home_clear)
	public ImageView mIv_search_home_clear;
	@InjectView(R.id.tv_mycase_lib_num)
	public TextView mTv_mycase_lib_num;
	@InjectView(R.id.tv_all_group_num)
	public TextView mTv_all_group_num;
	@InjectView(R.id.tv_check_in_num)
	public TextView mTv_check_in_num;
	@InjectView(R.id.tv_important_attention_num)
	public TextView mTv_important_attantion_num;

	// 没有患者
	@InjectView(R.id.ll_no_patient)
	public LinearLayout mLl_no_patients;

	// 存在患者
	@InjectView(R.id.ll_have_patient)
	public LinearLayout mLl_have_patient;

	@Override
	protected int getLayoutID() {
		return R.layout.a_activity_patients_manage;
	}

	@Override
	protected void init() {
		// Injection must come before the visibility checks below, which dereference the bound
		// layouts.
		ButterKnife.inject(this);

		// 控制患者(的分组)的显示
		if (Patient.queryAllCount() == 0
				&& Patient.queryAttentionCount() == 0)
		{
			// This branch is reached only when both the total and the attention counts are zero.
			// If either is nonzero, for example 0 and 2, the populated panel is shown instead. The
			// choice is made once here and is not refreshed in onResume.
			mLl_have_patient.setVisibility(View.GONE);
			mLl_no_patients.setVisibility(View.VISIBLE);
		} else
		{
			mLl_have_patient.setVisibility(View.VISIBLE);
			mLl_no_patients.setVisibility(View.GONE);
		}

		// 搜索键盘 回车或者是搜索键
		mEt_search
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event)
					{
						// Hides the soft keyboard for any editor action, before actionId is even
						// checked.
						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						boolean result = false;

						// IME_NULL covers an Enter key press, which arrives without a search
						// action id.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_NULL)
						{
							String searchContent = mEt_search.getText().toString()
									.trim();

							// checkContent toasts and returns false for blank input, so no search
							// screen opens. The action is still consumed.
							if (checkContent(searchContent))
							{
								Intent intent = new Intent(
										PatientsManageListActivity.this,
										SearchListActivity.class);
								// SearchListActivity reads searchContent for its first search. No
								// groupId extra is put here, so its group lookup gets null.
								intent.putExtra("searchContent", searchContent);
								intent.putExtra("queryType",
										PatientGroup.QUERY_TYPE_ALL);
								startActivity(intent);
							}
							// Search and Enter actions are consumed. Any other action returns
							// false and keeps the default handling.
							result = true;
						}
						return result;
					}
				});

		// 搜索框监听
		mEt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count)
			{
				// The clear icon follows whether the box holds any characters, whitespace
				// included.
				if (s.length() > 0)
				{
					mIv_search_home_clear.setVisibility(View.VISIBLE);
				} else
				{
					mIv_search_home_clear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than only in init lets the counts reflect changes made on screens
		// opened from this one.
		setData();
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "患者管理&患教";
	}

	public void setData() {
		int all_group_count = PatientGroup.queryAllCount();
		int all_patient_count = Patient.queryAllCount();
		int my_importent_count = Patient.queryAttentionCount();
		int mycase_lib_num = Patient.queryMenZhenCount();

		if (mTv_all_group_num != null || mTv_check_in_num != null
				|| mTv_important_attantion_num != null
				|| mTv_mycase_lib_num != null) {

			// For example, 3 groups and 12 patients render as "(3组,12人)".
			mTv_all_group_num.setText("(" + all_group_count + "组,"
					+ all_patient_count + "人)");
			mTv_important_attantion_num.setText("(" + my_importent_count
					+ "人)");
			mTv_mycase_lib_num.setText("(" + mycase_lib_num + "人)");

		}

	}

	@OnClick({ R.id.rl_check_in, R.id.rl_important_attention,
			R.id.rl_mycase_lib, R.id.rl_all_group, R.id.iv_search_home_clear,
			R.id.tv_create_case })
	public void onClick(View v) {
		// Reports every click to the event tracer before dispatching on the id.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.iv_search_home_clear:
				// Emptying the text fires the watcher, which hides this clear icon again.
				mEt_search.setText("");
				break;
			case R.id.rl_mycase_lib:
				break;
			case R.id.rl_check_in:
				break;
			case R.id.rl_important_attention:
				break;
			case R.id.rl_all_group:
				// 所有分组
				PatientGroupListActivity.startActivityForOpenPatientGroupList(this);
				break;
			case R.id.tv_create_case:
				Intent intent = new Intent(PatientsManageListActivity.this,
						CreateNewCaseActivity.class);
				intent.putExtra("Show_state", false);
				startActivity(intent);
				break;
			default:

				break;
		}
	}

	/**
	 * Returns true only when content has a non-whitespace character. isBlank also treats null as
	 * blank, so both "  " and null show the toast and return false. The toast sits centred and is
	 * shifted 100 pixels up.
	 */
	public boolean checkContent(String content) {
		boolean result = false;
		if (StringUtils.isBlank(content)
				|| StringUtils.isBlank(content.trim().toString())) {
			Toast toast = Toast.makeText(this, "请输入搜索关键词",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, -100);
			toast.show();
		} else {
			result = true;
		}
		return result;
	}
}
