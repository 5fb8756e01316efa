/*
 * Lets the user check up to five of their patient groups, or create a new one, and then adds the
 * patients and cases passed in by the hosting activity to every checked group. init reads the
 * patient and case id lists from the activity's intent and requests the group list. GetAllGroupApi
 * hands the reply to initView, which fills the list and wires item taps to checkGroup.
 * mCheckedGroupList holds the checked ids; checkGroup and dealCreateSuccess update it, and it
 * drives the activity's confirm button. That button calls enterGroup, whose reply either finishes
 * the activity with RESULT_OK or shows a failure toast.
 */
package com.selvotec.android.prehospital.managepatients;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.managegroup.CreateGroupDialog;
import com.selvotec.android.prehospital.managepatients.entity.BatchCreateGroupEntity;
import com.selvotec.android.prehospital.managepatients.entity.BatchGroupListEntity;
import com.selvotec.android.prehospital.managepatients.entity.EntergroupEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName BatchEnterGroupFragment
 * @Description 分组列表的页面
 */
public class BatchEnterGroupFragment extends AbsPreBaseFragment{
	@InjectView(R.id.tv_batch_create_group)
	TextView tvBatchCreateGroup;
	@InjectView(R.id.listView_batch_group_name) ListView listViewBatchGroupName;

	private Context mContext;
	private BatchEnterGroupActivity activity;
	private List<String> mCheckedGroupList;  //选中的分组的id
	private List<String> mCheckedPatientList;//选中的患者Id
	private List<String> mCheckedPatientCaseList;//选中的病例Id
	private WaitingDialog mWaitDialogEnterGroup;
	private WaitingDialog mWaitDialogCreate;
	private CreateGroupDialog mCreateGroupDialog;

	private GroupAdapter mGroupAdapter;
	/**
	 * This is the same list object the adapter renders, so inserting into it and notifying the
	 * adapter shows the new row.
	 */
	private List<BatchGroupListEntity.GroupEntity> mGroupList;
	/**
	 * Holds every fetched name, including the hidden 未分组 entry, plus names created here;
	 * checkNewName rejects duplicates against it.
	 */
	private List<String> mGroupNameList;

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		mContext = getActivity();
		// The cast ties this fragment to BatchEnterGroupActivity, and hosting it anywhere else
		// throws ClassCastException.
		activity=(BatchEnterGroupActivity)getActivity();
		mCheckedGroupList = new ArrayList<String>();
		mGroupNameList=new ArrayList<>();

