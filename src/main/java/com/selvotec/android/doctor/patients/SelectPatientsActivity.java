/*
 * Screen where a doctor picks patients from a group shown in PatientsListFragment, then notifies
 * them, shares an article with them, or hands out an "ASK" or "RECOVERY" table to them. The
 * integer "entry_type" extra chooses the button label, the action-bar title and which action
 * done() takes. Selection state lives on each Patient's isSelected flag inside the fragment's
 * list; this activity flips those flags, keeps the fragment's selected count in step and redraws
 * the prompt. For the two table kinds, the chosen ids are resolved on the database helper by
 * FindPatientsByGroupIdRequest, whose callback reaches mHandler, which then opens
 * ManageQuestionnaireActivity for result.
 */
package com.selvotec.android.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.share.SendMessageHelper;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.table.TableNoticeDialog;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import selvotec.sqlite.doctor.Patient;
import selvotec.sqlite.doctor.PatientRef;
import selvotec.sqlite.doctor.PatientRefDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 选择患者列表页面
 */

public class SelectPatientsActivity extends AbsDoctorActivity {

	@InjectView(R.id.tv_all_checked_des)
	TextView mTvAllCheckedDes;
	@InjectView(R.id.cb_all_patients_checked)
	CheckBox mCbAllChecked;
	@InjectView(R.id.tv_checked_patients_num)
	TextView mTvCheckedPatientsNum;
	@InjectView(R.id.btn_patients_done)
	Button mBtnDone;
	private String mTitle;
	private PatientsListFragment mFragment;
	private int mEntryType;
	private long mGroupId;
	private String mGroupSId;
	/**
	 * Resolved once when the activity is built and passed to updatePromptMsg to colour the number
	 * in the selected-count text.
	 */
	private int mHighLightColor = HelperFactory.getInstance().getContext()
			.getResources().getColor(R.color.color_text_ff6600);

	@Override
	protected int getLayoutID() {
		return R.layout.a_activity_select_patients;
	}

	@Override
	protected void init() {
		// Injection must come before handleIntent, which writes to mBtnDone.
		ButterKnife.inject(this);
		// The fragment comes from the layout, so it exists only after the content view is set;
		// handleIntent and setListenter both use it.
		mFragment = (PatientsListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_select_patients_list);
		handleIntent();
		setListenter();
	}

	private void handleIntent() {
		Intent intent = getIntent();
		// With no extra, 65280 is used; it matches no case below, so the button keeps the label
		// from the layout.
		mEntryType = intent
				.getIntExtra("entry_type",
						65280);
		switch (mEntryType) {
		case 65286:
		case 65300:
			mBtnDone.setText(getResources().getString(
					R.string.send_notification_btn_add_content));
			break;
		case 65287:
		case 65301:
			mBtnDone.setText(getResources().getString(
					R.string.share_article_btn_add_article));
			break;
		case 65318:
		case 65319:
			mBtnDone.setText("选好了，发放问诊表");
			break;
		case 65320:
		case 65321:
			mBtnDone.setText("选好了，发放康复调查表");
		}
		mGroupId = intent.getLongExtra("groupId", 0);
		mGroupSId = intent.getStringExtra("serverId");
		// The fragment gets the same entry type and group id, so the list it loads matches what
		// this screen will do with the selection.
		mFragment.setEntryType(mEntryType);
		mFragment.setGroupId(mGroupId);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		// Reads the extra itself rather than trusting mEntryType, so the title is correct whether
		// or not handleIntent has already run.
		mEntryType = getIntent().getIntExtra("entry_type",
				65280);
		String title;
		switch (mEntryType) {
		case 65286:
		case 65300:
			title = (mTitle = TextHelper
					.getString(com.selvotec.android.doctor.R.string.patients_list_send_notification));
			break;
		case 65287:
		case 65301:
			title = (mTitle = TextHelper.getString(R.string.share_article_title));
			break;
		case 65318:
		case 65319:
			title = "发放问诊表";
			break;
		case 65320:
		case 65321:
			title = "发放康复调查表";
			break;
		default:
			title = super.getActionBarTitle();
		}
		return title;
	}

	/**
	 * Each tap on a list row re-reads the fragment's all-selected state and count and redraws the
	 * checkbox, its caption and the count.
	 */
	private void setListenter() {
		mFragment
				.setOnPatientItemClickListener(new PatientsListFragment.OnPatientItemClickListener() {
					@Override
					public void onItemClick(Patient patient) {
						updatePromptMsg(mFragment.isAllSelected(),
								mFragment.getSelectedNum());
					}
				});

	}

	@OnClick({ R.id.cb_all_patients_checked, R.id.tv_all_checked_des,
			R.id.btn_patients_done })
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the caption has not yet changed the checkbox, so the wanted state is the
		// opposite of its current one.
		case R.id.tv_all_checked_des:
			selectAll(!mCbAllChecked.isChecked());
			break;

