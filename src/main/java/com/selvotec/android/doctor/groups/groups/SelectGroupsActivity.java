/*
 * Hosts the group list used to change a patient's groups and serves GroupsListFragment through
 * IGroupsListFragment with an entry type, a patient id and the patient's current group ids.
 * startSelectGroupsActivity packs these into the intent and starts the activity for a result; init
 * then unpacks them in handleIntent. The back key and the action-bar left button both go through
 * showExitDialog. For the share-case entry type this opens a dialog whose "don't save" choice
 * deletes the shared patient record and finishes the activity once the delete succeeds. Every
 * other entry type finishes at once.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.posttreatment.casefolder.exitshare.DeleteDBSharePatientRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description :  变更分组页-分组列表Activity
 */
public class SelectGroupsActivity extends AbsDoctorActivity implements GroupsListFragment.IGroupsListFragment
{
	/**入口类型**/
	private int mEntryType;
	/**
	 * 0 when the intent carries no patientId extra.
	 */
	private long mPatientId;
	/**
	 * getGroupIds returns this list itself, not a copy.
	 */
	private List<Long> mGroupIds = new ArrayList<>();

	@Override
	protected int getLayoutID()
	{
		return R.layout.a_activity_select_groups;
	}

	@Override
	protected void init()
	{
		UtilLog.d("init: ct==" + System.currentTimeMillis());
		handleIntent();
	}

	private void handleIntent()
	{
		Intent intentMore = getIntent();
		mEntryType = intentMore.getIntExtra("entry_type", 65280);
		mPatientId = intentMore.getLongExtra("patientId", 0L);
		// Group ids travel in a Bundle under "groupId", as put there by startSelectGroupsActivity;
		// only a List value is taken, and it replaces any earlier contents.
		Serializable ext = intentMore.getExtras().getSerializable("groupId");
		if (ext != null && ext instanceof List)
		{
			mGroupIds.clear();
			mGroupIds.addAll((List<Long>) ext);
			UtilLog.d("initGroupInfo：groupIds from the above activity brought in == " + mGroupIds.toString());
		}
	}

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return TextHelper.getString(R.string.groups_list_title);
	}

	@Override
	protected void onActionBarLeft(View v)
	{
		showExitDialog();
	}

	@Override
	public int getEntryPageType()
	{
		return mEntryType;
	}

	@Override
	public long getPatientId()
	{
		return mPatientId;
	}

	@Override
	public List<Long> getGroupIds()
	{
		return mGroupIds;
	}

	public void showExitDialog()
	{
		// 分享病历
		if (mEntryType == 1044514)
		{
			// The left button ("保存", save) only closes the dialog so the user stays on the page;
			// the right one ("不保存", don't save) deletes the shared patient record.
			final DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1).setButtonOne("保存").setButtonTwo("不保存");
			mDialogExit.setContent("不保存病历到分组吗？");
			mDialogExit.setDOnClick(new IDialog()
			{
				@Override
				public void onClickButton(View v)
				{
					switch (v.getId())
					{
						case R.id.tv_dialog_horizontal_left:
							mDialogExit.closeDialog();
							break;
						case R.id.tv_dialog_horizontal_right:
							// Uses the patient id from the launching intent; the activity finishes
							// only in the request's success callback.
							MyDeleteDBSharePatientRequest deleteDBSharePatientRequest = new MyDeleteDBSharePatientRequest(SelectGroupsActivity.this.getPatientId());
							HelperFactory.getInstance().getDbHelper().exe(deleteDBSharePatientRequest);
							break;
						default:
							break;
					}
				}

				@Override
				public boolean onKeyBack()
				{
					// Back while the dialog is showing only dismisses it; the activity stays open.
					mDialogExit.dismiss();
					return true;
				}
			}).showD(getSupportFragmentManager());
		}
		// 其他入口直接关闭
		else
		{
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here so that the exit dialog decides whether the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 启动SelectGroupsActivity
	 *
	 * @param activity    activity
	 * @param requestCode requestCode
	 * @param entry       入口类型
	 * @param patientId   病例id
	 * @param groupIds    分组id
	 */
	public static void startSelectGroupsActivity(Activity activity, int requestCode, int entry, long patientId, List<Long> groupIds)
	{
		// With null group ids nothing is launched; the call is only logged.
		if (groupIds == null){
			UtilLog.d("startSelectGroupsActivity: groupId is null , can not go to SelectGroupListActivity");
		}else {
			UtilLog.d("startSelectGroupsActivity: patientId== " + patientId + ";groupIds==" + groupIds.toString() + ";currentTime== " + System.currentTimeMillis());
			Intent intent = new Intent(activity, SelectGroupsActivity.class);
			Bundle bundle = new Bundle();
			// The list must be Serializable at runtime, or this cast throws ClassCastException.
			bundle.putSerializable("groupId", (Serializable) groupIds);
			intent.putExtras(bundle);
			intent.putExtra("entry_type", entry);
			intent.putExtra("patientId", patientId);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Finishes the activity once the shared patient is deleted; on error it shows the
	 * sync-conflict dialog and the activity stays open.
	 */
	public class MyDeleteDBSharePatientRequest extends DeleteDBSharePatientRequest
	{

		private long patientId;

		public MyDeleteDBSharePatientRequest(long pid)
		{
			super(pid);
			patientId = pid;
		}

		@Override
		public void onCallBack(Boolean aBoolean)
		{
			SelectGroupsActivity.this.finish();
		}

		@Override
		public void onError(DbError error)
		{
			AvoidSynConflictDialog.showAvoidSynConflictDialog(error);
		}
	}
}