		// Submit and create each get their own waiting dialog, so each reply dismisses the right
		// one.
		mWaitDialogEnterGroup = WaitingDialog.getDialog(mContext).setCotnentText("处理中...");
		mWaitDialogCreate= WaitingDialog.getDialog(mContext).setCotnentText("处理中...");
		mCheckedPatientList=getActivity().getIntent().getStringArrayListExtra(BatchEnterGroupActivity.CHECKED_PATIENTS);
		mCheckedPatientCaseList=getActivity().getIntent().getStringArrayListExtra(BatchEnterGroupActivity.PATIENTS_CASE_IDS);
		// The list appears only later, when the request's reply reaches initView.
		loadData();
	}

	@Override
	protected void onRefresh() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
			// Marks the page as errored and sends no request.
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		}
		loadData();
	}

	@Override
	public void setFragmentType(int fragmentType) {

	}
	/**
	 * Queues the group-list request; the reply comes back through GetAllGroupApi's onSuccess or
	 * onError.
	 */
	private void loadData() {
		GetAllGroupApi api=new GetAllGroupApi(BatchEnterGroupFragment.this);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	protected void initView(final List<BatchGroupListEntity.GroupEntity> moreList) {
		// Each name is recorded before filtering, and the 未分组 entry is then removed in place. The
		// i-- makes the loop look again at the element that shifted into the removed slot:
		// removing index 2 of [A,B,未分组,C] moves C to index 2, which is checked on the next pass.
		for (int i = 0; i < moreList.size(); i++) {
			String gName = moreList.get(i).gname;
			mGroupNameList.add(gName);
			if (gName.equals("未分组")) {
				moreList.remove(i);
				i--;
			}
		}

            mGroupAdapter = new GroupAdapter(getActivity(), moreList);
            listViewBatchGroupName.setAdapter(mGroupAdapter);
            mGroupList = moreList;
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            listViewBatchGroupName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    checkGroup(position, moreList);
                    mGroupAdapter.notifyDataSetChanged();
                }
            });
	}

	private void checkGroup(int position, List<BatchGroupListEntity.GroupEntity> moreList) {
		BatchGroupListEntity.GroupEntity groupEntity = moreList.get(position);
		groupEntity.isChecked = !groupEntity.isChecked;
		if (groupEntity.isChecked) {
			mCheckedGroupList.add(groupEntity.gid);
		} else if (!groupEntity.isChecked && mCheckedGroupList.contains(groupEntity.gid)) {
			mCheckedGroupList.remove(groupEntity.gid);
		}

		// This enforces the cap. With five groups checked, tapping a sixth first adds it (size 6),
		// then shows a toast and undoes the check, leaving five.
		if (mCheckedGroupList.size() > 5) {
			ToastUtil.longShow("最多选择5个分组");
			groupEntity.isChecked = false;
			mCheckedGroupList.remove(groupEntity.gid);
		}
		UtilLog.e("mCheckedGroupList", mCheckedGroupList.size() + "");
		// The confirm button stays enabled while at least one group is checked.
		if (!mCheckedGroupList.isEmpty()) {
			activity.changeRightState(true);
		} else {
			activity.changeRightState(false);
		}
	}

	@OnClick(R.id.tv_batch_create_group)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_batch_create_group:
			// The network is checked before the dialog opens, because creating a group sends a
			// request.
			if (!NetWorkUtil.isNetworkConnected()) {
                ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
                return;
            } else {
                showCreateGroupDialog();
            }
			break;
		}
	}

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_batch_management_enter_group;
	}


	/**
	 * 入组
	 */
	public void enterGroup() {
		// The dialog stays up until dealEnterSuccess or dealEnterFailure dismisses it.
		mWaitDialogEnterGroup.showDialog();
		EnterGroupsApi api = new EnterGroupsApi(BatchEnterGroupFragment.this, mCheckedPatientList, mCheckedPatientCaseList, mCheckedGroupList);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
	}

	/**
	 * 入组成功
	 */
	private void dealEnterSuccess(String msg) {
		mWaitDialogEnterGroup.dismissDialog();
		// An empty server message falls back to the default success text.
		if("".equals(msg)){
			ToastUtil.longShow("患者入组成功");
		}else {
			ToastUtil.longShow(msg);
		}
		// Sets RESULT_OK for the caller that started this activity for a result, then closes the
		// screen.
		activity.setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
	/**
	 * 入组失败
	 */
	private void dealEnterFailure() {
		mWaitDialogEnterGroup.dismissDialog();
		ToastUtil.longShow("操作失败");
	}
	/**
	 * 新建分组对话框 and 对话框的处理
	 */

	public void showCreateGroupDialog() {
		// The dialog is built once and reused, while its text and listener are reset on every
		// showing.
		if (mCreateGroupDialog==null){
			mCreateGroupDialog = new CreateGroupDialog(getActivity(), R.style.FloatNormalDialogStyle);
		}

		mCreateGroupDialog.setTitle("新建分组");
		mCreateGroupDialog.setText("");
		mCreateGroupDialog.setListener(new CreateGroupDialog.ICreateGroupListener() {

			@Override
			public void onOkClick(String name) {

				// 隐藏键盘
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// A whitespace-only name keeps the dialog open with an error toast. Any other name
				// closes the dialog and goes to createGroup untrimmed.
				if (!TextUtils.isEmpty(name.trim())) {
					mCreateGroupDialog.dismiss();
					createGroup(name);
				} else {
					ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
				}
			}
		});
		mCreateGroupDialog.show();
	}

	/**
	 * 新建分组名字处理
	 */
	private boolean checkGbkUnsupportedChar(String condition) {
		String result = XString.getGbkUnsupportChar(condition);
		// A non-blank result is shown as the list of unsupported characters and blocks creation;
		// the dialog closes on its affirm button.
		if (!StringUtils.isBlank(result)) {
			final DialogAffirmSomething dialog = new DialogAffirmSomething();
			dialog.setAffirmText("不支持以下字符\n"+ result).setDOnClick(
					new IDialog() {
						@Override
						public void onClickButton(View _v) {
							switch (_v.getId()) {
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

	/**
	 *创建分组
	 * @param groupName
	 *            用户输入的新建的分组的名字
	 */
	private void createGroup(String groupName) {
		// A request is sent only when checkNewName passes; otherwise checkNewName has already
		// shown the reason.
		if(checkNewName(groupName)){
			mCreateGroupDialog.dismiss();
			mWaitDialogCreate.showDialog();
			CreateGroupApi api = new CreateGroupApi(BatchEnterGroupFragment.this, groupName);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
		}
	}

	/**
	 * 处理用户新建分组名字 进行验证
	 */
	private boolean checkNewName(String newName) {
		// The checks run in the order blank, duplicate, unsupported characters and stop at the
		// first failure. The duplicate test is an exact match, so "A " is not caught as a
		// duplicate of "A".
		boolean stats = false;
		if (StringUtils.isBlank(newName)) {
			ToastUtil.longShow("分组名字不能为空");
		} else if(mGroupNameList.contains(newName)) {
			ToastUtil.longShow("分组名字重复");
		}else if (checkGbkUnsupportedChar(newName)) {
			stats = true;
		}
		return stats;

	}


	/**
	 * 创建成功后
	 */
	protected void dealCreateSuccess(String gid,String gname) {
		// Result code 40978 is set as soon as a group is created, and a later successful submit
		// replaces it with RESULT_OK.
		getActivity().setResult(40978);
		mWaitDialogCreate.dismissDialog();
		ToastUtil.longShow("新建分组成功");
		mGroupNameList.add(gname);
		// The selection can't be empty here: either the new group is checked below or five groups
		// are already checked.
		activity.changeRightState(true);

		//把新建的分组添加到集合首位,并且设置为选中状态
		BatchGroupListEntity.GroupEntity groupEntity=new BatchGroupListEntity.GroupEntity();
		groupEntity.gid=gid;
		groupEntity.gname=gname;
		// The new group is checked only below the five-group cap; at the cap it is listed
		// unchecked.
		if(mCheckedGroupList.size()<5){
			groupEntity.isChecked=true;
			mCheckedGroupList.add(groupEntity.gid);
		}
		mGroupList.add(0,groupEntity);
		mGroupAdapter.notifyDataSetChanged();
		listViewBatchGroupName.setSelection(0);
	}
	/**
	 * 创建失败
	 */
	protected void dealCreateFailure(String msg) {
		mWaitDialogCreate.dismissDialog();
		ToastUtil.longShow(msg);
	}

	//******************************new api start****************************************
	private static class GroupAdapter extends BaseAdapter {
		private List<String> checkedGroupList;
		private List<BatchGroupListEntity.GroupEntity> list;
		private Context context;

		public GroupAdapter(Context context, List<BatchGroupListEntity.GroupEntity> list) {
			this.list = list;
			this.context = context;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled with their ViewHolder, so every row sets its icon, name and
			// settings visibility and never keeps an earlier row's state.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.batch_management_enter_group_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.batch_group_image);
				holder.textView = (TextView) convertView.findViewById(R.id.batch_group_name);
				holder.settingIcon=(ImageView)convertView.findViewById(R.id.icon_settings);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BatchGroupListEntity.GroupEntity groupEntity = list.get(position);
			holder.textView.setText(groupEntity.gname);
			if (groupEntity.isChecked)//选中状态
			{
				holder.imageView.setBackgroundResource(R.drawable.common_select);
			} else {
				holder.imageView.setBackgroundResource(R.drawable.common_uncheck);
			}
			if(groupEntity.issetted==1){
				holder.settingIcon.setVisibility(View.VISIBLE);
				holder.settingIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.longShow(R.string.sf_group_setting);
					}
				});
			}else{
				holder.settingIcon.setVisibility(View.GONE);
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView settingIcon;
			ImageView imageView;
			TextView textView;
		}
	}

	/**
	 * 获取用户所有分组
	 */
	private static class GetAllGroupApi extends AbsAPIRequestNew<BatchEnterGroupFragment, BatchGroupListEntity> {

		public GetAllGroupApi(BatchEnterGroupFragment object) {
			super(object);
		}

		@Override
		public Class<BatchGroupListEntity> getClazz() {
			return BatchGroupListEntity.class;
		}

		@Override
		public String getApi() {
			return "doctorpatientsignin_getGroupListByUserId";
		}

		@Override
		public void onSuccess(BatchEnterGroupFragment f, BatchGroupListEntity result) {
			// The reply's groupList is passed straight to initView and becomes the adapter's
			// backing list.
			f.initView(result.content.groupList);
		}

		@Override
		public void onError(BatchEnterGroupFragment f, int errorCode, String message) {
			f.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	private static class CreateGroupApi extends AbsAPIRequestNew<BatchEnterGroupFragment, BatchCreateGroupEntity> {
		private String name;
		public CreateGroupApi(BatchEnterGroupFragment object, String gName) {
			super(object);
			name=gName;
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
		public void onSuccess(BatchEnterGroupFragment f, BatchCreateGroupEntity result) {
			// A reply missing either the id or the name counts as a failure, because
			// dealCreateSuccess needs both to build the row.
			if(!result.content.gid.isEmpty()&&!result.content.gname.isEmpty()){
				f.dealCreateSuccess(result.content.gid,result.content.gname);
			}else{
				f.dealCreateFailure("新建分组失败");
			}
		}

		@Override
		public void onError(BatchEnterGroupFragment f, int errorCode, String message) {
			f.dealCreateFailure(message);
		}
	}

	/**
	 * 入组
	 */
	private static class EnterGroupsApi extends AbsAPIRequestNew<BatchEnterGroupFragment,EntergroupEntity> {
		public EnterGroupsApi(BatchEnterGroupFragment object,List<String> pList,List<String> pcList,List<String> gList) {
			super(object);
			Gson gson=new Gson();
			// Each id list is sent as a JSON array string, and patientCaseIds is left out entirely
			// when there are no case ids.
			putParams("patientIds", gson.toJson(pList));
			if(pcList!=null&&pcList.size()>0){
				putParams("patientCaseIds", gson.toJson(pcList));
			}
			putParams("groupIds", gson.toJson(gList));
		}

		@Override
		public Class<EntergroupEntity> getClazz() {
			return EntergroupEntity.class;
		}

		@Override
		public String getApi() {
			return "doctorpatientsignin_addPatients2Groups";
		}

		@Override
		public void onSuccess(BatchEnterGroupFragment f, EntergroupEntity result) {
			// Any isSuccess other than 1 is handled as a failure.
			if(result.content.isSuccess==1){
				f.dealEnterSuccess(result.content.msg);
			}else{
				f.dealEnterFailure();
			}
		}

		@Override
		public void onError(BatchEnterGroupFragment f, int errorCode, String message) {
			// onError and a non-1 isSuccess both end in dealEnterFailure, which shows only the
			// generic failure toast.
			f.dealEnterFailure();
		}
	}
	//******************************new api end***************************************

}
