/*
 * Shows the doctor's patient groups as a list. Depending on the entry page type reported by the
 * host activity, a tap either opens a group's patient list or ticks and unticks groups, with
 * ticked ids kept in mGroupIds and names in mGroupNames. Data takes one of two paths: for entry
 * type 65302 a server request (GetGroupsInfoAPI) builds the entries; otherwise a local database
 * query (MyGetAllGroupCountRequest) is sorted on a worker thread and handed back on the UI thread.
 * Both paths end in initView, which applies the initial selection and refreshes the adapter. Group
 * creation goes to the server or the local database, renames go to the local database, and several
 * bus events reload the list through initData. The host must implement IGroupsListFragment,
 * because initGroupsInfo, initData and the click handlers all read the entry page type from it.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.modules.threadpool.ThreadPools;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.GroupListAdapterItem;
import com.selvotec.android.doctor.home.GroupsInfo;
import com.selvotec.android.doctor.home.NewGroupEntity;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.sqlite.update.ChangeGroupNameRequest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patients.MyPatientFragment;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsSelectGroupActivity;
import com.selvotec.android.prehospital.drgroupnew.managegroup.CreateGroupDialog;
import com.selvotec.android.prehospital.drgroupnew.managegroup.ManageGroupListActivity;
import com.selvotec.android.prehospital.managepatients.entity.BatchCreateGroupEntity;

import de.greenrobot.dao.Property;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Also acts as the sort-change listener: when GroupsSortUtil reports a new order,
 * onGroupSortChanged reruns the local query so the list shows it.
 */
