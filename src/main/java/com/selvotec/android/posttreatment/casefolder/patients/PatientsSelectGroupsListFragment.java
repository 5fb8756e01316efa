/*
 * Shows a list of patient groups and keeps a selection of group ids and names, which the host
 * reads back through getGroupIds and getGroupNames. The host must implement IGroupsListFragment
 * and supplies an entry page type and the starting ids. For type 65302 the rows come from a server
 * through GetGroupsInfoAPI; for other types they come from the local database through
 * MyGetAllGroupCountRequest; both paths end in initView, which marks the selection and hands the
 * rows to the adapter. Row and checkbox clicks go to updateItemStatus, which keeps the group of
 * type 1 exclusive against all others. The create and rename dialogs run database requests whose
 * callbacks reload the list, directly or through a GroupsEvent on the event bus.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.DialogWritable;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.GroupListAdapterItem;
import com.selvotec.android.doctor.groups.groups.GroupsEvent;
import com.selvotec.android.doctor.groups.groups.SelectGroupsActivity;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.GroupsInfo;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.NewGroupEntity;
import com.selvotec.android.doctor.home.UpdateCaseCallBack;
import com.selvotec.android.doctor.patients.EditCaseEvent;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.sqlite.update.ChangeGroupNameRequest;
import com.selvotec.android.doctor.util.TextHelper;
import com.selvotec.android.doctor.util.ToastUtil;

import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PatientsSelectGroupsListFragment extends AbsBaseListFragment {

    String TAG = "PatientsSelectGroupsListFragment";
    /**
     * Parsed as a long in initGroupsInfo; if the host's ids for page type 65302 contain it, the
     * selection starts out empty.
     */
    private static final String UNAFFILIATED = "1643069313";
    /**
     * Row whose group type is 1, cached by initSelectedGroup; for page type 65302 initData first
     * sets a blank placeholder so that updateItemStatus can read its isSelected flag before any
     * row is found.
     */
    private PatientGroup mUnaffiliated;
    /**
     * Selected group ids. For page types other than 65302 this is the very list returned by the
     * host's getGroupIds, so adding and clearing here also changes the host's list.
     */
    private List<Long> mGroupIds;
    /**
     * Names kept alongside mGroupIds; holds the literal "未分组" while the type-1 group is selected.
     * It is not reset by init or initData, so it carries over across reloads.
     */
    private List<String> mGroupNames = new ArrayList<>();
    private List<GroupAndCountEntity> mGroupAndCountEntities;
    private IGroupsListFragment mIFragment;
    private DialogWritable mCreateDialog;
    private DialogWaiting mDialogWaiting;
    /**
     * Guards openEventBus, because init can run more than once on the same instance.
     */
    private Boolean mHasRegEventBus = false;
    /**
     * Group names to reselect after a reload. createGroup stores the names selected before the
     * insert, and the create callback adds the new name; initSelectedGroup matches rows by name,
     * so every row with a matching name gets selected.
     */
    private List<String> newCreateGroup = new ArrayList<>();

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Needs mIFragment, which onAttach sets. The checkbox listener sends checkbox taps through
        // the same updateItemStatus used for row clicks, so both stay in step.
        GroupListAdapterItem item = new GroupListAdapterItem(mIFragment.getEntryPageType());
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
        // The host must implement IGroupsListFragment; if the cast fails, only a log line is
        // written and mIFragment stays null, while almost every later method calls it.
        try {
            mIFragment = (IGroupsListFragment) activity;
        } catch (Exception e) {
            UtilLog.e("PatientsSelectGroupsListFragment attached activity not imply IGroupsListFragment");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d(" PatientsSelectGroupsListFragment2222  ct==" + System.currentTimeMillis());
        if (!mHasRegEventBus) {
            openEventBus();
            //set mHasRegEventBus to true preventing register EventBus repeatedly.
            mHasRegEventBus = true;
        }
        // Cleared on each init so that names kept by an earlier create do not reselect rows in
        // this session.
        newCreateGroup.clear();
        // initGroupsInfo must run before initData, because initSelectedGroup reads and extends
        // mGroupIds.
        initGroupsInfo();
        initData();
        setBackground(getResources().getColor(R.color.groups_layout_gray));
    }

    /**
     * Three cases. With type 65302 and host ids [5, 1643069313], the list starts empty. With type
     * 65302 and [5, 7], it is a new copy [5, 7]. With any other type, it is the host's own list,
     * shared rather than copied.
     */
    private void initGroupsInfo() {
        if (mIFragment.getEntryPageType() == 65302 && mIFragment.getGroupIds() != null && mIFragment.getGroupIds().contains(Long.parseLong(UNAFFILIATED))) {
            mGroupIds = new ArrayList<>();
        } else if (mIFragment.getEntryPageType() == 65302 && mIFragment.getGroupIds() != null) {
            mGroupIds = new ArrayList<>();
            mGroupIds.addAll(mIFragment.getGroupIds());
        } else {
            mGroupIds = mIFragment.getGroupIds();
        }
        UtilLog.d("::z::initGroupsInfo()", mGroupIds.toString());
    }

    /**
     * Sets the loading status, then picks the source by page type; the placeholder for
     * mUnaffiliated is created before the server request so it exists when the rows arrive.
     */
    private void initData() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        if (mIFragment.getEntryPageType() == 65302) {
            mUnaffiliated = new PatientGroup();
            mUnaffiliated.isSelected = false;
            getGroupsInfoFromServe();
        } else {
            findGroups();
        }
    }


    /**
     * Both loading paths meet here. Selection marking only runs for the listed page types, so for
     * others, such as ALL_GROUP_PATIENT_LIST, no row is marked; then the rows go to the adapter,
     * updata redraws, and the status becomes success.
     */
    private void initView(List<GroupAndCountEntity> groupAndCountEntities) {
        mGroupAndCountEntities = groupAndCountEntities;
        switch (mIFragment.getEntryPageType()) {
            case PageType.CREATE_NEW_CASE:
            case PageType.PATIENT_DETAIL:
            case 65302:
            case PageType.EXIT_PATIENT:
            case PageType.PATIENTS_LIST_MEMBER_GROUP:
                initSelectedGroup();
                break;
        }
        setData(mGroupAndCountEntities);
        updata();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Marks rows whose id is in mGroupIds, and rows whose name is in newCreateGroup; for name
     * matches it also appends the row's id and name to the selection.
     */
    private void initSelectedGroup() {
        UtilLog.v("::z::initSelectedGroup: put all group status to unselected in case of cache ");

        for (GroupAndCountEntity entity : mGroupAndCountEntities) {
            if (mGroupIds.contains(entity.patientGroup.getId())) {
                entity.patientGroup.isSelected = true;
            }
            //拿到刚刚创建的分组，进行选中
            if (!newCreateGroup.isEmpty() && newCreateGroup.contains(entity.patientGroup.getName())) {
                entity.patientGroup.isSelected = true;
                mGroupIds.add(entity.patientGroup.getId());
                mGroupNames.add(entity.patientGroup.getName());
            }

            // Runs after the id check, so the type-1 row is always left unselected here even if
            // its id was listed; the else branch below selects it again only when no other id is
            // selected.
            if (entity.patientGroup.getGroupType() == 1) {
                UtilLog.v("initSelectedGroup: find unaffiliated group and cache it to local variable");
                mUnaffiliated = entity.patientGroup;
                mUnaffiliated.isSelected = false;
            }
        }
        // With at least one selected id, the entry at the host's mDeleteGroupid is dropped from
        // the displayed list. The last match wins; with no match nothing is removed.
        if (mGroupIds != null && mGroupIds.size() > 0) {
            int delPosition = -1;
            for (int i = 0; i < mGroupAndCountEntities.size(); i++) {
                // The cast requires the host to be a PatientsSelectGroupActivity; with any other
                // host activity the cast throws a ClassCastException.
                if (((PatientsSelectGroupActivity)getActivity()).mDeleteGroupid == mGroupAndCountEntities.get(i).patientGroup.getId()) {
                    delPosition = i;
                }
            }

            if (delPosition >= 0) {
                mGroupAndCountEntities.remove(delPosition);
            }
        } else {
            // An empty selection means the type-1 group counts as selected. Example: type 65302
            // with host ids [1643069313] gives mGroupIds [] in initGroupsInfo; here the label is
            // added and the placeholder is flagged, but no id is added for that type.
            UtilLog.d("initSelectedGroup: mGroupIds is 0 , set unaffiliated group status to selected ");
            /**非法数据处理*/
            if (mUnaffiliated == null) {
                UtilLog.e("initSelectedGroup: unaffiliated cannot be null ");
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                return;
            }
            mGroupNames.add("未分组");
            mUnaffiliated.isSelected = true;
            if (mIFragment.getEntryPageType() != 65302)
                mGroupIds.add(mUnaffiliated.getId());
        }
        UtilLog.d("::z::mGroupAndCountEntities.toString()", mGroupAndCountEntities.toString());
    }


    /**
     * 从服务端获取患者分组信息
     */
    private void getGroupsInfoFromServe() {
        // Queues the request with the user id turned into a string; the result arrives in
        // GetGroupsInfoAPI.onSuccess or onError.
        GetGroupsInfoAPI api = new GetGroupsInfoAPI(this, "" + User.getInstance().getUserId());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 上传新建分组到服务端
     */
    private void submitCreateNewGroup(String newGroupName) {
        // Shows the loading status until SubmitNewGroupAPI reports back; its onError sets the
        // status back to success.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        SubmitNewGroupAPI api = new SubmitNewGroupAPI(this, "" + User.getInstance().getUserId(), newGroupName);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * 本地查询分组信息请求
     */
    class MyGetAllGroupCountRequest extends GetAllGroupCountRquest {

        /**
         * Database result for page types other than 65302; the rows go straight to initView.
         */
        @Override
        public void onCallBack(List<GroupAndCountEntity> groupAndCountEntities) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            UtilLog.d("::z::MyGetAllGroupCountRequest->groupAndCountEntities" + groupAndCountEntities.toString());
            initView(groupAndCountEntities);
        }

        @Override
        public void onError(DbError error) {
            // Sets the error status before the base class handles the error.
            UtilLog.e("onError：" + " +error==" + error.msg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }

    private void findGroups() {
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UtilLog.d("::z:: onItemClick: clicked position :" + position);
        // The footer row opens the create dialog and returns before any indexing, since it has no
        // entity behind it.
        if (view.getId() == R.id.ll_footer) {
            UtilLog.d("onItemClick: clicked footer view to create group, response event here to avoid unknown bug ");
            showCreateGroupDialog();
            return;
        } else {
            UtilLog.d("::z:: onItemClick: clicked mGroupAndCountEntities :" + mGroupAndCountEntities.toString());
            // The position is shifted by one before indexing, so position 1 maps to the first
            // entity.
            PatientGroup group = mGroupAndCountEntities.get(position - 1).patientGroup;
            UtilLog.d("::z:: onItemClick: clicked PatientGroup :" + group.toString());
            // ALL_GROUP_PATIENT_LIST opens that group's patient list; the selection page types
            // toggle the group; any other type ignores the click.
            switch (mIFragment.getEntryPageType()) {
                case PageType.ALL_GROUP_PATIENT_LIST:
                    PatientsListOfGroupActivity.startPatientsListOfGroupActivity(getActivity(), 40961, PageType.ALL_GROUP_PATIENT_LIST, group.getId(), group.getName(), group.getSid(), 0);
                    break;
                case PageType.CREATE_NEW_CASE:
                case PageType.EXIT_PATIENT:
                case PageType.PATIENTS_LIST_MEMBER_GROUP:
                case PageType.PATIENT_DETAIL:
                case 65302:
                    updateItemStatus(group);
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Renaming is only offered on ALL_GROUP_PATIENT_LIST. The type-1 group returns true with
        // no dialog, so the long press is used up and it cannot be renamed. Other page types
        // return false, leaving the press to the list.
        if (mIFragment.getEntryPageType() == PageType.ALL_GROUP_PATIENT_LIST) {
            PatientGroup group = mGroupAndCountEntities.get(position).patientGroup;
            if (group.getGroupType() == 1) {
                return true;
            }
            showChangeGroupNameDialog(group.getId(), group.getName());
            return true;
        }
        return false;
    }

    /**
     * update item status when clicked
     */
    private void updateItemStatus(final PatientGroup group) {
        //get current item status
        UtilLog.v("updateItemStatus: groupName==" + group.getName() + ";groupId==" + group.getId() + ";selected==" + group.isSelected);
        // The type-1 group excludes all others. Example: with A (id 5) and B (id 7) selected, ids
        // are [5, 7]; tapping the type-1 group clears both and leaves ids [its id] and names
        // ["未分组"]. Tapping A after that clears the type-1 selection first, then leaves ids [5].
        if (group.getGroupType() == 1) {
            if (group.isSelected) {
                group.isSelected = false;
                mGroupNames.clear();
                mGroupIds.clear();
            } else {
                // when select this group, the origin selected groups should be cleared;
                // change other group status to unselected
                clearAllSelected();
                // change itself status to selected
                group.isSelected = true;
                mGroupIds.add(group.getId());
                mGroupNames.add("未分组");
            }
        } else {
            //when select other groups, unaffiliated's selected shold be false
            //case to mGroupNames contains to avoid bug about unaffiliated
            if (mGroupNames.contains("未分组") || mUnaffiliated.isSelected) {
                mGroupNames.clear();
                mGroupIds.clear();
                mUnaffiliated.isSelected = false;
            }
            if (group.isSelected) {
                group.isSelected = false;
                // Removes by value, taking the first matching Long and then the first matching
                // name.
                mGroupIds.remove(group.getId());
                mGroupNames.remove(group.getName());
            } else {
                group.isSelected = true;
                mGroupIds.add(group.getId());
                mGroupNames.add(group.getName());
            }
        }
        UtilLog.d("updateItemStatus: allSelected is , mGroupIds==" + mGroupIds + ";mGroupNames==" + mGroupNames.toString());
        // Redraws the list so the checkboxes show the flags changed above.
        updata();
    }

    /**
     * clear all groups to unchecked status
     */
    private void clearAllSelected() {
        // Empties both lists and resets every row's flag; the caller then sets the tapped group.
        mGroupNames.clear();
        mGroupIds.clear();
        for (GroupAndCountEntity entity : mGroupAndCountEntities) {
            entity.patientGroup.isSelected = false;
        }
    }

    /**
     * 本地修改分组信息请求
     */
    private void showChangeGroupNameDialog(final long gId, final String gName) {
        // Left button closes the dialog. The right button needs non-blank text: an unchanged name
        // shows a toast after the dialog has already closed, and a new name goes to
        // changeGroupName with the id narrowed to int.
        UtilLog.v("showChangeGroupNameDialog：gId=" + gId + ";gName" + gName);
        final DialogWritable changNameDialog = new DialogWritable();

        changNameDialog.setButtonOne(TextHelper.getString(R.string.dialog_cancel)).setButtonTwo(TextHelper.getString(R.string.dialog_ok))
                .setDTitle(TextHelper.getString(R.string.dialog_change_group_name))
                .setEditHint(TextHelper.getString(R.string.dialog_new_group_hint))
                .setEtContent(gName)
                .setDOnClick(new IDialog() {
                    @Override
                    public void onClickButton(View view) {
                        // The keyboard is hidden before either button is handled.
                        KeyBoardManager.hide(getActivity());
                        switch (view.getId()) {
                            case R.id.dialog_writable_left:
                                if (changNameDialog != null) {
                                    changNameDialog.dismiss();
                                }
                                break;
                            case R.id.dialog_writable_right:
                                if (StringUtils.isNotBlank(changNameDialog.getEditTextContent())) {
                                    changNameDialog.dismiss();
                                    if (gName.equals(changNameDialog.getEditTextContent())) {
                                        ToastUtil.longShow(R.string.dialog_new_group_error_tips);
                                        return;
                                    }
                                    changeGroupName((int) gId, changNameDialog.getEditTextContent());
                                } else {
                                    ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                                }
                                break;
                        }
                    }

                    @Override
                    public boolean onKeyBack() {
                        return false;
                    }
                });
        changNameDialog.showD();

    }

    public void showCreateGroupDialog() {
        UtilLog.v("showCreateGroupDialog: ");
        // The dialog is built once and reused, so its listener and its reference to mCreateDialog
        // stay the same across openings.
        if (mCreateDialog == null) {

            mCreateDialog = new DialogWritable();
            mCreateDialog.setButtonOne(getActivity().getResources().getString(R.string.dialog_cancel))
                    .setButtonTwo(getActivity().getResources().getString(R.string.dialog_ok))
                    .setDTitle(getActivity().getResources().getString(R.string.dialog_new_group))
                    .setEditHint(getActivity().getResources().getString(R.string.dialog_new_group_hint))
                    .setDOnClick(new IDialog() {
                        @Override
                        public void onClickButton(View view) {
                            KeyBoardManager.hide(getActivity());
                            switch (view.getId()) {
                                case R.id.dialog_writable_left:
                                    mCreateDialog.dismiss();
                                    break;
                                case R.id.dialog_writable_right:
                                    // A blank name keeps the dialog open and only shows a toast.
                                    if (StringUtils.isNotBlank(mCreateDialog.getEditTextContent())) {
                                        mCreateDialog.dismiss();
                                        UtilLog.v("onClickButton: create group name == " + mCreateDialog.getEditTextContent() + ";ct==" + System.currentTimeMillis());
                                        createGroup(mCreateDialog.getEditTextContent());
                                    } else {
                                        ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                                    }
                                    break;
                            }
                        }

                        @Override
                        public boolean onKeyBack() {
                            return false;
                        }
                    });
        }
        mCreateDialog.showD();
    }

    /**
     * Stores the selected names, except the type-1 group, so that the reload after the insert
     * reselects them by name; then shows the waiting dialog and runs the insert.
     */
    private void createGroup(String gName) {
        UtilLog.v("createGroup: gName==" + gName);
        for (GroupAndCountEntity entity : mGroupAndCountEntities) { //记下当前选中的分组，刷新后重新选中
            if (entity.patientGroup.isSelected) {
                if (entity.patientGroup.getGroupType() != 1) {
                    newCreateGroup.add(entity.patientGroup.getName());
                }
            }
        }

        showWDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientGroupRequest(gName));
    }

    /**
     * Shows the waiting dialog before the update runs; MyChangeGroupNameRequest closes it in both
     * callbacks.
     */
    private void changeGroupName(int gId, String gName) {
        UtilLog.v("changeGroupName: gId==" + gId + ";gName==" + gName);
        showWDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyChangeGroupNameRequest(gId, gName));
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }


    /**
     * The waiting dialog is made once and reused; showWDialog and dismissWDialog share that
     * instance.
     */
    private void showWDialog() {
        if (mDialogWaiting == null)
            mDialogWaiting = Dialog.getDialogWaiting();
        mDialogWaiting.setContent(getActivity().getResources().getString(R.string.dialog_mode1)).showD();
    }

    private void dismissWDialog() {
        if (mDialogWaiting != null)
            mDialogWaiting.dismiss();
    }

    @Override
    protected int getHeaderLayout() {
        // The header is used only inside PatientsSelectGroupActivity and not for type 65302;
        // otherwise 0 is returned.
        return getActivity() instanceof PatientsSelectGroupActivity && mIFragment.getEntryPageType() != 65302 ?
                R.layout.ptt_a_group_header_select_group : 0;
    }

    @Override
    protected int getFooterLayout() {
        // The footer is used only inside SelectGroupsActivity and not for type 65302; onItemClick
        // tells it apart by R.id.ll_footer.
        return getActivity() instanceof SelectGroupsActivity && mIFragment.getEntryPageType() != 65302 ?
                R.layout.a_group_footer_select_group : 0;
    }

    /**
     * The host activity's side of the link: the page type picks the data source and the click
     * behaviour, and getGroupIds gives the starting selection.
     */
    public interface IGroupsListFragment {
        long getPatientId();

        int getEntryPageType();

        List<Long> getGroupIds();
    }

    /**
     * Returns the live list, not a copy, so later clicks show up in it.
     */
    public List<Long> getGroupIds() {
        return mGroupIds;
    }

    public List<String> getGroupNames() {
        return mGroupNames;
    }

    /**
     * 刷新分组信息
     */
    public void onEvent(GroupsEvent event) {
        UtilLog.d("onEvent: ct==" + System.currentTimeMillis());
        // Reloads only when the refresh flag is set; MyChangeGroupNameRequest posts such an event
        // after a rename.
        if (event != null) {
            if (event.isRefresh()) {
                initData();
            }
        }

    }

    /**
     * 刷新分组信息
     */
    public void onEvent(SynStateEvent callBack) {
        UtilLog.d("onEvent: callBack.isSuccess=" + callBack.isSuccess());
        if (callBack != null) {
            // Reloads only after a successful sync.
            if (callBack.isSuccess()) {
                initData();
            }
        }
    }

    public void onEvent(UpdateCaseCallBack event) {
        UtilLog.d("onEvent: ct==" + System.currentTimeMillis());
        // Any non-null event reloads the list.
        if (event != null) {
            initData();
        }
    }

    /**
     * 刷新分组信息
     */
    public void onEvent(EditCaseEvent callBack) {
        // Reloads only when the edit flags that groups need to refresh.
        if (callBack.mIsRefresh) {
            UtilLog.d("onEvent: EditCase , groups need to refresh ");
            initData();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Only type 65302 asks the server again; other types do only the base refresh.
        if (mIFragment.getEntryPageType() == 65302) {
            getGroupsInfoFromServe();
        }
    }

    /**
     * 创建分组
     */
    class MyCreatePatientGroupRequest extends CreatePatientGroupRequest {

        public MyCreatePatientGroupRequest(String g_name) {
            super(g_name);
        }

        /**
         * Adds the new name to newCreateGroup and mGroupNames, and drops the type-1 id and label
         * so the new group takes the place of the type-1 selection. initData then reloads, and
         * initSelectedGroup finds the new row by name and adds its id.
         */
        @Override
        public void onCallBack(PatientGroup patientGroup) {
            UtilLog.d("onCallBack: success to create patient group id==" + patientGroup.getId() + ",name==" + patientGroup.getName() + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.longShow(R.string.dialog_new_group_success_tips);
            newCreateGroup.add(patientGroup.getName());
            mGroupNames.add(patientGroup.getName());
            if (mUnaffiliated != null && mGroupIds.contains(mUnaffiliated.getId())) {
                mGroupIds.remove(mUnaffiliated.getId());
            }

            // case to mGroupNames contains to avoid bug about unaffiliated
            if (mUnaffiliated != null && mGroupNames.contains("未分组")) {
                mGroupNames.remove("未分组");
            }

            initData();
        }

        @Override
        public void onError(DbError error) {
            // Clears newCreateGroup so the stored names do not reselect rows on a later reload.
            UtilLog.d("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.longShow(R.string.dialog_new_group_error_tips);
            newCreateGroup.clear();
            super.onError(error);
        }
    }

    /**
     * 更改分组名字
     */
    class MyChangeGroupNameRequest extends ChangeGroupNameRequest {

        public MyChangeGroupNameRequest(int g_id, String g_name) {
            super(g_id, g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            // Reloads through the event bus: the posted GroupsEvent with refresh set reaches
            // onEvent(GroupsEvent), which calls initData.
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
            // When the conflict dialog reports true, the generic toast and the base error handling
            // are skipped.
            if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
                UtilLog.e("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
                ToastUtil.longShow(R.string.dialog_new_group_error_tips);
                super.onError(error);
            }
        }
    }

    /**
     * Static, so it holds no outer instance; the fragment passed as reference is handed back to
     * onSuccess and onError.
     */
    public static class GetGroupsInfoAPI extends AbsAPIRequestNew<PatientsSelectGroupsListFragment, GroupsInfo> {

        public GetGroupsInfoAPI(PatientsSelectGroupsListFragment reference, String doctorId) {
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
        public void onSuccess(PatientsSelectGroupsListFragment patientsSelectGroupsListFragment, GroupsInfo groupsInfo) {
            // A null response or content sets the empty status and never reaches initView.
            if (groupsInfo == null || groupsInfo.content == null) {
                patientsSelectGroupsListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                return;
            }
            // Each row gets only a name and an id; Long.parseLong throws a NumberFormatException
            // if an id is not numeric.
            List<GroupAndCountEntity> list = new ArrayList<>();
            for (GroupsInfo.GroupEntity group : groupsInfo.content) {
                GroupAndCountEntity entity = new GroupAndCountEntity();
                PatientGroup patientGroup = new PatientGroup();
                patientGroup.setName(group.name);
                patientGroup.setId(Long.parseLong(group.id));
                entity.patientGroup = patientGroup;
                list.add(entity);
            }
            patientsSelectGroupsListFragment.initView(list);
        }

        @Override
        public void onError(PatientsSelectGroupsListFragment patientsSelectGroupsListFragment, int errorCode, String msg) {
            UtilLog.i("error---->" + msg);
            // The base error handling runs first, then the error status is set.
            patientsSelectGroupsListFragment.defaultErrorHandle(errorCode, msg);
            patientsSelectGroupsListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * An inner class, so onSuccess writes the outer mGroupAndCountEntities directly, while the
     * redraw goes through the reference.
     */
    public class SubmitNewGroupAPI extends AbsAPIRequestNew<PatientsSelectGroupsListFragment, NewGroupEntity> {

        public SubmitNewGroupAPI(PatientsSelectGroupsListFragment reference, String doctorId, String newGroupName) {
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
        public void onSuccess(PatientsSelectGroupsListFragment patientsSelectGroupsListFragment, NewGroupEntity patientGroup) {
            // A null response is ignored.
            if (patientGroup == null) return;
            GroupAndCountEntity entity = new GroupAndCountEntity();
            PatientGroup group = new PatientGroup();
            group.setName(patientGroup.content.name);
            group.setId(patientGroup.content.id);
            entity.patientGroup = group;
            // The new row is added at the end, unselected, and appears after updata.
            mGroupAndCountEntities.add(entity);
            patientsSelectGroupsListFragment.updata();
        }

        @Override
        public void onError(PatientsSelectGroupsListFragment patientsSelectGroupsListFragment, int errorCode, String msg) {
            UtilLog.i("error---->" + msg);
            // Sets the status back to success so the current list stays visible, then shows a
            // fixed failure message.
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            ToastUtil.longShow("新建分组失败");
        }
    }
}
