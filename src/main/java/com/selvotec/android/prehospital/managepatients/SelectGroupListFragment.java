/*
 * Lets the user pick one or more patient groups for a patient, then either hands the choice back
 * to the caller or submits it to the server. init reads the intent, derives the working id list
 * and loads groups, in that order. Entry type 65302 loads from the server; every other type reads
 * the local database and sorts on a worker thread. Both paths end in initView. Clicks, group
 * creation and completion all change the shared mGroupIds and mGroupNames lists. The group of type
 * 1, labelled "未分组", is kept exclusive of ordinary groups.
 */
package com.selvotec.android.prehospital.managepatients;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.modules.threadpool.ThreadPools;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.groups.groups.GroupsSortUtil;
import com.selvotec.android.doctor.groups.groups.OnGroupChangedListener;
import com.selvotec.android.doctor.groups.groups.SortGroupsThread;
import com.selvotec.android.doctor.home.GroupsInfo;
import com.selvotec.android.doctor.home.NewGroupEntity;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.managegroup.CreateGroupDialog;

import de.greenrobot.dao.Property;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 选择相应界面的分组
 */
public class SelectGroupListFragment extends AbsPreBaseListFragment {

    /**
     * Parsed as a long and looked for only among the incoming selected ids in initGroupsInfo.
     */
    private static final String UNAFFILIATED = "1643069313";
    /**
     * Read from the intent, defaulting to 0xFF00 when absent. It chooses the load source, whether
     * items are preselected, the create path and what onComplete does.
     */
    private int mEntryType;
    private long mPatientId;
    /**
     * 选中的分组id
     */
    private List<Long> mSelectedGroupIds = new ArrayList<>();
    /**
     * Rebuilt by initSelectedGroup from the incoming ids that match a loaded group, then made the
     * working list.
     */
    private List<Long> mSelectedGroupIds_2 = new ArrayList<>();
    /**
     * Working selection of ids, kept in step with mGroupNames. It may be the very same list object
     * as mSelectedGroupIds (see initGroupsInfo).
     */
    private List<Long> mGroupIds;
    /**
     * Display names of the selected groups. Whether it is empty decides the right button state and
     * whether onComplete acts. It is never reassigned, so it stays the ArrayList created here.
     */
    private List<String> mGroupNames = new ArrayList<>();
    /**
     * Names of all loaded groups, filled only in initView and used only for the duplicate check in
     * checkNewName.
     */
    private List<String> mGroupNamesList = new ArrayList<>();
    private List<GroupAndCountEntity> mGroupAndCountEntities;
    /**
     * The loaded group of type 1 once initSelectedGroup finds one; until then a placeholder from
     * initData that is not in the list.
     */
    private PatientGroup mUnaffiliated;
    private CreateGroupDialog mCreateGroupDialog;
    private WaitingDialog mWaitDialogCreate;
    private SelectGroupListActivity mActivity;
    private String mTeamId;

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
        return new SelectGroupListAdapterItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The host must be SelectGroupListActivity, whose mTvCreateGroup and changeRightState are
        // used throughout.
        mActivity = (SelectGroupListActivity) getActivity();
        mWaitDialogCreate = WaitingDialog.getDialog(getActivity()).setCotnentText("处理中...");
        mGroupAndCountEntities = new ArrayList<>();
        // The order matters: handleIntent fills mEntryType and mSelectedGroupIds, initGroupsInfo
        // reads both, and initData uses mEntryType to pick the data source.
        handleIntent();// 如果有intent的话进行处理
        initGroupsInfo();// 初始化选中的分组id
        initData();// 查询分组数据
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_select_group_list;
    }

    /**
     * 处理带来的数据
     */
    private void handleIntent() {
        Intent intent = getActivity().getIntent();
        // 需要处理的ui 类型 - 各页面之间的中转枢纽
        mEntryType = intent.getIntExtra("entry_type", 0xFF00);
        // 患者id
        mPatientId = intent.getLongExtra("patientId", 0L);
        mTeamId = intent.getStringExtra("key_team_id");
        // The "groupId" extra is taken only when it is a List. The cast is unchecked, so its
        // element types are not verified here.
        Serializable serializable = intent.getExtras().getSerializable("groupId");
        if (serializable != null && serializable instanceof List) {
            // Clear before addAll so the list holds only the ids passed in.
            mSelectedGroupIds.clear();
            mSelectedGroupIds.addAll((List<Long>) serializable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // A click reads the entity at the clicked position and toggles its group through
        // updateItemStatus.
        GroupAndCountEntity entity = (GroupAndCountEntity) getData().get(position);
        PatientGroup group = entity.patientGroup;
        updateItemStatus(group);
    }

    /**
     * Three cases. For entry 65302 with the constant's id among the incoming ids, the list starts
     * empty so nothing ordinary is preselected. For 65302 otherwise it is a copy. For other types
     * it is an alias.
     */
    private void initGroupsInfo() {
        // 已选"未分组"时 - 允许不选任何组
        if (65302 == mEntryType
                && mSelectedGroupIds != null && mSelectedGroupIds.contains(Long.parseLong(UNAFFILIATED))) {
            mGroupIds = new ArrayList<>();
        }
        else if (65302 == mEntryType && mSelectedGroupIds != null) {
            mGroupIds = new ArrayList<>();
            mGroupIds.addAll(mSelectedGroupIds);
        } else {
            // Aliasing means edits to mGroupIds also change mSelectedGroupIds until
            // initSelectedGroup assigns a fresh list.
            mGroupIds = mSelectedGroupIds;
        }
    }

    /**
     * Resets the placeholder mUnaffiliated, hides the create button and shows loading. Each path
     * reaches initView later from its callback.
     */
    private void initData() {
        // 新建分组按钮默认不可见
        mActivity.mTvCreateGroup.setVisibility(View.GONE);
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mUnaffiliated = new PatientGroup();
        mUnaffiliated.isSelected = false;
        // 使用接口查询
        if (65302 == mEntryType) {
            getGroupsInfoFromServer();
        }
        // 使用数据库查询
        else {
            findGroups();
            GroupsSortUtil.updateSortFromServer(this);
        }
    }

    /**
     * 查询本地已经有的分组
     */
    private void findGroups() {
        // Results and failures arrive in MyGetAllGroupCountRequest.onCallBack and onError.
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
    }

    /**
     * Does nothing when the fragment is detached or the list is null or empty, so the loading
     * status stays in those cases.
     */
    private void initView(final List<GroupAndCountEntity> groupAndCountEntities) {
        if(getActivity() != null && null != groupAndCountEntities && groupAndCountEntities.size() > 0) {
            mGroupAndCountEntities = groupAndCountEntities;
            // 初始化数据和界面
            // 先对有选择状态栏 赋值
            if (65299 == mEntryType
                    || 65285 == mEntryType
                    || 65302 == mEntryType
                    || 1044514 == mEntryType
                    || 1044515 == mEntryType) {
                // Only these entry types get their selection rebuilt from mGroupIds. For other
                // types, flags and names are left as they were.
                initSelectedGroup();
            }
            // 为新建分组名查重赋值
            mGroupNamesList.clear();
            // Rebuilt from scratch on every load so the duplicate check matches the current list.
            for (GroupAndCountEntity entity : mGroupAndCountEntities) {
                mGroupNamesList.add(entity.patientGroup.getName());
            }
            // 完成adapter, fragment赋值列表
            setData(mGroupAndCountEntities);
            updata();
            // 新建分组按钮出现
            mActivity.mTvCreateGroup.setVisibility(View.VISIBLE);
            // 保存按钮是否可以见
            mActivity.changeRightState(mGroupNames == null || mGroupNames.size() == 0 ? false : true);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

    }

    /**
     * 初始化默认已选中设置
     */
    private void initSelectedGroup() {
        // 初始化选中状态
        UtilLog.v("initSelectedGroup: put all group status to unselected in case of cache ");
        // 初始化"未分组" ,和其他的"选中状态"
        for (GroupAndCountEntity entity : mGroupAndCountEntities) {
            entity.patientGroup.isSelected = false;
            if (entity.patientGroup.getGroupType() == 1) {
                UtilLog.v("initSelectedGroup: find unaffiliated group and cache it to local variable");
                mUnaffiliated = entity.patientGroup;
            }
        }
        // 初始化交互到接口或到页面显示的字段
        mGroupNames.clear();
        // 由新建分组等回调的设置的选中项目
        if (mGroupIds != null && mGroupIds.size() > 0) {
            mSelectedGroupIds_2 = new ArrayList<>();
            for (GroupAndCountEntity entity : mGroupAndCountEntities) {
                if (mGroupIds.contains(entity.patientGroup.getId())) {
                    entity.patientGroup.isSelected = true;
                    mGroupNames.add(entity.patientGroup.getName());
                    mSelectedGroupIds_2.add(entity.patientGroup.getId());
                }
            }
            mGroupIds = mSelectedGroupIds_2;
        } else {// 默认的设置未分组选中
            UtilLog.d("initSelectedGroup: mGroupIds is 0 , set unaffiliated group status to selected ");
            // If no type-1 group was loaded, mUnaffiliated is still the placeholder from initData,
            // so the flag set below lands on an object outside the list.
            if (mUnaffiliated == null) {
                UtilLog.e("initSelectedGroup: unaffiliated cannot be null ");
                // 新建分组按钮不可见
                mActivity.mTvCreateGroup.setVisibility(View.GONE);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            } else {
                // 名称设置
                mGroupNames.add("未分组");
                // 状态设置
                mUnaffiliated.isSelected = true;
                // For 65302 the id is not added, so names show "未分组" while mGroupIds stays empty.
                // changeGroup then sends an empty ids string.
                if (65302 != mEntryType) {
                    mGroupIds.add(mUnaffiliated.getId());
                }
            }

        }

    }

    /**
     * 从网络上获取分组信息
     */
    private void getGroupsInfoFromServer() {
        // Replies are handled by GetGroupsInfoAPI.onSuccess or onError.
        GetGroupsInfoAPI api = new GetGroupsInfoAPI(this, String.valueOf(User.getInstance().getUserId()));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    public void setFragmentType(int groupListFragmentTypeBeforePatientDetailAppoint) {
    }

    /**
     * 弹出新建分组对话框
     */
    public void showCreateGroupDialog() {
        // The dialog is built once and reused; title, text and listener are reset on every show.
        if (mCreateGroupDialog == null) {
            mCreateGroupDialog = new CreateGroupDialog(getActivity(), R.style.FloatNormalDialogStyle);
        }
        mCreateGroupDialog.setTitle("新建分组");
        mCreateGroupDialog.setText("");
        mCreateGroupDialog.setListener(new CreateGroupDialog.ICreateGroupListener() {
            @Override
            public void onOkClick(String text) {
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Whitespace-only input keeps the dialog open with a toast. Otherwise the
                // untrimmed text goes on to createGroup.
                if (!TextUtils.isEmpty(text.trim())) {
                    mCreateGroupDialog.dismiss();
                    createGroup(text);// 各项合法性检查
                } else {
                    ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                }

            }

        });
        mCreateGroupDialog.show();
    }

    /**
     * 创建新的分组，检查分组名是否重复，是否有不支持到字符
     *
     * @param newGroupName
     */
    private void createGroup(String newGroupName) {
        // A name that passes uses the local database for entry 65299 and the server for all other
        // types. Each path's callback dismisses the wait dialog.
        if (checkNewName(newGroupName)) {
            mCreateGroupDialog.dismiss();
            mWaitDialogCreate.showDialog();
            if (65299 == mEntryType) {
                HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientGroupRequest(newGroupName));
            }
            else {
                // 联网
                SubmitNewGroupAPI request = new SubmitNewGroupAPI(this, newGroupName);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
            }
        }

    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. The duplicate
     * test is an exact string match against mGroupNamesList.
     */
    private boolean checkNewName(String newName) {
        boolean result = false;
        // 1.检查分组名称是否为空
        if (StringUtils.isBlank(newName)) {
            ToastUtil.longShow("分组名字不能为空");
        }
        // 2.检查分组名称是否重复
        else if (mGroupNamesList.contains(newName)) {
            ToastUtil.longShow("分组名字重复");
        }
        // 3.检查不支持到字符
        else {
            result = checkGbkUnsupportedChar(newName);
        }
        return result;
    }

    private boolean checkGbkUnsupportedChar(String newGroupName) {
        boolean result;
        // The returned characters are shown to the user; a blank result means the name is
        // accepted.
        String gbkUnsupportChar = XString.getGbkUnsupportChar(newGroupName);
        if (StringUtils.isBlank(gbkUnsupportChar)) {
            result = true;
        } else {
            result = false;
            // 不支持到字符弹出框提示
            final DialogAffirmSomething dialog = new DialogAffirmSomething();
            dialog.setAffirmText("不支持以下字符\n" + gbkUnsupportChar)
                    .setDOnClick(new IDialog() {

                        @Override
                        public boolean onKeyBack() {
                            return false;
                        }

                        @Override
                        public void onClickButton(View v) {
                            // Only the affirm button closes the notice. onKeyBack returns false.
                            switch (v.getId()) {
                                case R.id.tv_affirm:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }).showD();

        }
        return result;
    }

    /**
     * 更新选择状态，更新按钮显示状态
     *
     * @param group
     */
    private void updateItemStatus(PatientGroup group) {
        // 标题打印
        UtilLog.v("updateItemStatus: groupName==" + group.getName() + ";groupId==" + group.getId() + ";selected==" + group.isSelected);
        // 【1】先对item的选中状态 和需要回传的名称，id集合进行操作
        PatientGroup patientGroup = group;
        // Type 1 is exclusive. Selecting it clears everything else, and selecting an ordinary
        // group first drops it. Example: with A and B selected, tapping it leaves only its id and
        // "未分组". Tapping A next clears those and selects A alone.
        if (patientGroup.getGroupType() == 1) {
            // 当前未分组是选中的
            if (patientGroup.isSelected) {
                patientGroup.isSelected = false;
                mGroupNames.clear();
                // Deselecting it leaves nothing chosen, so the right button becomes disabled.
                mGroupIds.clear();
            } else {
                clearAllSelected();
                patientGroup.isSelected = true;
                mGroupIds.add(patientGroup.getId());
                mGroupNames.add("未分组");
            }
        } else {
            // Runs for both selecting and deselecting an ordinary group.
            dropSelectedUnaffiliated();
            if (patientGroup.isSelected) {
                patientGroup.isSelected = false;
                // Both removals are by value; the name removal drops the first equal string.
                mGroupIds.remove(patientGroup.getId());
                mGroupNames.remove(patientGroup.getName());
            } else {
                patientGroup.isSelected = true;
                mGroupIds.add(patientGroup.getId());
                mGroupNames.add(patientGroup.getName());
            }
        }
        UtilLog.d("updateItemStatus: allSelected is , mGroupIds==" + mGroupIds + ";mGroupNames==" + mGroupNames);
        // 更新完成按钮状态
        mActivity.changeRightState((mGroupNames == null || mGroupNames.size() == 0) ? false : true);
        // 【2】刷新列表
        updata();
    }

    /**
     * 选中普通分组时，作废已选的"未分组"
     */
    private void dropSelectedUnaffiliated() {
        // Checks both the name marker and the flag. The 65302 default can show "未分组" without its
        // id in mGroupIds.
        if (mGroupNames.contains("未分组") || mUnaffiliated.isSelected) {
            mGroupNames.clear();
            mGroupIds.clear();
            mUnaffiliated.isSelected = false;
        }
    }

    /**
     * 在"未分组"被选中时，清空所有的分组
     */
    private void clearAllSelected() {
        mGroupNames.clear();
        mGroupIds.clear();
        for (GroupAndCountEntity entity : mGroupAndCountEntities) {
            entity.patientGroup.isSelected = false;
        }
    }

    /**
     * 点击'完成'按钮
     */
    public void onComplete() {
        // With nothing selected a toast is shown. Entry types other than 65299 and 65302 do
        // nothing here.
        if (mGroupNames.size() > 0) {
            switch (mEntryType) {
                // 回传选中分组
                case 65299:
                    done(mPatientId);
                    break;

                // 提交服务器调整分组
                case 65302:
                    changeGroup(mPatientId, mGroupIds);
                    break;

                default:
                    break;
            }

        } else {
            ToastUtil.longShow(com.selvotec.android.doctor.R.string.toast_select_group_tips1);
        }
    }

    /**
     * 调整分组回调
     *
     * @param patientId
     */
    public void done(long patientId) {
        // Posts a GroupsEvent carrying the selection, then returns names and ids to the caller
        // with result code 40965 and closes the activity.
        UtilLog.e("------------done----->patientId = " + patientId);

        GroupsEvent event = new GroupsEvent();
        event.setRefresh(true);
        event.setGroupsId(mGroupIds);
        // The names travel in List.toString form, for example "[A, B]".
        event.setGroupsName(mGroupNames.toString());
        HelperFactory.getInstance().eventPost(event);

        Intent data = new Intent();
        // The cast holds because mGroupNames is always the ArrayList it was created as.
        data.putStringArrayListExtra("group_name", (ArrayList<String>) mGroupNames);
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupId", (Serializable) mGroupIds);
        data.putExtras(bundle);
        getActivity().setResult(40965, data);
        getActivity().finish();
    }

    /**
     * 调整分组接口服务器请求
     *
     * @param patientId
     * @param groupIds
     */
    public void changeGroup(Long patientId, List<Long> groupIds) {
        UtilLog.i("patientId---->" + patientId);
        UtilLog.i("groupIds---->" + groupIds);
        // When offline only a toast is shown and no request is sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        } else {
            // 将组ids拼接为一个字符串
            StringBuilder ids = groupIds != null && !groupIds.isEmpty()
                    ? new StringBuilder("" + String.valueOf(groupIds.get(0)))
                    : new StringBuilder("");
            // Joins ids with commas. Example: [3, 7, 9] gives "3,7,9"; a null or empty list gives
            // "".
            if (groupIds != null && groupIds.size() > 1) {
                for (int i = 1; i < groupIds.size(); i++) {
                    ids.append("," + String.valueOf(groupIds.get(i)));
                }
            }
            if (mWaitDialogCreate != null) {
                mWaitDialogCreate.showDialog();
            }
            AddGroupMemberAPI addGroupMemberAPI = new AddGroupMemberAPI(this,
                    String.valueOf(User.getInstance().getUserId()), String.valueOf(patientId), ids.toString());
            HelperFactory.getInstance().getAPIHelper().putNewAPI(addGroupMemberAPI);
        }
    }

    /**
     * 修改分组接口请求API
     */
    public class AddGroupMemberAPI extends AbsAPIRequestNew<SelectGroupListFragment, NewGroupEntity> {

        /**
         * An inner class, so it reads the fragment's mTeamId; teamHotId is sent only when that is
         * non-empty.
         */
        public AddGroupMemberAPI(SelectGroupListFragment reference, String doctorId, String patientId, String groupId) {
            super(reference);
            putParams("userId", doctorId);
            putParams("patientId", patientId);
            putParams("groupIds", groupId);
            if(!Str.isEmpty(mTeamId))
                putParams("teamHotId", mTeamId);
        }

        @Override
        public Class<NewGroupEntity> getClazz() {
            return NewGroupEntity.class;
        }

        @Override
        public String getApi() {
            return "patientclub_addGroupMembers";
        }

        @Override
        public void onSuccess(SelectGroupListFragment fragment, NewGroupEntity NewGroupEntity) {
            if (mWaitDialogCreate != null) {
                mWaitDialogCreate.dismissDialog();
            }
            // Only isSuccess == 1 sets result 65312 and closes the activity; any other value
            // leaves the screen open.
            if (NewGroupEntity != null && fragment.getActivity() != null) {
                UtilLog.i("modify group status---->" + NewGroupEntity.content.isSuccess);
                if (NewGroupEntity.content.isSuccess == 1) {
                    SelectGroupListFragment.this.getActivity().setResult(65312);
                    SelectGroupListFragment.this.getActivity().finish();
                }

            }
        }

        @Override
        public void onError(SelectGroupListFragment fragment, int errorCode, String msg) {
            if (mWaitDialogCreate != null) {
                mWaitDialogCreate.dismissDialog();
            }
            UtilLog.i("modify group error---->" + msg);
            fragment.defaultErrorHandle(errorCode, msg);
        }
    }

    /**
     * 获取全部分组的服务器API
     */
    public static class GetGroupsInfoAPI extends AbsAPIRequestNew<SelectGroupListFragment, GroupsInfo> {

        /**
         * A static nested class, so the team id is read through the passed fragment.
         */
        public GetGroupsInfoAPI(SelectGroupListFragment reference, String doctorId) {
            super(reference);
            putParams("userId", doctorId);
            if(!Str.isEmpty(reference.mTeamId))
                putParams("teamHotId", reference.mTeamId);
        }

        @Override
        public Class<GroupsInfo> getClazz() {
            return GroupsInfo.class;
        }

        @Override
        public String getApi() {
            return "patientclub_getAllGroups";
        }

        @Override
        public void onSuccess(SelectGroupListFragment groupsListFragment, GroupsInfo groupsInfo) {

            // 有数据情况
            if (groupsInfo != null && groupsInfo.content != null) {
                List<GroupAndCountEntity> groupList = new ArrayList<>();
                for (GroupsInfo.GroupEntity item : groupsInfo.content) {
                    GroupAndCountEntity group = new GroupAndCountEntity();
                    PatientGroup patientGroup = new PatientGroup();
                    // The id arrives as a string; a non-numeric value makes Long.parseLong throw
                    // NumberFormatException.
                    patientGroup.setId(Long.parseLong(item.id));
                    patientGroup.setName(item.name);
                    group.isSetted = item.issetted;
                    group.patientGroup = patientGroup;
                    groupList.add(group);
                }
                // An empty group list shows the empty status with the create button visible, and
                // initView is not called.
                if (groupList.isEmpty()) {
                    groupsListFragment.mActivity.mTvCreateGroup.setVisibility(View.VISIBLE);
                    groupsListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                } else {
                    groupsListFragment.initView(groupList);
                }

            }
            // 无数据情况
            else {

                groupsListFragment.mActivity.mTvCreateGroup.setVisibility(View.VISIBLE);
                groupsListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        @Override
        public void onError(SelectGroupListFragment groupsListFragment, int errorCode, String msg) {
            UtilLog.i("error---->" + msg);
            groupsListFragment.defaultErrorHandle(errorCode, msg);
            // A failed load hides the create button and shows the error status.
            groupsListFragment.mActivity.mTvCreateGroup.setVisibility(View.GONE);
            groupsListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * 点击新建分组 调用的服务器API  返回值与修改分组接口一致
     */
    public class SubmitNewGroupAPI extends AbsAPIRequestNew<SelectGroupListFragment, NewGroupEntity> {

        public SubmitNewGroupAPI(SelectGroupListFragment reference, String newGroupName) {
            super(reference);
            putParams("userId", String.valueOf(User.getInstance().getUserId()));
            putParams("name", newGroupName);
            if(!Str.isEmpty(mTeamId))
                putParams("teamHotId", mTeamId);
        }

        @Override
        public Class<NewGroupEntity> getClazz() {
            return NewGroupEntity.class;
        }

        @Override
        public String getApi() {
            return "patientclub_newGroup";
        }

        @Override
        public void onSuccess(SelectGroupListFragment groupsListFragment, NewGroupEntity patientGroup) {
            mWaitDialogCreate.dismissDialog();
            if (patientGroup != null) {
                GroupAndCountEntity entity = new GroupAndCountEntity();

                PatientGroup group = new PatientGroup();
                group.setName(patientGroup.content.name);
                group.setId(patientGroup.content.id);
                group.isSelected = true;
                entity.patientGroup = group;

                // The new group is inserted first and already marked selected. If it is the only
                // entry, it is bound with setData and the status set to success.
                mGroupAndCountEntities.add(0, entity);
                if (mGroupAndCountEntities.size() == 1) {
                    setData(mGroupAndCountEntities);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }

                // 新建组被设置为选定组
                // As with the local database path, a selected "未分组" is dropped first.
                dropSelectedUnaffiliated();
                // Added after any "未分组" choice is dropped, so the new group joins the ordinary
                // groups already selected.
                mGroupNames.add(group.getName());
                mGroupIds.add(group.getId());
                //数据库直接重新查询，网络直接在数据集合添加
                groupsListFragment.updata();

                // 设定'完成'按钮可见
                mActivity.changeRightState((mGroupNames == null || mGroupNames.size() == 0) ? false : true);
            }
        }

        @Override
        public void onError(SelectGroupListFragment groupsListFragment, int errorCode, String msg) {
            mWaitDialogCreate.dismissDialog();
            UtilLog.i("error---->" + msg);
            groupsListFragment.mActivity.mTvCreateGroup.setVisibility(View.VISIBLE);
            // The status is set to success even on failure, keeping whatever list is shown.
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            ToastUtil.longShow("新建分组失败");
        }
    }

    /**
     * Local-database creation, used only for entry 65299. Success adds the new id and reloads
     * everything through initData. initSelectedGroup then rebuilds names from mGroupIds, so the
     * new group comes back selected.
     */
    class MyCreatePatientGroupRequest extends CreatePatientGroupRequest {

        public MyCreatePatientGroupRequest(String g_name) {
            super(g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            mWaitDialogCreate.dismissDialog();
            ToastUtil.longShow(R.string.dialog_new_group_success_tips);
            // 缓存正确分组名
            if (null != mGroupIds) {
                if (mUnaffiliated != null && mGroupIds.contains(mUnaffiliated.getId())) {// 去除"未分组"
                    // Removes the type-1 id by value so the new ordinary group is not combined
                    // with it.
                    mGroupIds.remove(mUnaffiliated.getId());
                }
                // 新建组被设置为选定组
                mGroupIds.add(patientGroup.getId());
                mGroupNames.add(patientGroup.getName());

                // Runs only when mGroupIds is non-null.
                initData();
            }
        }

        @Override
        public void onError(DbError error) {
            mWaitDialogCreate.dismissDialog();
            UtilLog.d("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            ToastUtil.longShow(R.string.dialog_new_group_error_tips);
            super.onError(error);
        }

    }

    class MyGetAllGroupCountRequest extends GetAllGroupCountRquest {

        @Override
        public Property[] setOrderByColumn() {
            Property[] result;
            // Entry 65281 orders by group type then id; every other type keeps the inherited
            // order.
            if (65281 == mEntryType) {
                result = new Property[]{PatientGroupDao.Properties.GroupType, PatientGroupDao.Properties.Id};
            } else {
                result = super.setOrderByColumn();
            }
            return result;
        }

        @Override
        public void onCallBack(final List<GroupAndCountEntity> groupAndCountEntities) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            // Sorting runs on the worker pool. The listener returns to the UI thread only while
            // the activity is alive, since initView touches views.
            ThreadPools.getWorkThreadPool().execute(new SortGroupsThread(groupAndCountEntities, new OnGroupChangedListener() {
                @Override
                public void onGroupChanged(final List<GroupAndCountEntity> groups) {
                    if(getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The MobileDispatcher start and end calls bracket the body of the
                                // posted runnable.
                                MobileDispatcher.CloudwiseThreadStart();
                                initView(groups);
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    }
                }
            }));
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("onError：+error==" + error.msg);
            // A database failure hides the create button and shows the error status before the
            // inherited handling runs.
            mActivity.mTvCreateGroup.setVisibility(View.GONE);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }
}
