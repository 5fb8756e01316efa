/*
 * Lets the user pick patients from one group and move them to another group. init binds the views,
 * finds the embedded PatientsListOfGroupFragment, registers on EventBus and then reads the intent
 * extras. The fragment lookup must come before handleIntent, which pushes the entry type, group id
 * and search condition into the fragment. Selection lives in each Patient's isSelected flag inside
 * the fragment's data. selectAll and the fragment's item callback keep the select-all checkbox and
 * the move bar in step with those flags. move collects the selected ids and opens
 * PatientsSelectGroupActivity. The screen closes on a String event, on a finishing result code, or
 * on cancel.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.helper.IntentParams;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientsMemberManagementActivity extends AbsDoctorActivity {

	@InjectView(R.id.tv_member_management_title_name)
	TextView tvTitleName;// 病历夹名字
	@InjectView(R.id.tv_member_management_title_right)
	TextView tvtitleRight;
	@InjectView(R.id.tv_member_management_title_left)
	TextView tvtitleLeft;//取消

	@InjectView(R.id.cb_all_patients_checked)
	CheckBox mCbAllChecked; // 全选

	@InjectView(R.id.rl_bottom_move)
	LinearLayout mRlMove; // “移动到” view
	@InjectView(R.id.tv_bottom_move)
	TextView mTvMove; // “移动到”描述

	private int mEntryType; // 进入该界面的入口
	private long mGroupId;
	private String mGroupSId;
	private String mGroupName;
	private  int mPatientCount = 0;
	private  PatientsListOfGroupFragment mFragment;

	private int mHighLightColor = HelperFactory.getInstance().getContext()
			.getResources().getColor(R.color.color_text_ff6600);
	private String mTitle; // title

	List<Long> mGroupIds = new ArrayList<Long>();

	@OnClick({ R.id.cb_all_patients_checked, R.id.tv_all_checked_des,
			R.id.rl_bottom_move, R.id.tv_member_management_title_left})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cb_all_patients_checked:
			// 复选框点击时已自行切换状态
			selectAll(mCbAllChecked.isChecked());
			break;
		case R.id.tv_all_checked_des:
			// The label has no state of its own, so it flips the checkbox's current state: if the
			// box is checked, a tap on the label deselects everyone.
			selectAll(!mCbAllChecked.isChecked());
			break;
		case R.id.rl_bottom_move: // 移动到
			move();
			break;
		case R.id.tv_member_management_title_left:
			// Cancel clears every isSelected flag before finishing, so all Patient objects the
			// fragment holds are left unselected.
			for (Patient p: mFragment.getPatientData()) {
				p.isSelected = false;
			}		
			finish();
			break;
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ptt_a_activity_member_management;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		
		 mFragment = (PatientsListOfGroupFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_member_management_patients_list);
	
		 // Registers for the String event that closes this screen after a move; unregistered in
		 // onDestroy.
		 EventBus.getDefault().register(this);
		
		handleIntent();
		setTitle();
		setListenter();
	}

	private void handleIntent() {
		Intent intent = getIntent();
		// Missing extras fall back to PageType.DEFAULT_ERROR for the entry type, 0 for the group
		// id and patient count, and null for the name and server id. The short starter sends no
		// group_name or patient_count, so setTitle then shows "null(0)".
		mEntryType = intent.getIntExtra("entry_type", PageType.DEFAULT_ERROR);
		mGroupName = intent.getStringExtra("group_name");
		mGroupId = intent.getLongExtra("groupId", 0);
		mGroupSId = intent.getStringExtra("serverId");
		mPatientCount = intent.getIntExtra("patient_count", 0);
		
		mFragment.setEntryType(mEntryType);
	
		mFragment.setGroupId(mGroupId);
		mFragment.setConditionEtity((SearchByConditionEntity)intent.getSerializableExtra("entity"));
	}

	private void setListenter() { 
		
		mFragment
		.setOnPatientItemClickListener(new PatientsListOfGroupFragment.OnPatientItemClickListener() {
	
			// Runs after the fragment reports a row tap. The all-selected state and the selected
			// count are read back from the fragment to refresh the checkbox and the move bar.
			@Override
			public void onItemClick(Patient entity) {
				// 1.判断是否全部Item被选中
				boolean isAllSelected = mFragment.isMemberManagementAllSelected();
				// 2.update banner global message
				updatePromptMsg(isAllSelected,
						mFragment.getSelectedNum());
			}
			
		});

	}

	private void selectAll(boolean isSelectAll) {
		if(isSelectAll){//全选时
				// Select-all sets the count to the list size; for example, 12 patients gives a
				// count of 12 and a clickable move bar. Deselect sets the count to 0.
				// mFragment.update runs last, so the list redraws with the flags already changed.
				updatePromptMsg(true, mFragment.getPatientData().size());
				mFragment.setSelectedNum(mFragment.getPatientData().size());
				for (Patient p: mFragment.getPatientData()) {
					p.isSelected = true;
				}	
		}
		else {
			updatePromptMsg(false, 0);
			mFragment.setSelectedNum(0);
			for (Patient p: mFragment.getPatientData()) {
				p.isSelected = false;
			}	
		}	

		mFragment.update(); 
	}

	private void updatePromptMsg(boolean isAllSelected, int selectedNum) {
		// A count of 0 gives the move text color_text_a9a9a9 and makes the bar unclickable. Any
		// other count gives color_text_0099ff and makes it clickable. The select-all box follows
		// the flag argument, not the count.
		if (selectedNum == 0) {
			mTvMove.setTextColor(getResources().getColor(
					R.color.color_text_a9a9a9));
			mRlMove.setClickable(false);
		} else {
			mTvMove.setTextColor(getResources().getColor(
					R.color.color_text_0099ff));
			mRlMove.setClickable(true);
		}
		if (isAllSelected) {
			mCbAllChecked.setChecked(true);
		} else {
			mCbAllChecked.setChecked(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// This result code closes the screen whatever the requestCode is. The superclass is still
		// called afterwards.
		if (resultCode == IntentParams.RESPONSE_FINISH_SELECTED_PATIENTS_CODE) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onActionBarRight(View v) {
		super.onActionBarRight(v);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected Object getActionBarRightValue() {
		return super.getActionBarRightValue();
	}

	@Override
	protected void setActionBarTitle(String value) {
		super.setActionBarTitle(value);
	}

	@Override
	protected void onActionBarLeft(View v) {
		// 隐藏输入法
		KeyBoardManager.hide(this);
		super.onActionBarLeft(v);
	}

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	public static void startPatientsMemberManagementActivity(Activity act,
			int requstCode, int entryType, long groupId, String groupSId,
			String GroupName,int mPatientCount ,SearchByConditionEntity entity) {
		// The long starter also passes the name and patient count used by the title. The entity
		// travels in a Bundle as a Serializable, and the result returns through onActivityResult
		// with requstCode.
		UtilLog.d("startPatientsMemberManagementActivity: groupId=="+groupId+";groupSId=="+groupSId+";currentTime=="+System.currentTimeMillis());
		Intent intent = new Intent(act, PatientsMemberManagementActivity.class);
		
		Bundle b = new Bundle();
		b.putSerializable("entity", entity);
		intent.putExtras(b);
		
		intent.putExtra("entry_type", entryType);
		intent.putExtra("groupId", groupId);
		intent.putExtra("serverId", groupSId);
		intent.putExtra("group_name", GroupName);
		intent.putExtra("patient_count",mPatientCount);
		act.startActivityForResult(intent, requstCode);
	}
	
	public static void startPatientsMemberManagementActivity(Activity act,
			int requstCode, int entryType,long groupId,
			String groupSId,SearchByConditionEntity entity) {
		// A null or empty server id only logs and opens nothing. Otherwise the screen starts
		// without the group_name and patient_count extras.
		if (StringUtils.isEmpty(groupSId)) {
			UtilLog.d("startPatientsMemberManagementActivity: groupSId is empty, cannot go to PatientsMemberManagementActivity");
		} else {
			UtilLog.d("startPatientsMemberManagementActivity: groupId=="+groupId+";groupSId=="+groupSId+";currentTime=="+System.currentTimeMillis());

			Intent intent = new Intent(act, PatientsMemberManagementActivity.class);
			
			Bundle b = new Bundle();
			b.putSerializable("entity", entity);
			intent.putExtras(b);
			
			intent.putExtra("entry_type", entryType);
			intent.putExtra("groupId", groupId);
			intent.putExtra("serverId", groupSId);
			act.startActivityForResult(intent, requstCode);
		}
	}

	/** 移动到 */
	private void move() {

		// With nothing selected, a toast is shown instead of opening the group picker.
		if (mFragment.getSelectedNum() == 0) {
			ToastUtil.longShow(getResources().getString(
					R.string.toast_share_tips1));
		
		} else {
			startSelectsGroup();
		}

	}

	List<Long> mPatientIds = new ArrayList<Long>(); // 选中的患者ID

	/** 跳转到 选择分组 界面 */
	private void startSelectsGroup() {
		UtilLog.d("::z::startSelectsGroup()", mPatientIds.toString());
		// mPatientIds is a field reused across calls, so it is cleared before the selected ids are
		// gathered again from the isSelected flags.
		mPatientIds.clear();
		UtilLog.d("::z::startSelectsGroup()--clear", mPatientIds.toString());
		
		for (Patient p: mFragment.getPatientData()) {
			if (p.isSelected == true) {
				mPatientIds.add(p.getId());
			}
			
		}
		UtilLog.d("::z::startSelectsGroup()--start", mPatientIds.toString());
		mGroupIds.add(mGroupId);
		
		PatientsSelectGroupActivity.startPatientsSelectGroupActivity(this,
				40965, PageType.PATIENTS_LIST_MEMBER_GROUP,
				mPatientIds, mGroupIds, mGroupId);

	}
	
	private void setTitle() {
		// The title is the group name followed by the count in parentheses; for example, name "A"
		// with count 5 gives "A(5)". The right text is set to two spaces.
		tvTitleName.setText(mGroupName+"("+mPatientCount+")");
		tvtitleRight.setText("  ");
		tvtitleLeft.setText(TextHelper.getString(com.suirui.zhumu.R.string.cancel));

	}
	/**
	 * EventBus delivers any posted String to this method, whatever its content, and each delivery
	 * closes the screen.
	 */
	public void onEvent(String movedone){
		UtilLog.e("= =" + "onEvent"+ " stop" );
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown, so the destroyed activity stops receiving
		// String events.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	
	
}
