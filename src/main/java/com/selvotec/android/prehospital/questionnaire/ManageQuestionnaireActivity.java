/*
 * Hosts the questionnaire management list fragment and configures it from launch extras: patient
 * and group ids, an export flag, a follow-up type and position, a team source and an optional case
 * id. Callers enter through the static starters, which differ in the extras they set and the
 * request code they use. The screen decides whether to show the add-new entry and the export
 * action, and sends add requests to the template selector. Returned results either refresh the
 * fragment or pass RESULT_OK back and finish.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ManageQuestionnaireActivity extends AbsPreBaseActivity {

	private boolean isFromTeam;
	private String mTeamSourceId;

	private RelativeLayout mrlAddNew;
	private TextView mTvActionBarRight;

	public static final String EXTRA_PATIENT_ID = "patientid";
	public static final String EXTRA_GROUD_ID = "groupIds";
	public static final String IS_SHOW_EXPORT = "isShowExport";
	/**
	 * 模版与病例关联ID,和类型TYPE
	 */
	public static final String EXTRA_CASE_ID = "caseId";
	public static final String EXTRA_CASE_TYPE = "caseType";

	/**
	 * 管理调查表
	 */
	public static final int MANAGE_QUESTIONNAIRE_ACTIVITY = 104;
	private ManageQuestionnaireFragment mFragment;

	public static final String ACTION_BAR_TITLE = "我的调查表";
	private boolean mIsShowExport;
	private String type;
	private int position;
	public static final int REQUEST_CODE_SEND = 101;
	public static final int MANAGE_QUESTIONNAIRE_ADD = 105; // 选择模板

	public String mPatientId;
	public String mGroupId;

	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_manage_questionnaire;
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		mPatientId = intent.getStringExtra(EXTRA_PATIENT_ID);
		mGroupId = intent.getStringExtra(EXTRA_GROUD_ID);
		mIsShowExport = intent.getBooleanExtra(IS_SHOW_EXPORT, false);
		position = intent.getIntExtra("position", 0);
		type = intent.getStringExtra("type");
		isFromTeam = intent.getBooleanExtra("fromTeam", false);
		mTeamSourceId = intent.getStringExtra("teamSourceId");
		// mTvActionBarRight is assigned only in getActionBarRightValue, so that must have run
		// before init, or this dereference fails.
		if (mIsShowExport) {
			mTvActionBarRight.setVisibility(View.VISIBLE);
		} else {
			mTvActionBarRight.setVisibility(View.GONE);
		}

		// The fragment is declared in the layout and found by id. onActionBarRight and
		// onActivityResult use it without a null check, so the layout must contain it.
		mFragment = (ManageQuestionnaireFragment) getSupportFragmentManager()
				.findFragmentById(
						R.id.pre_manage_patients_fragment);

		mrlAddNew = (RelativeLayout) findViewById(R.id.pre_ll_add);
		// Must come after the extras are read, because addNewQuestionnaire decides visibility from
		// the type field set above.
		addNewQuestionnaire();
	}

	@Override
	protected void onActionBarRight(View v) {
		UmengUtil.umengClick(this, "Surveymanager_Exportdata");
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			return;
		} else {
			// The fragment's mIsExport flag gates the export. When it is false the user only sees
			// a toast and no screen opens.
			if (!mFragment.mIsExport) {
				ToastUtil.longShow("暂无已填写的调查表");
				return;
			}
			ExportScaleStyleActivity.startActivity(this);
		}
	}

	@Override
	protected Object getActionBarRightValue() {
		// Builds the right-hand action bar view and keeps a reference so init can toggle it by
		// IS_SHOW_EXPORT. Padding is applied on the left, top and bottom only.
		mTvActionBarRight = new TextView(this);
		mTvActionBarRight
				.setTextColor(getResources().getColor(R.color.blue_48aeff));
		mTvActionBarRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		mTvActionBarRight.setText("导出数据");
		mTvActionBarRight.setGravity(Gravity.CENTER_VERTICAL);
		int paddingLF = getResources().getDimensionPixelOffset(
				R.dimen.padding_10);
		int paddingTB = getResources().getDimensionPixelOffset(R.dimen.two);
		mTvActionBarRight.setPadding(paddingLF, paddingTB, 0, paddingTB);
		return mTvActionBarRight;
	}

	/**
	 * 添加新调查表
	 */
	private void addNewQuestionnaire() {
		Intent intent = getIntent();
		String cid = intent.getStringExtra(EXTRA_CASE_ID);
		// Visibility rule: a non-empty type hides the entry; otherwise a null or empty case id
		// shows it and wires the click, and any other case id hides it. Example:
		// startManageQuestionnaireForResultByCase with caseId "c1" leads to the entry being
		// hidden.
		if (!TextUtils.isEmpty(type)) {
			// 从随访计划进入时隐藏
			mrlAddNew.setVisibility(View.GONE);
		} else {
			if (cid == null || cid.equals("")) {
				mrlAddNew.setVisibility(View.VISIBLE);
				mrlAddNew.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						// Reports the click to the monitoring dispatcher, with this listener's
						// identifiers, before the analytics call and the navigation.
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/prehospital/questionnaire/ManageQuestionnaireActivity$1", "onClick",
								"onClick(Landroid/view/View;)V");
						UmengUtil.umengClick(ManageQuestionnaireActivity.this,
								"SurveyManagement_Add");
						Intent in = new Intent(
								ManageQuestionnaireActivity.this,
								SelectorTypeQuestionnaireActivity.class);
						in.putExtra(EXTRA_GROUD_ID, mGroupId);
						// The selector receives the patient id under "patientIds", not under
						// EXTRA_PATIENT_ID.
						in.putExtra("patientIds", mPatientId);
						in.putExtra("fromTeam", isFromTeam);
						in.putExtra("teamSourceId", mTeamSourceId);
						startActivityForResult(in, MANAGE_QUESTIONNAIRE_ADD);
					}
				});
			} else {
				mrlAddNew.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 根据病人id和组id判断是否是从指定病人开始选择模板
	 */
	public boolean getIsSelectPatient() {
		// True if either id is non-empty. For example, patient "" and group "g1" gives true, while
		// both null gives false.
		if (!TextUtils.isEmpty(mPatientId) || !TextUtils.isEmpty(mGroupId)) {
			return true;
		}
		return false;
	}

	@Override
	protected String getActionBarTitle() {
		return ACTION_BAR_TITLE;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	public static void startActivity(Activity activity, String scaleId,
			String patientid) {
		Intent intent = new Intent(activity, ManageQuestionnaireActivity.class);
		// Only the patient id is set, so IS_SHOW_EXPORT falls back to false and the export action
		// stays hidden.
		intent.putExtra(EXTRA_PATIENT_ID, patientid);
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity, String scaleId,
			String patientid, boolean isShowExport) {
		Intent intent = new Intent(activity, ManageQuestionnaireActivity.class);
		intent.putExtra(EXTRA_PATIENT_ID, patientid);
		intent.putExtra(IS_SHOW_EXPORT, isShowExport);
		activity.startActivity(intent);
	}

	/**
	 * 从随访计划进入的activity方法
	 */

	public static void startActivityForResult(Activity activity,
			String scaleId, String groupId, String patientId,
			boolean isFromPlan) {
		Intent intent = new Intent(activity, ManageQuestionnaireActivity.class);
		intent.putExtra(EXTRA_GROUD_ID, groupId);
		intent.putExtra(EXTRA_PATIENT_ID, patientId);
		intent.putExtra("fromPlan", isFromPlan);
		activity.startActivityForResult(intent, MANAGE_QUESTIONNAIRE_ACTIVITY);
	}

	public static void startActivityForResultByTeam(Activity activity,
			boolean fromTeam, String groupId, String patientId,
			boolean isFromPlan, String teamSourceId, String flowSourceType) {
		Intent intent = new Intent(activity, ManageQuestionnaireActivity.class);
		intent.putExtra(EXTRA_GROUD_ID, groupId);
		intent.putExtra(EXTRA_PATIENT_ID, patientId);
		intent.putExtra("fromPlan", isFromPlan);
		intent.putExtra("fromTeam", fromTeam);
		intent.putExtra("teamSourceId", teamSourceId);
		intent.putExtra("flowSourceType", flowSourceType);
		activity.startActivityForResult(intent, 11);
	}

	/**
	 * 新增从专病关联跳到这一页面的方法
	 */
	public static void startManageQuestionnaireForResultByCase(
			Activity activity, String groupId, String patientId,
			String caseId, String caseType) {
		Intent intent = new Intent(activity, ManageQuestionnaireActivity.class);
		intent.putExtra(EXTRA_GROUD_ID, groupId);
		intent.putExtra(EXTRA_PATIENT_ID, patientId);
		intent.putExtra(EXTRA_CASE_ID, caseId);
		intent.putExtra(EXTRA_CASE_TYPE, caseType);
		activity.startActivityForResult(intent, MANAGE_QUESTIONNAIRE_ACTIVITY);
	}

	/**
	 * 从随访计划跳转进来
	 */
	public static void startManageQuestionnaireFromFollowUpPlan(
			Activity activity, int requestCode, String type, int position) {
		Intent intent = new Intent(activity, ManageQuestionnaireActivity.class);
		// Only type and position are set. A non-empty type makes addNewQuestionnaire hide the
		// add-new entry.
		intent.putExtra("type", type);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Picks the immediate-send or the scheduled-send success message by isSendNow.
	 */
	private void ToastText(boolean isSendNow) {
		if (isSendNow) {
			ToastUtil.longShow(getString(R.string.send_scale_succ_tip));
		} else {
			ToastUtil.longShow(getString(R.string.send_timing_scale_succ_tip));

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 256:
			// On success, passes RESULT_OK on to this screen's caller as well as refreshing the
			// list.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				mFragment.onRefresh();
			}
			break;
		case REQUEST_CODE_SEND:// 批量发送调查表
			// Refreshes only when the returned intent carries isSend true; a missing intent is
			// ignored.
			if (resultCode == RESULT_OK && data != null) {
				boolean isSend = data.getBooleanExtra("isSend", false);
				if (isSend) {
					mFragment.onRefresh();
				}
			}
			break;
		case MANAGE_QUESTIONNAIRE_ADD:// 选择模板界面返回对应操作
			if (resultCode == RESULT_OK && data != null) {
				boolean isSend = data.getBooleanExtra("isSend", false);
				boolean isAdd = data.getBooleanExtra("isAdd", false);
				// Trace: mPatientId "p1" with isSend true returns RESULT_OK and finishes. Both ids
				// empty with isSend true refreshes. isAdd true always refreshes, and both flags
				// false do nothing.
				boolean isHasPatients = !TextUtils.isEmpty(mPatientId)
						|| !TextUtils.isEmpty(mGroupId);
				if (isHasPatients && isSend) {
					setResult(RESULT_OK);
					finish();
				} else {
					if (isAdd || (!isHasPatients && isSend))
						mFragment.onRefresh();
				}
			}
			break;
		case 4081:
			if (resultCode == RESULT_OK) {
				// Unlike request code 101, a missing result intent here still triggers a refresh.
				if (data == null) {
					mFragment.onRefresh();
					return;
				}
				boolean isSend = data.getBooleanExtra("isSend", false);
				if (isSend) {
					mFragment.onRefresh();
				}
			}
			break;
		case 124: // 删除调查表返回
			// Returns RESULT_OK and closes the screen without refreshing the fragment.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
}