		case R.id.cb_all_patients_checked:
			// Tapping the checkbox has already toggled it, so its new state is the wanted state.
			selectAll(mCbAllChecked.isChecked());
			break;
		case R.id.btn_patients_done:
			done();

		}
	}

	private void selectAll(boolean isSelectAll) {
		if (isSelectAll) {
			// For the four table entry types, selecting all is refused above 100 patients: with
			// 150 in the list a toast is shown, the checkbox is unchecked and no flag changes.
			if (mEntryType == 65320
					|| mEntryType == 65321
					|| mEntryType == 65318
					|| mEntryType == 65319) {
				if (mFragment.getPatientData().size() > 100) {
					ToastUtil.shortShow("最多只能发送100人");
					mCbAllChecked.setChecked(false);
					return;
				}
			}
			updatePromptMsg(true, mFragment.getPatientData().size());
			// The fragment's counter is set directly because the loop below changes only the
			// flags.
			mFragment.setSelectedNum(mFragment.getPatientData().size());
			for (Patient p : mFragment.getPatientData()) {
				p.isSelected = true;
			}
		} else {
			updatePromptMsg(false, 0);
			mFragment.setSelectedNum(0);
			for (Patient p : mFragment.getPatientData()) {
				p.isSelected = false;
			}
		}
		// Redraws the list so the row check marks show the new flags.
		mFragment.update();
	}

	private void done() {
		// Checks in order: something selected, then network, then the action for the entry type.
		if (mFragment.getSelectedNum() == 0) {
			ToastUtil.shortShow(getResources().getString(
					R.string.toast_share_tips1));
		} else if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.shortShow(getResources().getString(R.string.no_network));
		} else {
			// Built before the switch, but only the notify and share paths use this string.
			String patientIdAndTypeStr = pieceIdParams(mFragment
					.getPatientData());
			UtilLog.v("done: selected patients ==" + patientIdAndTypeStr);
			switch (mEntryType) {// process action for each entry
			case 65286:
			case 65300:
				UtilLog.v("go to send msg");
				showSendNotifyDialog(patientIdAndTypeStr);
				break;
			case 65287:
			case 65301:
				UtilLog.v("go to share");
				startShare(patientIdAndTypeStr);
				break;
			case 65318:
			case 65319:
				List<Patient> allPatients = mFragment.getAllSelectedPatients();// 全部选中患者
				List<Patient> patientWithRef = mFragment.getPatientWithRef();// 选中注册用户
				// With 5 selected and 3 registered, the mixed-case dialog reports 2 unregistered.
				// With 5 and 5, the table is sent at once. With 0 registered out of 5, the
				// all-unregistered dialog is shown. With 0 selected, the no-patient dialog is
				// shown.
				if (patientWithRef.size() == 0
						|| patientWithRef.size() >= allPatients.size()) {
					if (allPatients.size() == 0) {
						showNoPatientDialog();
					} else {
						if (patientWithRef.size() == 0) {
							showAllPatientCaseDialog();
						} else
							sendTable();
					}
				} else {
					showHavePatienCaseDialog(patientWithRef.size(),
							allPatients.size());
				}
				break;
			case 65320:
			case 65321:
				List<Patient> allPatientsF = mFragment
						.getAllSelectedPatients();// 全部选中患者
				List<Patient> patientWithRefF = mFragment.getPatientWithRef();// 选中注册用户
				// Same decision tree as the 65318/65319 case, except the follow-up sends the
				// "RECOVERY" table.
				if (patientWithRefF.size() == 0
						|| patientWithRefF.size() >= allPatientsF.size()) {
					if (allPatientsF.size() == 0) {
						showNoPatientDialog();
					} else {
						if (patientWithRefF.size() == 0) {
							showAllPatientCaseDialog();
						} else
							sendFurther();
					}
				} else {
					showHavePatienCaseDialog(patientWithRefF.size(),
							allPatientsF.size());
				}
				break;
			}
		}
	}

	private int getSelectedSize(List<Patient> list) {
		int i = 0;
		for (Patient p : list) {
			if (p.isSelected) {
				i++;
			}
		}
		return i;
	}

	private void sendFurther() {
		saveSelectedPatientIds("RECOVERY");
	}

	private void sendTable() {
		// Stores the "ASK" type in the global helper before the ids are looked up; the "RECOVERY"
		// path does not.
		HelperFactory.getInstance().getGlobalHelper().putSendTableType("ASK");
		saveSelectedPatientIds("ASK");
	}

	/**
	 * 选中患者中存在游客
	 */
	private void showHavePatienCaseDialog(final int ref, int all) {
		final TableNoticeDialog dialog = new TableNoticeDialog();
		dialog.show(
				new IDialog() {

					@Override
					public void onClickButton(View view) {
						switch (view.getId()) {
						// Only the tv_right button sends; every button press then closes the
						// dialog.
						case R.id.tv_right:
							switch (mEntryType) {
							case 65318:
							case 65319:
								sendTable();
								break;
							case 65320:
							case 65321:
								sendFurther();
								break;
							}
							break;
						}
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public boolean onKeyBack() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						return true;
					}
				},
				"您所选中患者中有"
						+ (all - ref)
						+ "位非注册用户,无法接收到您的"
						+ (65318 == mEntryType || 65319 == mEntryType ? "问诊表"
								: "康复调查表") + ",是否继续发放?", "继续发放", "取消", "", "");
	}

	/**
	 * 选中患者数量为0
	 */
	private void showNoPatientDialog() {
		final TableNoticeDialog dialog = new TableNoticeDialog();
		dialog.show(new IDialog() {

			@Override
			public void onClickButton(View view) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public boolean onKeyBack() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				return true;
			}
		},
				"您没有选中患者,无法发放"
						+ (65318 == mEntryType || 65319 == mEntryType ? "问诊表"
								: "康复调查表") + ",建议您选中患者", "", "", "", "我知道了");
	}

	/**
	 * 选中全部为游客
	 */
	private void showAllPatientCaseDialog() {
		final TableNoticeDialog dialog = new TableNoticeDialog();
		dialog.show(new IDialog() {

			@Override
			public void onClickButton(View view) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public boolean onKeyBack() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				return true;
			}
		},
				"您选择的分组患者均未注册,无法发放"
						+ (65318 == mEntryType || 65319 == mEntryType ? "问诊表"
								: "康复调查表"), "", "", "", "我知道了");
	}

	/**
	 * Runs on the main thread with the type and comma-joined id string packed by
	 * FindPatientsByGroupIdRequest.onCallBack, and starts ManageQuestionnaireActivity from there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle gb = msg.getData();
			String type = gb.getString("type");
			String patientids = gb.getString("patient");
			ManageQuestionnaireActivity.startActivityForResult(
					SelectPatientsActivity.this, type, "", patientids, false);
		};
	};

	private void saveSelectedPatientIds(String type) {
		List<Patient> list = mFragment.getPatientData();
		List<Patient> newlist = new ArrayList<>();
		for (Patient p : list) {
			// Patients without a server id are dropped before the lookup.
			if (p.isSelected && p.getSid() != null) {
				newlist.add(p);
			}
		}
		// The lookup runs through the database helper rather than inline; its answer comes back
		// through mHandler.
		HelperFactory
				.getInstance()
				.getDbHelper()
				.exe(new FindPatientsByGroupIdRequest(newlist, type, mHandler));
	}

	private void startShare(String patientIdAndTypeStr) {
		ShareArticleActivity.startShareArticleActivityFromPatients(this,
				40961,
				mGroupSId, patientIdAndTypeStr);
	}

	/**
	 * Joins the selected patients as "sid:flag", with flag 1 when getIsPatientCase is 1 and 2
	 * otherwise. For example, ids x (case 1) and y (case 0) give ",x:1,y:2", and the leading comma
	 * is cut to give "x:1,y:2"; no selection gives "".
	 */
	private String pieceIdParams(List<Patient> patients) {
		StringBuilder builder = new StringBuilder();
		for (Patient p : patients) {
			if (p.isSelected) {
				builder.append(",").append(p.getSid()).append(":");
				if (p.getIsPatientCase() == 1) {
					builder.append("1");
				} else
					builder.append("2");
			}
		}
		return builder.length() > 0 ? builder.substring(1) : builder.toString();
	}

	/**
	 * The screen closes whether the send succeeds or fails; only the toast differs.
	 */
	private void showSendNotifyDialog(String patientIdAndTypeStr) {
		SendMessageHelper.getInstance().showDialog2Patient(this,
				patientIdAndTypeStr, mGroupSId,
				new SendMessageHelper.OnSendMessageListener() {
					@Override
					public void onSuccess() {
						ToastUtil.longShow(getResources().getString(
								R.string.toast_share_tips6));
						finish();
					}

					@Override
					public void onError(int errorCode) {
						ToastUtil.longShow(getResources().getString(
								R.string.toast_share_tips5));
						finish();
					}
				});
	}

	/**
	 * The caption swaps between its select-all and cancel texts, and the count is put into the
	 * string resource with the number highlighted.
	 */
	private void updatePromptMsg(boolean isAllSelected, int selectedNum) {
		if (isAllSelected) {
			mCbAllChecked.setChecked(true);
			mTvAllCheckedDes
					.setText(R.string.search_patients_tv_cancel_checked_des);
		} else {
			mCbAllChecked.setChecked(false);
			mTvAllCheckedDes.setText(R.string.search_patients_tv_checked_des);
		}
		mTvCheckedPatientsNum.setText(TextHelper.replaceAndHighlightNum(
				selectedNum, mHighLightColor, getResources().getString(
						R.string.search_patients_tv_checked_patients_num)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 40968 closes this screen for any request. Request 256 passes its data back
		// to the caller as RESULT_OK before closing.
		if (resultCode == 40968) {
			finish();
		} else if (requestCode == 256) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
		switch (requestCode) {
		case 104:
			// For request 104, any result other than RESULT_CANCELED closes this screen.
			if (resultCode != Activity.RESULT_CANCELED)
				finish();

			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 一般启动这个activity
	 * 
	 * @param act
	 * @param type
	 * @param groupId
	 * @param groupSId
	 */
	public static void startSelectPatientsActivity(Activity act,
			int requestCode, int type, long groupId, String groupSId) {
		// With an empty group server id nothing is started; the call is only logged.
		if (StringUtils.isEmpty(groupSId)) {
			UtilLog.d("startSelectPatientsActivity: groupSId is empty, cannot go to SelectPatientsActivity");
			return;
		} else {
			UtilLog.d("startSelectPatientsActivity: groupId==" + groupId
					+ ";groupSId==" + groupSId + ";currentTime=="
					+ System.currentTimeMillis());
		}
		Intent intent = new Intent(act, SelectPatientsActivity.class);
		Bundle bundle = new Bundle();
		// The bundle is empty here; the overload below puts the filter entity in it.
		intent.putExtras(bundle);
		intent.putExtra("entry_type", type);
		intent.putExtra("groupId", groupId);
		intent.putExtra("serverId", groupSId);
		act.startActivityForResult(intent, requestCode);
	}

	/**
	 * 携带筛选条件启动这个activity
	 * 
	 * @param act
	 * @param type
	 * @param groupId
	 * @param groupSId
	 */
	public static void startSelectPatientsActivity(Activity act,
			int requestCode, int type, long groupId, String groupSId,
			SearchByConditionEntity entity) {
		if (StringUtils.isEmpty(groupSId)) {
			UtilLog.d("startSelectPatientsActivity: groupSId is empty, cannot go to SelectPatientsActivity");
			return;
		} else {
			UtilLog.d("startSelectPatientsActivity: groupId==" + groupId
					+ ";groupSId==" + groupSId + ";currentTime=="
					+ System.currentTimeMillis());
		}
		Intent intent = new Intent(act, SelectPatientsActivity.class);
		Bundle bundle = new Bundle();
		// The filter entity goes in under "entity" as a Serializable, next to the same three
		// extras the plain overload sets.
		bundle.putSerializable("entity", entity);
		intent.putExtras(bundle);
		intent.putExtra("entry_type", type);
		intent.putExtra("groupId", groupId);
		intent.putExtra("serverId", groupSId);
		act.startActivityForResult(intent, requestCode);
	}

	/**
	 * Turns selected patients into the comma-joined id list used to hand out a table. It holds the
	 * table type and the handler until the callback.
	 */
	public static class FindPatientsByGroupIdRequest extends
			BaseRequest<String> {
		private List<Patient> mPatients = null;
		private String mType = null;
		private Handler mHandler = null;

		public FindPatientsByGroupIdRequest(List<Patient> patients,
				String type, Handler handler) {
			mPatients = patients;
			mType = type;
			mHandler = handler;
		}

		@Override
		public void run() {
			StringBuilder str = new StringBuilder();
			for (Patient patient : mPatients) {
				// Patients whose case flag is 0 use their own sid. Others are looked up as a
				// PatientRef whose Cid equals the sid and whose Type is not 3, and its pid is
				// used. A patient with no match is left out.
				if (patient.getIsPatientCase() == 0) {
					str.append(patient.getSid()).append(",");
				} else {
					PatientRef ref = getDaoSession().getPatientRefDao()
							.queryBuilder()
							.where(PatientRefDao.Properties.Cid.eq(patient
									.getSid()),
									PatientRefDao.Properties.Type.notEq(3))
							.unique();
					if (ref != null) {
						str.append(ref.getPid()).append(",");
					}
				}
			}
			// Removes the trailing comma left by the loop, so "a,b," becomes "a,b".
			str.deleteCharAt(str.length() - 1);
			post(str.toString());
		}

		@Override
		public void onCallBack(String result) {
			// Copies the type and id string into a Message so mHandler can open the questionnaire
			// screen from the main thread.
			android.os.Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("type", mType);
			b.putString("patient", result);
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}

}
