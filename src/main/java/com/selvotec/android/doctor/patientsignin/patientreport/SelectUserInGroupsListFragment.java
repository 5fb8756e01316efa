/*
 * A list fragment that lets the user choose which groups a patient belongs to. On init and on
 * refresh, loadData sends GetGroupsListAPI with the intent's patientId. Its onSuccess marks the
 * groups the patient already belongs to, fills cList and mNameList, and binds cList to the list.
 * Item clicks toggle the isSelcet flags on cList entries and report whether any gid is selected to
 * the host activity. showCreateDialog feeds CreateGroupApi, which adds the new group selected at
 * the top, and uploadGroupsInfo sends the selected gids and closes the activity on success.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.patientreport.PatientCaseInGroupsEntity.ContentEntity;
import com.selvotec.android.doctor.patientsignin.patientreport.PatientCaseInGroupsEntity.ContentEntity.SpaceGroupListEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.managegroup.CreateGroupDialog;
import com.selvotec.android.prehospital.managepatients.entity.BatchCreateGroupEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 给患者选分组(列表)列表页
 */

public class SelectUserInGroupsListFragment extends AbsPreBaseListFragment {

	/**
	 * Dismissed by UploadGroupsInfosAPI on both success and error; this class never assigns it, so
	 * it must be set before uploadGroupsInfo is called.
	 */
	public WaitingDialog wait;
	/**
	 * Gids from the response's patientGroupList, used only to preselect matching rows.
	 */
	private List<String> inList;
	/**
	 * Names of the loaded groups; checkNewName matches new names against it exactly, case
	 * included.
	 */
	private List<String> mNameList;
	/**
	 * Backing list for the rows; selection lives in each entity's isSelcet flag, which
	 * getGroupsIds and getGroupsNames read.
	 */
	private List<SpaceGroupListEntity> cList = new ArrayList<SpaceGroupListEntity>();
	private CreateGroupDialog mCreateGroupDialog;
	/**
	 * Shown only once a new name passes checkNewName, and dismissed on both outcomes of
	 * CreateGroupApi.
	 */
	private WaitingDialog mWaitDialogCreate;
	private SelectUserInGroupsActivity mActivity;

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new GetGroupsAdapter();
	}

	@Override
	protected void init(Bundle state) {
	}

	@Override
	protected void init(Bundle state, View contentView) {
		super.init(state, contentView);

		mWaitDialogCreate = WaitingDialog.getDialog(getActivity()).setCotnentText("处理中...");
		// The cast requires the host to be SelectUserInGroupsActivity, whose mTvCreate and
		// changeRightState the request callbacks use.
		mActivity = (SelectUserInGroupsActivity) getActivity();
		loadData();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.biz_select_group_list;
	}

	@Override
	public void setFragmentType(int pageType) {
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		loadData();
	}

	/**
	 * inList and mNameList are rebuilt on every load and cList when a load succeeds, so a refresh
	 * does not append duplicates. inList and cList are filled only in GetGroupsListAPI.onSuccess,
	 * so names checked before a load succeeds are compared against an empty list.
	 */
	private void loadData() {
		inList = new ArrayList<String>();
		mNameList = new ArrayList<String>();
		GetGroupsListAPI request = new GetGroupsListAPI(this, getActivity()
				.getIntent().getStringExtra("patientId"));
		HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
	}

	/**
	 * The dialog is built once and reused, so its title and text are reset on every call to clear
	 * the previous entry.
	 */
	public void showCreateDialog() {
		if (mCreateGroupDialog == null) {
			mCreateGroupDialog = new CreateGroupDialog(getActivity(),
					R.style.FloatNormalDialogStyle);
		}

		mCreateGroupDialog.setTitle("新建分组");
		mCreateGroupDialog.setText("");
		mCreateGroupDialog
				.setListener(new CreateGroupDialog.ICreateGroupListener() {
					@Override
					public void onOkClick(String text) {
						getActivity()
								.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						// Whitespace-only input is rejected here, but the untrimmed text is passed
						// on, so "  a " is sent with its spaces.
						if (!TextUtils.isEmpty(text.trim())) {
							mCreateGroupDialog.dismiss();
							createGroup(text);
						} else {
							ToastUtil
									.longShow(R.string.dialog_new_group_error_no_content);
						}
					}
				});
		mCreateGroupDialog.show();
	}

	/**
	 * When any check fails nothing is sent and no waiting dialog appears; checkNewName has already
	 * shown its own message.
	 */
	private void createGroup(String name) {
		if (checkNewName(name)) {
			mCreateGroupDialog.dismiss();
			mWaitDialogCreate.showDialog();
			CreateGroupApi request = new CreateGroupApi(this, name);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
		}
	}

	/**
	 * Checks run in order (blank, duplicate, GBK-unsupported characters), and the first failure
	 * shows its message and returns false.
	 */
	private boolean checkNewName(String name) {
		if (StringUtils.isBlank(name)) {
			ToastUtil.longShow("分组名字不能为空");
			return false;
		}
		if (mNameList.contains(name)) {
			ToastUtil.longShow("分组名字重复");
			return false;
		}
		if (!checkGbkUnsupportedChar(name)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true when XString finds no unsupported characters; otherwise it shows a dialog
	 * listing them, closed by its affirm button, and returns false.
	 */
	private boolean checkGbkUnsupportedChar(String text) {
		String chars = XString.getGbkUnsupportChar(text);
		if (!StringUtils.isBlank(chars)) {
			final DialogAffirmSomething dialog = new DialogAffirmSomething();
			dialog.setAffirmText("不支持以下字符\n" + chars).setDOnClick(new IDialog() {
				@Override
				public void onClickButton(View v) {
					switch (v.getId()) {
					case R.id.tv_affirm:
						dialog.dismiss();
						break;
					}
				}

				@Override
				public boolean onKeyBack() {
					return false;
				}
			});
			dialog.showD();
			return false;
		} else {
			return true;
		}
	}

	protected void dealCreateFailure(String msg) {
		mWaitDialogCreate.dismissDialog();
		ToastUtil.longShow(msg);
	}

	public class GetGroupsAdapter extends AbsAdapterItem<SpaceGroupListEntity> {
		private TextView content;
		private CheckBox checkBox;
		private ImageView mSettingIcon = null;

		@Override
		public int getItemLayout() {
			return R.layout.patient_case_group_list_item;
		}

		@Override
		public void init(View convertView) {
			content = (TextView) convertView
					.findViewById(R.id.tv_group_item_name);
			checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_group_item_checked);
			mSettingIcon = (ImageView) convertView
					.findViewById(R.id.icon_settings);
		}

		@Override
		public void bindData(SpaceGroupListEntity data) {
			// The checkbox shows the entity's isSelcet flag, so a row reflects the state set by
			// updateItemStatus or by the load.
			checkBox.setChecked(data.isSelcet);
			content.setText(data.gname);
			// Only entries with issetted equal to 1 show the settings icon, and tapping it only
			// shows a toast.
			if (data.issetted == 1) {
				mSettingIcon.setVisibility(View.VISIBLE);
				mSettingIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<Object>();
						list.add(v);
						// Passes the clicked view to the MobileDispatcher monitoring hook before
						// the toast is shown.
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/patientsignin/patientreport/SelectUserInGroupsListFragment$GetGroupsAdapter$1",
								"onClick", "onClick(Landroid/view/View;)V");
						ToastUtil.longShow(R.string.sf_group_setting);
					}
				});
			} else {
				mSettingIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		SpaceGroupListEntity data = ((ArrayList<SpaceGroupListEntity>) getData())
				.get(position);
		updateItemStatus(data, position);
	}

	/**
	 * Returns the selected gids in cList order, or an empty list when nothing is selected.
	 */
	public ArrayList<String> getGroupsIds() {
		ArrayList<String> list = new ArrayList<String>();
		for (SpaceGroupListEntity content : cList) {
			if (content.isSelcet) {
				list.add(content.gid);
			}
		}
		return list;
	}

	public ArrayList<String> getGroupsNames() {
		ArrayList<String> list = new ArrayList<String>();
		for (SpaceGroupListEntity content : cList) {
			if (content.isSelcet) {
				list.add(content.gname);
			}
		}
		return list;
	}

	/**
	 * Selecting "未分组" clears every other row, and selecting any other row clears "未分组". With [未分组
	 * selected, A, B], clicking A leaves only A selected, and clicking 未分组 again leaves only 未分组.
	 * The activity's right-hand control is enabled only when getGroupsIds is non-empty.
	 */
	private void updateItemStatus(SpaceGroupListEntity entity, int pos) {
		if ("未分组".equals(entity.gname)) {
			if (entity.isSelcet) {
				entity.isSelcet = false;
				cList.remove(pos);
				cList.add(pos, entity);
			} else {
				clearAllSelected();
			}
		} else {
			entity.isSelcet = !entity.isSelcet;
			setDefalutSelected();
			cList.remove(pos);
			cList.add(pos, entity);
		}
		mActivity
				.changeRightState((getGroupsIds() != null && getGroupsIds()
						.size() > 0) ? true : false);
		updata();
	}

	/**
	 * 清空所有选择
	 */
	private void clearAllSelected() {
		for (SpaceGroupListEntity content : cList) {
			if ("未分组".equals(content.gname)) {
				content.isSelcet = true;
			} else {
				content.isSelcet = false;
			}
		}
	}

	/**
	 * 点击完其它，随便去掉默认
	 */
	private void setDefalutSelected() {
		for (SpaceGroupListEntity content : cList) {
			if ("未分组".equals(content.gname)) {
				content.isSelcet = false;
			}
		}
	}

	/**
	 * The gid list is taken when the request is built, so selection changes made after this call
	 * are not sent.
	 */
	public void uploadGroupsInfo() {
		UploadGroupsInfosAPI request = new UploadGroupsInfosAPI(this,
				getActivity().getIntent().getStringExtra("patientId"));
		HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
	}

	public class UploadGroupsInfosAPI extends
			AbsAPIRequestNew<SelectUserInGroupsListFragment, ResponseData> {

		public UploadGroupsInfosAPI(SelectUserInGroupsListFragment pFragment,
				String pPatientId) {
			super(pFragment);
			putParams("patientId", pPatientId);
			// The selected gids are sent as a JSON array, e.g. ["g1","g3"].
			putParams("groupList", new Gson().toJson(getGroupsIds())); // 分组的id
		}

		@Override
		public Class<ResponseData> getClazz() {
			return ResponseData.class;
		}

		@Override
		public String getApi() {
			return "flowref_editRegroupByPatientAndUserId";
		}

		@Override
		public void onSuccess(SelectUserInGroupsListFragment pFragment,
				ResponseData pData) {
			wait.dismissDialog();
			ToastUtil.longShow("设置成功");
			// The response can arrive after the fragment has lost its activity, so finish is
			// called only when one is still attached.
			if (SelectUserInGroupsListFragment.this.getActivity() != null)
				SelectUserInGroupsListFragment.this.getActivity().finish();
		}

		@Override
		public void onError(SelectUserInGroupsListFragment t, int pErrorCode,
				String pMsg) {
			wait.dismissDialog();
			t.defaultErrorHandle(pErrorCode, pMsg);
		}

	}

	/**
	 * Being static, it reaches fragment state only through the fragment passed to its constructor
	 * and callbacks.
	 */
	private static class CreateGroupApi
			extends
			AbsAPIRequestNew<SelectUserInGroupsListFragment, BatchCreateGroupEntity> {

		private String name;

		public CreateGroupApi(SelectUserInGroupsListFragment fragment,
				String gName) {
			super(fragment);
			name = gName;
			putParams("name", name);
		}

		@Override
		public Class<BatchCreateGroupEntity> getClazz() {
			return BatchCreateGroupEntity.class;
		}

		@Override
		public String getApi() {
			return "doctorpatientsignin_createGroup";
		}

		@Override
		public void onSuccess(SelectUserInGroupsListFragment fragment,
				BatchCreateGroupEntity entity) {
			fragment.mWaitDialogCreate.dismissDialog();
			// Creation counts as successful only if the response carries a non-empty gid and
			// gname; otherwise the failure toast is shown.
			if (!entity.content.gid.isEmpty()
					&& !entity.content.gname.isEmpty()) {
				PatientCaseInGroupsEntity groupsentity = new PatientCaseInGroupsEntity();
				// SpaceGroupListEntity is an inner class of ContentEntity, which is an inner class
				// of PatientCaseInGroupsEntity, so enclosing instances are needed to build one.
				ContentEntity contentitem = groupsentity.new ContentEntity();
				SpaceGroupListEntity entityitem = contentitem.new SpaceGroupListEntity();
				entityitem.gid = entity.content.gid;
				entityitem.gname = entity.content.gname;
				entityitem.isSelcet = true;
				// The new group is added already selected, and "未分组" is cleared the same way a
				// manual click on another row would clear it.
				fragment.setDefalutSelected();
				fragment.cList.add(0, entityitem);
				// A size of 1 means cList was empty, so the empty load had never passed it to
				// setData; the status and data are set here. Otherwise cList is already the bound
				// list.
				if (fragment.cList.size() == 1) {
					fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
					fragment.setData(fragment.cList);
				}
				fragment.updata();
			} else {
				fragment.dealCreateFailure("新建分组失败");
			}
			fragment.mActivity.changeRightState((fragment.getGroupsIds() != null && fragment.getGroupsIds()
					.size() > 0) ? true : false);
		}

		@Override
		public void onError(SelectUserInGroupsListFragment fragment,
				int errorCode, String errorMessage) {
			fragment.mWaitDialogCreate.dismissDialog();
			fragment.dealCreateFailure(errorMessage);
		}
	}

	// 获取患者的分组信息列表
	public class GetGroupsListAPI
			extends
			AbsAPIRequestNew<SelectUserInGroupsListFragment, PatientCaseInGroupsEntity> {

		public GetGroupsListAPI(SelectUserInGroupsListFragment fragment,
				String patientId) {
			super(fragment);
			putParams("patientId", patientId);
		}

		@Override
		public Class<PatientCaseInGroupsEntity> getClazz() {
			return PatientCaseInGroupsEntity.class;
		}

		@Override
		public String getApi() {
			return "flowref_getGroupListByPatient";
		}

		@Override
		public void onSuccess(SelectUserInGroupsListFragment fragment,
				PatientCaseInGroupsEntity entity) {
			// Replaced on each successful load; inList and mNameList were already reset in
			// loadData.
			cList = new ArrayList<SpaceGroupListEntity>();
			// A null entity or an empty spaceGroupList gives the empty status. Otherwise, with
			// patientGroupList gids [g2] and groups g1, g2, g3, only g2 starts selected.
			if (entity != null && entity.content.spaceGroupList.size() > 0) {
				fragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				for (com.selvotec.android.doctor.patientsignin.patientreport.PatientCaseInGroupsEntity.ContentEntity.PatientGroupListEntity gidcontent : entity.content.patientGroupList) {
					inList.add(gidcontent.gid);
				}
				for (SpaceGroupListEntity content : entity.content.spaceGroupList) {
					if (inList.contains(content.gid)) {
						content.isSelcet = true;
					}
					cList.add(content);
					mNameList.add(content.gname);
				}
				fragment.setData(cList);
			} else {
				fragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
			}
			// The create button is shown after any successful load, even an empty one, and hidden
			// on error.
			mActivity.mTvCreate.setVisibility(View.VISIBLE);
			mActivity
					.changeRightState((getGroupsIds() != null && getGroupsIds()
							.size() > 0) ? true : false);
		}

		@Override
		public void onError(SelectUserInGroupsListFragment fragment,
				int errorCode, String errorMessage) {
			mActivity.mTvCreate.setVisibility(View.GONE);
			fragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
			fragment.defaultErrorHandle(errorCode, errorMessage);
		}
	}
}