public class GroupsListFragment extends AbsBaseListFragment
        implements GroupsSortUtil.OnGroupSortChangedListener {
    private static final String TAG = GroupsListFragment.class.getSimpleName();

    /**
     * Contract the host activity must fulfil. onAttach casts the activity to it, and the fragment
     * then reads the entry page type and the preselected group ids from it.
     */
    public interface IGroupsListFragment {
        int getEntryPageType(); // 入口页面

        // 管理患者入口的 入参 ：
        //     1、分组列表 为 空，默认选中 未分组；
        //     2、分组列表包含 "1643069313"，默认选中全部 ,  为了区分 默认选中的是 未分组，和其他分组一起选的，
        //        特殊加了一个 唯一的id 1643069313 在分组列表数据中
        // 所以   getGroupIds() 获取分组id集合，为 null，为勾选不同分组列表入口，；getGroupIds().size()等于0，未选中任何一组；
        //     getGroupIds().contains(Long.parseLong(GroupsListFragment.UNAFFILIATED))为true，全选
        List<Long> getGroupIds();

        long getPatientId();
    }

    /**
     * Scroll callback: onScroll passes true as soon as firstVisibleItem is greater than 0. It
     * therefore reports false only while the first header row is still the top visible row.
     */
    public interface ListTopIsVListener {
        void onChanged(boolean isTop);
    }

    private ListTopIsVListener mListTopIsVListener;

    /**
     * Marker id placed in the host's id list to mean all groups are chosen. initGroupsInfo parses
     * it to a long, and for entry type 65302 it replaces the incoming list with an empty one when
     * the marker is present.
     */
    private static final String UNAFFILIATED = "1643069313";


    /**
     * The fragment's content view, cast in init; header rows and the scroll listener are attached
     * to it.
     */
    ListView mListView;

    // 患者分组
    GroupsListTopView topView;
    /**
     * Second header row, which holds the group-manage button. It is built only when the host is
     * HomeActivity, like topView.
     */
    RelativeLayout topView_hanger;
    private DialogWaiting mDialogWaiting;
    /**
     * Entries currently bound to the adapter. Click handlers index into this list, so initView
     * must have set it before any item click is handled.
     */
    private List<GroupAndCountEntity> mGroupAndCountEntities;
    private IGroupsListFragment mIFragment;
    /**
     * The group whose groupType is 1. initData starts it as a blank unselected placeholder, and
     * initSelectedGroup swaps in the real entry when one is loaded. updateItemStatus reads its
     * isSelected flag to decide whether choosing another group must clear the selection first.
     */
    private PatientGroup          mUnaffiliated;
    /**
     * Selected group ids, returned as-is by getGroupIds. It may be the host's own list, when
     * initGroupsInfo takes it directly, and may stay null until initSelectedGroup creates it.
     */
    private List<Long> mGroupIds;
    /**
     * Names parallel to mGroupIds. The literal "未分组" stands for the unaffiliated selection and is
     * tested by updateItemStatus.
     */
    private ArrayList<String>  mGroupNames = new ArrayList<>();

    /**
     * Keeps event-bus registration to a single call even if init runs more than once.
     */
    private Boolean mHasRegEventBus = false;
    /**
     * Set true by getHeaderLayout or getFooterLayout when hosted by a group-selection activity.
     * When true, item clicks skip removing the two header positions.
     */
    private boolean isSelectGroups = false;

    /**
     * One dialog shared by rename and create. Each show resets title, text and listener, so
     * whichever method opened it last decides what OK does.
     */
    private CreateGroupDialog mCreateGroupDialog;

    MyPatientFragment patientFragment;

    /**
     * Builds the row item for the current entry type and routes its checkbox taps into
     * updateItemStatus. Ticking a checkbox and tapping the row thus change the selection in the
     * same way. This reads mIFragment, so it depends on onAttach having set it.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        GroupListAdapterItem item = new GroupListAdapterItem(mIFragment.getEntryPageType());
        // 代理
        item.setOnCheckBoxClickListener(new GroupListAdapterItem.OnCheckBoxClickListener() {
            @Override
            public void onClick(PatientGroup patientGroup) {
                updateItemStatus(patientGroup);
            }
        });
        return item;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is caught and only logged, leaving mIFragment unset.
        try {
            mIFragment = (IGroupsListFragment) activity;
        } catch (Exception e) {
            UtilLog.e("GroupsListFragment attached activity not imply IGroupsListFragment");
        }
    }

    /**
     * Registers for events once, derives mGroupIds from the host, then starts loading.
     * initGroupsInfo must come first because initSelectedGroup reads mGroupIds when the data
     * arrives.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d(" GroupsListFragment2222  ct==" + System.currentTimeMillis());
        if (!mHasRegEventBus){
            openEventBus();
            mHasRegEventBus = true;
        }
        initGroupsInfo();
        initData();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // Only HomeActivity hosts get the two header rows added here. Outside selection hosts,
        // onItemClick and onItemLongClick treat positions 0 and 1 as those headers.
        mListView = (ListView)contentView;

        if (getActivity() instanceof HomeActivity) {
            topView = new GroupsListTopView(this.getActivity());
            topView.setInstanceFragment(this);
            mListView.addHeaderView(topView);

            topView_hanger = (RelativeLayout)View.inflate(getActivity(), R.layout.pre_groupslist_top,null);
            View viewById = topView_hanger.findViewById(R.id.tv_group_manage_2);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/groups/groups/GroupsListFragment$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    UmengUtil.umengClick(getActivity(), "MyPatient_GroupManager");// 分组管理
                    Intent intent = new Intent(getActivity(), ManageGroupListActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            mListView.addHeaderView(topView_hanger);
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) { }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mListTopIsVListener != null) {
                        mListTopIsVListener.onChanged(firstVisibleItem > 0);
                    }
                }
            });
        }

        super.init(savedInstanceState, contentView);

        // Resource id 0 removes whatever background the list view had.
        contentView.setBackgroundResource(0);
    }

    public void setListTopIsVListener(ListTopIsVListener l) {
        mListTopIsVListener = l;
    }

    /**
     * topView exists only under HomeActivity, so this method and setPatientShareVis need that host
     * and init to have run.
     */
    public void setBannerData(List<AdAboutInfoEntity.BannerListsBean> data){
        topView.setBannerData(data);
    }

    @Override
    public void onGroupSortChanged() {
        findGroups();
    }

    /**
     * Replaces the fragment the top view talks to. If topView is not built yet, the reference is
     * only kept in patientFragment.
     */
    public void setListTopViewFragment(MyPatientFragment patientFragment){
        this.patientFragment = patientFragment;
        if (topView != null) {
            topView.setInstanceFragment(patientFragment);
        }
    }

    public void setPatientShareVis(int v){
        topView.setPatientShareVis(v);
    }

    private void initGroupsInfo() {
        // Three cases. Type 65302 with the marker present gives a fresh empty list. Type 65302
        // without it copies the host's ids into a new list, so later toggles leave the host's list
        // untouched. Any other type uses the host's list itself, null included. Example: type
        // 65302 with [1643069313, 7] yields [], while [7] yields a copy [7].
        if (mIFragment.getEntryPageType() == 65302
                && mIFragment.getGroupIds() !=null && mIFragment.getGroupIds().contains(Long.parseLong(GroupsListFragment.UNAFFILIATED))) { // 如果包含id=1643069313 则表示 全部标签的时候
            mGroupIds = new ArrayList<>();
        } else if (mIFragment.getEntryPageType() == 65302
                && mIFragment.getGroupIds() !=null) { // 如果不包含 id=1643069313
            mGroupIds = new ArrayList<>();
            mGroupIds.addAll(mIFragment.getGroupIds());
        } else {
            mGroupIds = mIFragment.getGroupIds();
        }
    }

    /**
     * Shows the loading state and resets the unaffiliated placeholder to unselected before
     * fetching. Type 65302 loads from the server. Other types query the local database and also
     * ask GroupsSortUtil to update the order from the server, passing this fragment as the
     * listener whose onGroupSortChanged queries again.
     */
    private void initData() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mUnaffiliated = new PatientGroup();
        mUnaffiliated.isSelected = false; // 初始为非选中状态，直到 请求数据之后才会判断所有标签是否处于选中 状态
        if (mIFragment.getEntryPageType() == 65302) {
            // 从分组成员管理页面 ，多出全选，创建分组能力
            getGroupsInfoFromServe();
        } else  {
            // 查询分组 以及 对应数量
            findGroups();
            GroupsSortUtil.updateSortFromServer(this);
        }
    }

    /**
     * Single sink for both load paths. The initial selection is applied only for the entry types
     * whose taps go to updateItemStatus in onItemClick. The data then reaches the adapter and the
     * status switches to success.
     */
    private void initView(List<GroupAndCountEntity> groupAndCountEntities) {
        mGroupAndCountEntities = groupAndCountEntities;
        if(mIFragment.getEntryPageType() == 65299
                || mIFragment.getEntryPageType() == 65285
                || mIFragment.getEntryPageType() == 65302
                || mIFragment.getEntryPageType() == 1044514
                || mIFragment.getEntryPageType() == 1044515){
            initSelectedGroup();
        }
        setData(mGroupAndCountEntities);
        updata();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * 默认选中状态 ，初始化状态，所有根据顺序情况，选中分组的单选框显示
     */
    private void initSelectedGroup() {
        // first check out whether the group is selected by data out of DB
        UtilLog.v("initSelectedGroup: put all group status to unselected in case of cache ");
        // put all group status to unselected in case of cache
        for (GroupAndCountEntity groupAndCountEntity : mGroupAndCountEntities) {
            groupAndCountEntity.patientGroup.isSelected = false;
            if (groupAndCountEntity.patientGroup.getGroupType() == 1) {
                UtilLog.v("initSelectedGroup: find unaffiliated group and cache it to local variable");
                // find unaffiliated group and cache it to local variable
                mUnaffiliated = groupAndCountEntity.patientGroup;
            }
        }

        // select the selected groups in normal way
        mGroupNames.clear();

        // With preselected ids, each entry whose id is in mGroupIds is ticked and its name
        // recorded; ids that match no entry are ignored. Example: ids [3, 9] against entries 3 and
        // 5 ticks only group 3, and mGroupNames holds just its name.
        if (mGroupIds != null && mGroupIds.size() > 0) {
            for (GroupAndCountEntity groupAndCountEntity : mGroupAndCountEntities) {
                if (mGroupIds.contains(groupAndCountEntity.patientGroup.getId())) {
                    groupAndCountEntity.patientGroup.isSelected = true;
                    mGroupNames.add(groupAndCountEntity.patientGroup.getName());
                }
            }
        } else { // intent extra 未分组id 或者 空Id 都是走这个逻辑 ，未分组标签置为默认选中状态
            // A null or empty selection ticks the unaffiliated group. For types other than 65302
            // its id is also added to mGroupIds, creating the list if needed, so getGroupIds
            // reports it. For 65302 the id list stays empty while the flag and name are set.
            UtilLog.d("initSelectedGroup: mGroupIds is 0 , set unaffiliated group status to selected ");
            if (mUnaffiliated == null) {
                UtilLog.e("initSelectedGroup: unaffiliated cannot be null ");
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            } else {
                // select id = 0 (未分组) when group ids is null
                mGroupNames.add("未分组");
                mUnaffiliated.isSelected = true;// In order to be consitent to Group list adapter item
                if (mIFragment.getEntryPageType() != 65302) { //并不是分组成员管理列表的这种情况， 设置为默认选中未分组
                    if (mGroupIds == null) {
                        mGroupIds = new ArrayList<>();
                    }
                    mGroupIds.add(mUnaffiliated.getId());
                }
            }
        }
    }

    /**
     * Queues the request with the API helper. The reply arrives in GetGroupsInfoAPI.onSuccess or
     * onError, which receive this fragment as their reference.
     */
    private void getGroupsInfoFromServe() {
        GetGroupsInfoAPI api = new GetGroupsInfoAPI(this, User.getInstance().getUserId() + "");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private void submitCreateNewGroup(String newGroupName) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        SubmitNewGroupAPI api = new SubmitNewGroupAPI(this, User.getInstance().getUserId() + "", newGroupName);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 查询分组以及分组对应数量
     */
    private void findGroups() {
        // Runs on the database helper. Results return through
        // MyGetAllGroupCountRequest.onCallBack, which sorts them off the UI thread before
        // initView.
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside selection hosts, positions 0 and 1 are the header rows and are ignored. The rest
        // shift down by two to index mGroupAndCountEntities; for example, position 5 becomes entry
        // 3.
        if (!isSelectGroups) { // 列表头部，1、brodcast 发送消息 2、分组管理
            if (position < 2) return;
            position = position - 2;
        }
        // 当position 是实际的 数据 item position 点击时，做出真正的响应
        if (view.getId() == R.id.ll_footer) {// loading footer cannot be cilcked and unknown event received
            UtilLog.d("onItemClick: clicked footer view to create group, response event here to avoid unknown bug ");
            showCreateGroupDialog();
        } else {
            PatientGroup patientGroup = mGroupAndCountEntities.get(position).patientGroup;
            switch (mIFragment.getEntryPageType()) {
                // Type 65281 opens the tapped group's patient list with its id, name and sid. The
                // selectable types toggle the group, and any other type ignores the tap.
                case 65281:
                    PatientsListOfGroupActivity.startPatientsListOfGroupActivity(getActivity(), 40961, 65281,
                            patientGroup.getId(), patientGroup.getName(), patientGroup.getSid(), 0);
                    break;
                case 65285:
                case 65299:
                case 65302:
                case 1044514:
                case 1044515:
                    updateItemStatus(patientGroup);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long press renames only for type 65281, and never for the groupType 1 group. Returning
        // true there consumes the press even when nothing opens, so Android delivers no click
        // afterwards. Positions below 2 are never handled.
        if (position >= 2) {
            if (!isSelectGroups) position = position - 2;
            if (mIFragment.getEntryPageType() == 65281) { // 仅适用于 我的病例 列表
                PatientGroup patientGroup = mGroupAndCountEntities.get(position).patientGroup;
                if (patientGroup.getGroupType() == 1) { // 不能长按编辑
                    return true;
                } else {
                    showChangeGroupNameDialog(patientGroup.getId(), patientGroup.getName());
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Update group item status and mGroupIds
     *
     * @param patientGroup
     */
    private void updateItemStatus(PatientGroup patientGroup) {
        // 未分组变化，前提：patientGroup为未分组
        //  1、非选中 ：自己被置为选中；其他几组都置为非选中；mGroupIds添加未分组id；mGroupNames添加未分组名称
        //  2、未分组选中状态发生变化时：自己被置为非选中；mGroupIds、mGroupNames清空
        UtilLog.v("updateItemStatus: groupName==" + patientGroup.getName() + ";groupId==" + patientGroup.getId() + ";selected==" + patientGroup.isSelected);
        // Requires mGroupIds to be non-null. Tapping the unaffiliated group makes it either the
        // only selection or no selection at all.
        if (patientGroup.getGroupType() == 1) { // 点击是 未分组 的情况
            if (patientGroup.isSelected) { // 未分组是选中的状态,需要取反，变成非选中，没有其他分组被选中，mGroupIds为空，mGroupNames为空
                patientGroup.isSelected = false;
                mGroupNames.clear();
                mGroupIds.clear();
            } else {
                clearAllSelected();// 未分组不管任何时候选中了，其他的都得变成非选中
                patientGroup.isSelected = true;
                mGroupIds.add(patientGroup.getId());
                mGroupNames.add("未分组");
            }
        } else { // 其他情况
            // 未分组默认是选中的， 如果点击其他的组 。 更正 未分组 ，变成非选中 ，清空mGroupIds和mGroupNames
            if (mGroupNames.contains("未分组") || mUnaffiliated.isSelected) {
                // Example: with 未分组 ticked (ids [u]), tapping group 7 first clears both lists and
                // unticks 未分组, then ticks 7 below, leaving ids [7]. Tapping 7 again leaves ids [].
                mGroupNames.clear();
                mGroupIds.clear();
                mUnaffiliated.isSelected = false;
            }

            if (patientGroup.isSelected) { // 选中状态需要变成非选中；mGroupIds 移除 "id"；mGroupNames 移除“name”；
                patientGroup.isSelected = false;
                // The id is boxed to Long, so this removes by value rather than by index.
                mGroupIds.remove(patientGroup.getId());
                mGroupNames.remove(patientGroup.getName());
            } else { // 非选中状态需要变成选中；mGroupIds 添加 "id"；mGroupNames 添加“name”；
                patientGroup.isSelected = true;
                mGroupIds.add(patientGroup.getId());
                mGroupNames.add(patientGroup.getName());
            }
        }
        UtilLog.d("updateItemStatus: allSelected is , mGroupIds==" + mGroupIds + ";mGroupNames==" + mGroupNames);
        updata();
    }

    /**
     * 清空所有选中状态
     */
    private void clearAllSelected() {
        // Clears flags on every loaded entry as well as both lists. It runs before the
        // unaffiliated group is ticked, so that group ends up the only selection.
        mGroupNames.clear();
        mGroupIds.clear();
        for (GroupAndCountEntity groupAndCountEntity : mGroupAndCountEntities) {
            groupAndCountEntity.patientGroup.isSelected = false;
        }
    }

    /**
     * Reuses the shared dialog, prefilled with the current name. OK hides the keyboard. Blank or
     * whitespace-only text shows a toast and keeps the dialog open; otherwise the dialog closes
     * and the untrimmed text goes to changeGroupName.
     */
    private void showChangeGroupNameDialog(final long gId, final String gName) {
        if(mCreateGroupDialog == null){
            mCreateGroupDialog = new CreateGroupDialog(getActivity(), R.style.FloatNormalDialogStyle);
        }
        mCreateGroupDialog.setTitle("修改分组名称");
        mCreateGroupDialog.setText(gName);
        mCreateGroupDialog.setListener(new CreateGroupDialog.ICreateGroupListener() {
            @Override
            public void onOkClick(String text) {
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if(!TextUtils.isEmpty(text.trim())) {
                    mCreateGroupDialog.dismiss();
                    // The long id is narrowed to int for the rename request.
                    changeGroupName((int) gId, text);
                }else{
                    ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                }
            }
        });
        mCreateGroupDialog.show();
    }

    /**
     * Same flow as renaming, but the dialog starts empty and valid text goes to createGroup.
     */
    private void showCreateGroupDialog() {
        if(mCreateGroupDialog == null){
            mCreateGroupDialog = new CreateGroupDialog(getActivity(), R.style.FloatNormalDialogStyle);
        }
        mCreateGroupDialog.setTitle("新建分组");
        mCreateGroupDialog.setText("");
        mCreateGroupDialog.setListener(new CreateGroupDialog.ICreateGroupListener() {
            @Override
            public void onOkClick(String text) {
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if(!TextUtils.isEmpty(text.trim())) {
                    mCreateGroupDialog.dismiss();
                    createGroup(text);
                }else{
                    ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                }
            }
        });
        mCreateGroupDialog.show();
    }

    /**
     * Returns true only when the name is not blank, is not already in mGroupNames, and passes the
     * character check; each failure shows its own toast or dialog. mGroupNames holds the selected
     * names, so duplicates are tested against those, by exact string match ("A " and "A" differ).
     */
    private boolean checkNewName(String newName) {
        boolean check = false;
        if (StringUtils.isBlank(newName)) {
            ToastUtil.longShow("分组名字不能为空");
        } else if (mGroupNames.contains(newName)) {
            ToastUtil.longShow("分组名字重复");
        } else if(checkGbkUnsupportedChar(newName)){
            check = true;
        }
        return check;
    }

    private boolean checkGbkUnsupportedChar(String newName){
        // XString.getGbkUnsupportChar returns the characters it reports as unsupported. A
        // non-blank result lists them in a dialog whose only action is dismiss, and the method
        // returns false.
        String unSupportGbk = XString.getGbkUnsupportChar(newName);
        boolean check = true;
        if(!StringUtils.isBlank(unSupportGbk)){
            final DialogAffirmSomething dialog = new DialogAffirmSomething();
            dialog.setAffirmText("不支持以下字符\n" + unSupportGbk).setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_affirm:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                @Override
                public boolean onKeyBack() {
                    return false;
                }
            });
            dialog.showD();
            check = false;
        }
        return check;
    }

    /**
     * After validation the waiting dialog shows. Type 65302 creates the group on the server
     * through CreateGroupApi, and every other type inserts it into the local database. The
     * completion handlers of both paths dismiss the dialog.
     */
    private void createGroup(String gName) {
        UtilLog.v("createGroup: gName==" + gName);
        if (checkNewName(gName)) {
            showWDialog();
            if (mIFragment.getEntryPageType() == 65302 ) {
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new CreateGroupApi(this,gName));
            } else { // 我的病例入口，直接创建本地的库
                HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientGroupRequest(gName));
            }
        }
    }

    /**
     * Called by CreateGroupApi when the reply has a non-empty id and name. Reloads through
     * onRefresh, which for type 65302 fetches the list from the server again.
     */
    protected void dealCreateSuccess(String gid,String name) {
        dismissWDialog();
        ToastUtil.longShow("新建分组成功");
        onRefresh();
    }

    /**
     * The message is shown exactly as CreateGroupApi passes it: the server's own text, or its
     * fixed failure text.
     */
    protected void dealCreateFailure(String msg) {
        dismissWDialog();
        ToastUtil.longShow(msg);
    }

    /**
     * Validates the name, then renames in the local database. The waiting dialog stays up until
     * MyChangeGroupNameRequest answers.
     */
    private void changeGroupName(int gId, String gName) {
        if (checkNewName(gName)) {
            UtilLog.v("changeGroupName: gId==" + gId + ";gName==" + gName);
            showWDialog();
            HelperFactory.getInstance().getDbHelper().exe(new MyChangeGroupNameRequest(gId, gName));
        }
    }

    /**
     * On local insert success the new group becomes selected: its id joins mGroupIds and the
     * unaffiliated id is dropped, since that group excludes all others. initData then reloads so
     * initSelectedGroup ticks the new group by id; for example, ids [u] become [new]. When
     * mGroupIds is null nothing is selected and there is no reload. A GroupsEvent is posted
     * afterwards, which onEvent here answers with another initData.
     */
    class MyCreatePatientGroupRequest extends CreatePatientGroupRequest {
        public MyCreatePatientGroupRequest(String g_name) {
            super(g_name);
        }
        @Override
        public void onCallBack(PatientGroup patientGroup) {
            UtilLog.d("onCallBack: success to create patient group id==" + patientGroup.getId() + ",name==" + patientGroup.getName() + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.longShow(R.string.dialog_new_group_success_tips);
            // 创建成功后将新的group也选中，并更新界面
            if (mGroupIds != null) {
                mGroupIds.add(patientGroup.getId());
                if (mUnaffiliated != null && mGroupIds.contains(mUnaffiliated.getId())) {
                    // The id is boxed to Long here too, so this removes by value.
                    mGroupIds.remove(mUnaffiliated.getId());
                }
                initData();
            }
            GroupsEvent event = new GroupsEvent();
            event.setRefresh(true);
            HelperFactory.getInstance().eventPost(event);
        }
        @Override
        public void onError(DbError error) {
            UtilLog.d("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.longShow(R.string.dialog_new_group_error_tips);
            super.onError(error);
        }
    }

    /**
     * Success closes the wait dialog and posts a refresh GroupsEvent, which onEvent(GroupsEvent)
     * turns into a reload. On error, AvoidSynConflictDialog gets the first chance; only when it
     * returns false do the toast and base handling run.
     */
    class MyChangeGroupNameRequest extends ChangeGroupNameRequest {

        public MyChangeGroupNameRequest(int g_id, String g_name) {
            super(g_id, g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            dismissWDialog();
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            ToastUtil.longShow(R.string.dialog_update_group_success_tips);
            GroupsEvent event = new GroupsEvent();
            event.setRefresh(true);
            UtilLog.d("onCallBack，post ct == " + System.currentTimeMillis());
           HelperFactory.getInstance().eventPost(event);
        }

        @Override
        public void onError(DbError error) {
            dismissWDialog();
            if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
                UtilLog.e("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
                ToastUtil.longShow(R.string.dialog_new_group_error_tips);
                super.onError(error);
            }
        }
    }

    /**
     * Static, so its callbacks reach the fragment only through the reference parameter. Sends the
     * name under the key "name" and parses the reply into BatchCreateGroupEntity.
     */
    private static class CreateGroupApi extends AbsAPIRequestNew<GroupsListFragment,BatchCreateGroupEntity> {
        private String name;

        public CreateGroupApi(GroupsListFragment reference,String gName) {
            super(reference);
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
        public void onSuccess(GroupsListFragment groupsListFragment, BatchCreateGroupEntity o) {
            // Success requires both gid and gname to be non-empty; otherwise it is reported with a
            // fixed failure message.
            if (!o.content.gid.isEmpty() && !o.content.gname.isEmpty()) {
                groupsListFragment.dealCreateSuccess(o.content.gid, o.content.gname);
            } else {
                groupsListFragment.dealCreateFailure("新建分组失败");
            }
        }

        @Override
        public void onError(GroupsListFragment fragment, int errorCode, String msg) {
            fragment.dealCreateFailure(msg);
        }
    }

    private void showWDialog() {
        // The waiting dialog is fetched once and reused for every wait in this fragment.
        if (mDialogWaiting == null) {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        mDialogWaiting.setContent(getActivity().getResources().getString(R.string.dialog_mode1)).showD();
    }

    private void dismissWDialog() {
        // Does nothing when showWDialog never ran.
        if (mDialogWaiting != null) mDialogWaiting.dismiss();
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    // 列表头部 view ，1、brodcast， 发送消息 2、分组管理
    @Override
    protected int getHeaderLayout() {
        if (getActivity() instanceof PatientsSelectGroupActivity) {
            isSelectGroups = true;
            if (mIFragment.getEntryPageType() != 65302)
                return R.layout.ptt_a_group_header_select_group;
            else
                return 0;
        } else {
            return 0;
        }
    }

    // 列表底部 view
    @Override
    protected int getFooterLayout() {
        // Under SelectGroupsActivity this also sets isSelectGroups. onItemClick treats a row whose
        // id is ll_footer as the create-group action.
        if (getActivity() instanceof SelectGroupsActivity) {
            isSelectGroups = true;
            return R.layout.a_group_footer_select_group;

        } else {
            return 0;
        }
    }

    /**
     * Returns the live list, not a copy, so later toggles and reloads show through it.
     */
    public List<Long> getGroupIds() {
        return mGroupIds;
    }

    public ArrayList<String> getGroupNames() {
        return mGroupNames;
    }

    /**
     * Bus handlers: each one that accepts its event reloads by calling initData.
     */
    public void onEvent(GroupsEvent event) {
        UtilLog.d("onEvent: ct==" + System.currentTimeMillis());
        if (event != null && event.isRefresh()) {
            initData();
        }
    }

    /**
     * Reloads only after a successful sync.
     */
    public void onEvent(SynStateEvent callBack) {
        UtilLog.d("onEvent: callBack.isSuccess=" + callBack.isSuccess());
        if (callBack != null && callBack.isSuccess()) {
            initData();
        }
    }

    /**
     * Any non-null UpdateCaseCallBack reloads.
     */
    public void onEvent(UpdateCaseCallBack event) {
        UtilLog.d("onEvent: ct==" + System.currentTimeMillis());
        if (event != null) {
            initData();
        }
    }

    /**
     * Reloads only when the edit event asks for a refresh.
     */
    public void onEvent(EditCaseEvent callBack) {
        if (callBack.mIsRefresh) {
            UtilLog.d("onEvent: EditCase , groups need to refresh ");
            initData();
        }
    }

    // 分组管理的上拉下拉事件
    @Override
    protected void onRefresh() {
        // The base refresh runs first. For type 65302 the server list is then fetched again; other
        // types do nothing extra here.
        super.onRefresh();
        if (mIFragment.getEntryPageType() == 65302) {
            getGroupsInfoFromServe();
        }
    }

    /**
     * 分组管理“新建分组按钮”
     */
    public void onCreateGroupClick(){
        showCreateGroupDialog();
    }

    /**
     * Reruns the local query whatever the entry type, including 65302, whose list otherwise comes
     * from the server.
     */
    public void refreshData() {
        findGroups();
    }

    class MyGetAllGroupCountRequest extends GetAllGroupCountRquest {
        @Override
        public Property[] setOrderByColumn() {
            // Only type 65281 changes the order: groupType first, then id to break ties. Other
            // types keep the base order.
            if(65281 == mIFragment.getEntryPageType()){
                // 分组排序是“未分组”优先，之后跟“自定义分组”的排序
                return new Property[]{PatientGroupDao.Properties.GroupType, PatientGroupDao.Properties.Id};
            }else{
                return super.setOrderByColumn();
            }
        }
        @Override
        public void onCallBack(final List<GroupAndCountEntity> groupAndCountEntities) {
            OnGroupChangedListener onGroupChangedListener = new OnGroupChangedListener() {
                @Override
                public void onGroupChanged(final List<GroupAndCountEntity> groups) {
                    if (getActivity() != null && !getActivity().isFinishing()){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MobileDispatcher.CloudwiseThreadStart();
                                initView(groups);
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    }
                }
            };
            ThreadPools.getWorkThreadPool().execute(
                    new SortGroupsThread(groupAndCountEntities, onGroupChangedListener));
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("onError：" + "+error==" + error.msg);
            // A failed query switches to the error state before the base handler runs.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }

    /**
     * 从服务器获取分组数据
     */
    public static class GetGroupsInfoAPI extends AbsAPIRequestNew<GroupsListFragment,GroupsInfo> {
        public GetGroupsInfoAPI(GroupsListFragment reference, String doctorId) {
            super(reference);
            putParams("userId", doctorId);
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
        public void onSuccess(GroupsListFragment groupsListFragment, GroupsInfo groupsInfo) {
            if (groupsInfo == null || groupsInfo.content == null) {
                groupsListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                List<GroupAndCountEntity> list = new ArrayList<>();
                for (GroupsInfo.GroupEntity group : groupsInfo.content) {
                    GroupAndCountEntity gAndC = new GroupAndCountEntity();
                    PatientGroup patientGroup = new PatientGroup();
                    patientGroup.setId(Long.parseLong(group.id));
                    patientGroup.setName(group.name);
                    gAndC.isSetted = group.issetted;
                    gAndC.patientGroup = patientGroup;
                    list.add(gAndC);
                }
                groupsListFragment.initView(list);
            }
        }

        @Override
        public void onError(GroupsListFragment groupsListFragment, int errorCode, String msg) {
            UtilLog.i("error---->" + msg);
            // The base error handling runs first, then the list switches to the error state.
            groupsListFragment.defaultErrorHandle(errorCode, msg);
            groupsListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * 新建分组
     */
    public class SubmitNewGroupAPI extends AbsAPIRequestNew<GroupsListFragment,NewGroupEntity> {
        public SubmitNewGroupAPI(GroupsListFragment reference, String doctorId, String newGroupName) {
            super(reference);
            putParams("userId", doctorId);
            putParams("name", newGroupName);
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
        public void onSuccess(GroupsListFragment groupsListFragment, NewGroupEntity patientGroup) {
            if (patientGroup != null) {
                GroupAndCountEntity entity  = new GroupAndCountEntity();
                PatientGroup patientGroup1 = new PatientGroup();
                patientGroup1.setName(patientGroup.content.name);
                patientGroup1.setId(patientGroup.content.id);
                entity.patientGroup = patientGroup1;
                mGroupAndCountEntities.add(entity);
                groupsListFragment.updata();
            }
        }

        @Override
        public void onError(GroupsListFragment groupsListFragment, int errorCode, String msg) {
            UtilLog.i("error---->" + msg);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            ToastUtil.longShow("新建分组失败");
        }
    }

}
