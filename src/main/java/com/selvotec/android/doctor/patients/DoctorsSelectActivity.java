/*
 * Hosts the doctor search screen used to share a patient case record. startDoctorSelectActivity
 * packs the patient fields into the intent; init injects views, and handleIntent reads the fields
 * back, hands them to the embedded DoctorsListFragment and hides that fragment until a search
 * runs. queryDoctor shows the list and passes the trimmed keyword to the fragment, which calls
 * showListView(false) when page one comes back empty. Back and the action bar's left button both
 * go through showExitShare, which asks for confirmation only while doctors are listed.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.DialogFragmentExitShare;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加到目标医生列表
 *
 */
public class DoctorsSelectActivity extends AbsDoctorActivity {

	/**
	 * Fragment declared in the layout and looked up in handleIntent; null before that.
	 */
	private DoctorsListFragment mFragment;
	@InjectView(R.id.ll_doctor_empty)
	LinearLayout mDoctorEmpty;
	@InjectView(R.id.et_header_search_edit)
	EditText mSearchEdit;
	@InjectView(R.id.iv_header_search_clear)
	ImageView mSearchClear;

	private String patientId;
	private String patientCaseId;
	private String patientName;
	private String patientSex;
	private String patientAge;
	private String patientNum;
	private String patientDia;
	private String patientPro;
	private String patientCity;
	public String patientCard = "";
	public String patientPhone = "";
	public boolean isShare = false;


    /**
     * Shows the fragment and hides the empty view, or the reverse; each call commits its own
     * transaction.
     */
    public void showListView(boolean isShow) {
        if(isShow) {
			getSupportFragmentManager().beginTransaction().show(mFragment).commit();
			mDoctorEmpty.setVisibility(View.GONE);
		} else {
			getSupportFragmentManager().beginTransaction().hide(mFragment).commit();
			mDoctorEmpty.setVisibility(View.VISIBLE);
		}
    }

    public void queryDoctor() {
		// Whitespace-only input trims to empty and only shows a toast; otherwise the list is shown
		// before setKeyWord restarts the search at page one.
		String keyWord = mSearchEdit.getEditableText().toString().trim();
		if (keyWord.length() == 0) {
			ToastUtil.longShow("输入框不能为空！");
		} else {
			showListView(true);
			mFragment.setKeyWord(keyWord);
		}
	}

	private void showExitShare() {
		KeyboardUtils.hideSoftInput(this);
		// Leaves at once when the empty view is showing or no rows are loaded; otherwise a dialog
		// asks first, and only its right button hides the keyboard and finishes.
		if (mDoctorEmpty.getVisibility() == View.VISIBLE || mFragment.getCurrentLoadCount() == 0) {
			KeyboardUtils.hideSoftInput(this);
			finish();
		} else {
			final DialogFragmentExitShare dialogFragmentExitShare = new DialogFragmentExitShare();
			dialogFragmentExitShare.setDOnClick(new IDialog() {
				@Override
				public void onClickButton(View v) {
					switch (v.getId()) {
						case R.id.dialog_edit_left:
							dialogFragmentExitShare.dismiss();
							break;
						case R.id.dialog_edit_right:
							KeyboardUtils.hideSoftInput(DoctorsSelectActivity.this);
							finish();
							dialogFragmentExitShare.dismiss();
							break;
					}
				}
				@Override
				public boolean onKeyBack() {
					return false;
				}
			});
			dialogFragmentExitShare.showD();
		}
	}


	@Override
	protected void onActionBarLeft(View left) {
		showExitShare();
	}

	@Override
	public void onBackPressed() {
		showExitShare();
	}

	/** 跳入此选择医生页面 */
	public static void startDoctorSelectActivity(Activity context, String patientId, String patientCaseId, String patientName, String patientSex,
			String patientAge, String patientNum, String patientDia, String patientPro, String patientCity, String patientCard, String patientPhone, boolean isShare) {
		// Extra keys must match those read in handleIntent; isShare travels under the key
		// patientIsShare.
		Intent intent = new Intent(context, DoctorsSelectActivity.class);
		intent.putExtra("patientId", patientId);
		intent.putExtra("patientCaseId", patientCaseId);
		intent.putExtra("patientName", patientName);
		intent.putExtra("patientSex", patientSex);
		intent.putExtra("patientAge", patientAge);
		intent.putExtra("patientNum", patientNum);
		intent.putExtra("patientDia", patientDia);
		intent.putExtra("patientPro", patientPro);
		intent.putExtra("patientCity", patientCity);
		intent.putExtra("patientCard", patientCard);
		intent.putExtra("patientPhone", patientPhone);
		intent.putExtra("patientIsShare", isShare);
		context.startActivity(intent);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "共享病历";
	}

	@Override
	protected int getLayoutID() {
		return R.layout.a_activity_select_doctor_list;
	}
	@Override
	protected void init() {
		// Views must be injected before handleIntent attaches listeners to them.
		ButterKnife.inject(this);
		handleIntent();
	}

	// 初始化搜索框
	private void handleIntent() {
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the box holds text.
				if (mSearchClear != null) {
					if (s != null && s.length() > 0) {
						mSearchClear.setVisibility(View.VISIBLE);
					} else {
						mSearchClear.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		/** 点击搜索框右边的清空按钮 */
		mSearchClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patients/DoctorsSelectActivity$3",
						"onClick", "onClick(Landroid/view/View;)V");
				// Setting empty text also fires onTextChanged, which hides the button too.
				mSearchEdit.setText("");
				mSearchClear.setVisibility(View.GONE);
			}
		});
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				UtilLog.v("---->点击软键盘上的搜索键或回车键");
				// The search key or IME_NULL, which comes with the Enter key, runs the query;
				// returning false leaves the event to default handling as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH  || actionId == EditorInfo.IME_NULL) {
					queryDoctor();
					KeyboardUtils.hideSoftInput(DoctorsSelectActivity.this);
				}
				return false;
			}
		});
		patientId = getIntent().getStringExtra("patientId");
		patientCaseId = getIntent().getStringExtra("patientCaseId");
		patientName = getIntent().getStringExtra("patientName");
		patientSex = getIntent().getStringExtra("patientSex");
		patientAge = getIntent().getStringExtra("patientAge");
		patientNum = getIntent().getStringExtra("patientNum");
		patientDia = getIntent().getStringExtra("patientDia");
		patientPro = getIntent().getStringExtra("patientPro");
		patientCity = getIntent().getStringExtra("patientCity");
		patientCard = getIntent().getStringExtra("patientCard");
		patientPhone = getIntent().getStringExtra("patientPhone");
		isShare = getIntent().getBooleanExtra("patientIsShare", false);
		// The fragment comes from this activity's layout, so the patient data is pushed into it
		// before any search can start.
		mFragment = (DoctorsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_doctors_list);
		mFragment.setPatientInformation(patientId, patientCaseId, patientName, patientSex, patientAge, patientNum, patientDia, patientPro,
                patientCity, patientCard, patientPhone);
		// The fragment stays hidden until queryDoctor calls showListView(true).
		getSupportFragmentManager().beginTransaction().hide(mFragment).commit();
	}
}
