/*
 * Lists the doctor's patient groups with their counts, either to browse them or to pick a set of
 * them. In the custom-group entry type, a patient count query runs first and its success starts
 * the group query; in the two selection entry types only the group query runs. Selection toggles
 * from rows and checkboxes edit the shared lists mGroupIds and mGroupNames. These lists are seeded
 * from the host's intent and handed back through an event, an activity result, or a database
 * update of one patient's groups. The create, rename and reassignment requests show one shared
 * waiting dialog, and each of their callbacks dismisses it.
 */
package com.selvotec.android.doctor.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;
import butterknife.Optional;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.DialogWritable;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.FindTypePatientsCountRequest;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.sqlite.update.ChangeGroupNameRequest;
import com.selvotec.android.doctor.sqlite.update.ChangePatientGroupRequest;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import selvotec.sqlite.doctor.PatientGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 自定义分组
 */
public class GroupsListFragment extends AbsBaseListFragment {

    /**
     * 入口类型
     */
    private int mEntryType;

    /**
     * Receives the total patient count from the count query in the custom-group entry type; it is
     * skipped when unset.
     */
    private OnDataCallBackListener<Long> mOnDataCallBackListener;

    /**
     * Receives the raw group list in the two selection entry types before the list is shown;
     * SelectGroupListActivity uses this call to reveal its done button.
     */
    private OnDataCallBackListener mOnSelectDataCallBackListener;

    /**
     * Create-group dialog, built on its first show and reused for every later show.
     */
    private DialogWritable mCreateDialog;

    /**
     * Waiting dialog shared by the create, rename and reassignment requests, obtained lazily in
     * showWDialog.
     */
    private DialogWaiting mDialogWaiting;

    /**
     * 已选择的分组id
     */
    private List<Long> mGroupIds = new ArrayList<>();

    /**
     * 已选择的分组名字
     */
    private List<String> mGroupNames = new ArrayList<>();

    /**
     * 存放查询到的分组
     */
    private List<GroupAndCountEntity> mGroupAndCountEntities;

    /**
     * 未分组
     */
    private PatientGroup mUnaffiliated;

    /**
     * The injector binds this only when the footer view exists in the layout; other view ids fall
     * through the switch with no effect.
     */
    @OnClick(R.id.tv_footer_create_new_group)
    @Optional
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_footer_create_new_group:
                showCreateGroupDialog();
                break;
        }
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The row renderer gets the entry type at construction. Its checkbox clicks go to the same
        // toggle that row clicks use in the selection types, so both paths keep mGroupIds and
        // mGroupNames in step.
        GroupListAdapterItem item = new GroupListAdapterItem(mEntryType);
        item.setOnCheckBoxClickListener(new GroupListAdapterItem.OnCheckBoxClickListener() {
            @Override
            public void onClick(PatientGroup group) {
                updateItemStatus(group);
            }
        });
        return item;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        UtilLog.d("GroupsListFragment init: " + System.currentTimeMillis());

        // Preselected ids are read before any query starts, so initSelectedGroup can mark them
        // once the groups arrive.
        initGroupInfo();
        loadData();
    }

    public void loadData() {
        // Sets the loading state and starts the query chain for the entry type; a type other than
        // the three handled values issues no query. This is also called after a create or a rename
        // to refresh the list, and mGroupIds keeps the current selection across the reload.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        switch (mEntryType) {
            //自定义分组
            case 65281:
                findAllCount();
                break;
            //患者详细资料、开新病例
            case 65285:
            case 65299:
                findGroups();
                break;
        }
    }

    private void initGroupInfo() {

        // Reads the list that startSelectGroupListActivity stores under this key. The unchecked
        // cast assumes Long elements; a value that is not a List is ignored and the selection
        // stays empty.
        Object obj = getActivity().getIntent().getExtras().getSerializable("groupId");
        if (obj != null && obj instanceof List){
            mGroupIds.clear();
            mGroupIds.addAll((List<Long>) obj);
            UtilLog.d("initGroupInfo：groupIds from the above activity brought in == " + mGroupIds.toString());
        }
    }

    /**
     * 查询全部患者数量
     */
    private void findAllCount() {
        // The callback forwards the count and then calls findGroups, so the group query starts
        // only after the count query succeeds.
        HelperFactory.getInstance().getDbHelper().exe(new MyFindTypePatientsCountRequest(1));
    }

    /**
     * 查询分组数据
     */
    private void findGroups() {
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
    }

    private void initParams(List<GroupAndCountEntity> list) {

        // The list is kept for the position lookups in onItemClick and onItemLongClick; the
        // selection is reapplied only in the two selection types before the adapter gets the data.
        mGroupAndCountEntities = list;

        if (mEntryType == 65299 || mEntryType == 65285) {
            initSelectedGroup();
        }

        setData(mGroupAndCountEntities);
        updata();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    private void initSelectedGroup() {
        // Flags are rebuilt from mGroupIds rather than from isSelected values left on the entities
        // by an earlier load, and the group of type 1 is recorded as the unaffiliated group. With
        // mGroupIds [5, 9], groups 5 and 9 are flagged and their names collected. With an empty
        // mGroupIds, only the unaffiliated group is selected: its id is added and the literal 未分组
        // becomes its name.
        UtilLog.v("initSelectedGroup: put all group status to unselected in case of cache ");
        //将所有的置为false
        for(GroupAndCountEntity entity : mGroupAndCountEntities){
            entity.patientGroup.isSelected = false;
            if(entity.patientGroup.getGroupType() == 1){
                UtilLog.v("initSelectedGroup: find unaffiliated group and cache it to local variable");
                mUnaffiliated = entity.patientGroup;
            }
        }
        mGroupNames.clear();
        //将选中的分组置为true，并且把已选中的分组名添加到mGroupNames中
        if(mGroupIds != null && mGroupIds.size() > 0){
            for(GroupAndCountEntity entity : mGroupAndCountEntities){
                // contains compares with equals, so ids match by value.
                if(mGroupIds.contains(entity.patientGroup.getId())){
                    entity.patientGroup.isSelected = true;
                    mGroupNames.add(entity.patientGroup.getName());
                }
            }
        }else{
            UtilLog.d("initSelectedGroup: mGroupIds is 0 , set unaffiliated group status to selected ");
            if (mUnaffiliated != null) {
                mGroupNames.add("未分组");
                mUnaffiliated.isSelected = true;
                mGroupIds.add(mUnaffiliated.getId());
            }else{
                UtilLog.e("initSelectedGroup: unaffiliated cannot be null ");
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer rows also arrive here, so the footer id is checked first; any other position is
        // used directly as an index into mGroupAndCountEntities.
        if(view.getId() == R.id.ll_footer){
            UtilLog.d("onItemClick: clicked footer view to create group, response event here to avoid unknown bug ");
            showCreateGroupDialog();
        }else{
            PatientGroup group = mGroupAndCountEntities.get(position).patientGroup;
            switch (mEntryType) {
                //自定义分组
                case 65281:
                    // Opens the patient list of the tapped group, passing its id, name and sid
                    // along with the fixed codes shown.
                    PatientsListOfGroupActivity.startPatientsListOfGroupActivity(getActivity(), 40961,
                            65281, group.getId(), group.getName(),
                            group.getSid(), PatientsListOfGroupActivity.OTHER_GROUP);
                    break;
                //公用分组、选择分组
                case 65285:
                case 65299:
                    updateItemStatus(group);
                    break;
            }
        }
    }

    private void updateItemStatus(PatientGroup group) {
        // Keeps the unaffiliated group exclusive of every other group. Selecting it clears all
        // other flags and leaves only its id and name; deselecting it empties both lists.
        // Selecting a normal group while the unaffiliated one is on first clears both lists and
        // that flag, then toggles the tapped group. Example: from [unaffiliated], tapping group 7
        // named A gives ids [7] and names [A]; tapping A again leaves both lists empty.
        UtilLog.v("updateItemStatus: groupName==" + group.getName() + ";groupId==" + group.getId() + ";selected==" + group.isSelected);
        //未分组
        if (group.getGroupType() == 1) {
            if(group.isSelected){
                group.isSelected = false;
                mGroupNames.clear();
                mGroupIds.clear();
            }else{
                clearAllSelected();
                group.isSelected = true;
                mGroupIds.add(group.getId());
                mGroupNames.add("未分组");
            }
            //非未分组
        } else {
            //如果未分组仍是选中状态或者mGroupNames里还有未分组，需要清空已选分组并把未分组状态改为非选中
            if (mGroupNames.contains("未分组") || mUnaffiliated.isSelected) {
                mGroupNames.clear();
                mGroupIds.clear();
                mUnaffiliated.isSelected = false;
            }
            if (group.isSelected) {
                group.isSelected = false;
                // An id of type long cannot bind to remove(int), so this call removes the matching
                // value, not a position.
                mGroupIds.remove(group.getId());
                mGroupNames.remove(group.getName());
            } else{
                group.isSelected = true;
                mGroupIds.add(group.getId());
                mGroupNames.add(group.getName());
            }
        }
        UtilLog.d("updateItemStatus: allSelected is , mGroupIds==" + mGroupIds + ";mGroupNames==" + mGroupNames);

        updata();
    }

    /**
     * Called only when the unaffiliated group is being selected, so that it ends up as the sole
     * selection.
     */
    private void clearAllSelected() {
        mGroupNames.clear();
        mGroupIds.clear();
        for (GroupAndCountEntity entity : mGroupAndCountEntities){
            entity.patientGroup.isSelected = false;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //自定义分组
        if (mEntryType == 65281) {
            PatientGroup group = mGroupAndCountEntities.get(position).patientGroup;
            if (group.getGroupType() == 1) {
                //未分组不能改名
            } else {
                showChangeGroupNameDialog(group.getId(), group.getName());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 修改分组名字对话框
     *
     * @param gId
     * @param gName
     */
    private void showChangeGroupNameDialog(final long gId, final String gName) {
        // Each long press builds a fresh dialog prefilled with the current name. On confirm, a
        // blank entry shows a toast and keeps the dialog open. An unchanged name closes the dialog
        // and shows an error toast without sending a request; any other name starts the rename.
        UtilLog.v("showChangeGroupNameDialog：gId=" + gId + ";gName" + gName);
        final DialogWritable mChangNameDialog = new DialogWritable();
        mChangNameDialog.setButtonOne(getActivity().getResources().getString(R.string.dialog_cancel))
                .setButtonTwo(getActivity().getResources().getString(R.string.dialog_ok))
                .setDTitle(getActivity().getResources().getString(R.string.dialog_change_group_name))
                .setEditHint(getActivity().getResources().getString(R.string.dialog_new_group_hint))
                .setEtContent(gName)
                .setDOnClick(new IDialog() {
                    @Override
                    public void onClickButton(View v) {
                        // The keyboard is hidden for both buttons, before any dismiss.
                        KeyBoardManager.hide(getActivity());
                        switch (v.getId()) {
                            case R.id.dialog_writable_left:
                                if (mChangNameDialog != null) {
                                    mChangNameDialog.dismiss();
                                }
                                break;
                            case R.id.dialog_writable_right:
                                if (StringUtils.isNotBlank(mChangNameDialog.getEditTextContent())) {
                                    mChangNameDialog.dismiss();
                                    if (gName.equals(mChangNameDialog.getEditTextContent())) {
                                        ToastUtil.shortShow(R.string.dialog_new_group_error_tips);
                                    } else {
                                        // The rename request takes an int id, so the long id is
                                        // narrowed here.
                                        changeGroupName((int) gId, mChangNameDialog.getEditTextContent());
                                    }
                                } else {
                                    ToastUtil.shortShow(R.string.dialog_new_group_error_no_content);
                                }
                                break;
                        }
                    }

                    @Override
                    public boolean onKeyBack() {
                        return false;
                    }
                });
        mChangNameDialog.showD();
    }

    /**
     * 修改分组名字请求
     *
     * @param gId
     * @param gName
     */
    private void changeGroupName(int gId, String gName) {
        UtilLog.v("changeGroupName: gId==" + gId + ";gName==" + gName);
        // The waiting dialog stays up until MyChangeGroupNameRequest reports back; on success that
        // callback reloads the groups.
        showWDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyChangeGroupNameRequest(gId, gName));
    }

    /**
     * 设置入口类型
     *
     * @param entryType
     */
    public void setEntryType(int entryType) {
        // loadData, initParams, onItemClick, onItemLongClick and the adapter item all branch on
        // this value, so it has to be set before they run.
        this.mEntryType = entryType;
    }

    /**
     * 创建分组对话框
     */
    public void showCreateGroupDialog() {
        UtilLog.v("showCreateGroupDialog: ");
        // The dialog and its listener are created once; later calls reshow the same instance.
        // Blank or whitespace-only input keeps the dialog open with a toast; otherwise it closes
        // and createGroup receives the entered text.
        if (mCreateDialog == null) {
            mCreateDialog = new DialogWritable();
            mCreateDialog.setButtonOne(getActivity().getResources().getString(R.string.dialog_cancel))
                    .setButtonTwo(getActivity().getResources().getString(R.string.dialog_ok))
                    .setDTitle(getActivity().getResources().getString(R.string.dialog_new_group))
                    .setEditHint(getActivity().getResources().getString(R.string.dialog_new_group_hint))
                    .setDOnClick(new IDialog() {
                        @Override
                        public void onClickButton(View v) {
                            KeyBoardManager.hide(getActivity());
                            switch (v.getId()) {
                                case R.id.dialog_writable_left:
                                    mCreateDialog.dismiss();
                                    break;
                                case R.id.dialog_writable_right:
                                    if (StringUtils.isNotBlank(mCreateDialog.getEditTextContent())) {
                                        mCreateDialog.dismiss();
                                        UtilLog.v("onClickButton: create group name == " + mCreateDialog.getEditTextContent() + ";ct==" + System.currentTimeMillis());
                                        createGroup(mCreateDialog.getEditTextContent());


                                    } else {
                                        ToastUtil.shortShow(R.string.dialog_new_group_error_no_content);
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

    private void createGroup(String gName) {
        UtilLog.v("createGroup: gName==" + gName);
        // On success the new group's id joins the selection before the list is reloaded.
        showWDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientGroupRequest(gName));
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        // Only SelectGroupListActivity receives the create-group footer layout; other hosts get 0.
        if (getActivity() instanceof SelectGroupListActivity) {
            return R.layout.a_group_footer_select_group;
        } else {
            return 0;
        }
    }

    @Override
    public void setFragmentType(int type) {
    }

    /**
     * 获取已选择的分组id集合
     *
     * @return
     */
    public List<Long> getGroupIds() {
        // Returns the live list, so later toggles are visible to any caller that holds it.
        return mGroupIds;
    }

    public List<String> getGroupNames() {
        return mGroupNames;
    }

    public void setOnDataCallBackListener(OnDataCallBackListener l) {
        mOnDataCallBackListener = l;
    }

    /**
     * 选择分组完成，退出。
     */
    public void done() {
        // Reports the selection twice: it posts a GroupsCallBack event, then sets result code
        // 40965 with the names and the ids before finishing the host. The names are sent through
        // List.toString, so names A and B become the single text "[A, B]".
        GroupsCallBack callBack = new GroupsCallBack();
        callBack.groupsId = getGroupIds();
        callBack.groupsName = getGroupNames().toString();
        HelperFactory.getInstance().eventPost(callBack);

        Intent intent = new Intent();
        intent.putExtra("group_name", getGroupNames().toString());
        Bundle bundle = new Bundle();
        // The cast succeeds because mGroupIds is always the ArrayList created in this class, which
        // is Serializable.
        bundle.putSerializable("groupId",(Serializable) getGroupIds());
        intent.putExtras(bundle);
        getActivity().setResult(40965, intent);
        getActivity().finish();
    }

    public void setSelectOnDataCallBackListener(OnDataCallBackListener l) {
        mOnSelectDataCallBackListener = l;
    }

    /**
     * 修改患者所属分组
     *
     * @param pId
     * @param groupIds
     */
    public void changeBelongedGroups(Long pId, List<Long> groupIds) {
        // On success the callback calls done, so the host finishes with the new selection; on
        // failure the host finishes without a result being set here.
        UtilLog.d("changeBelongedGroups: pId==" + pId + ":groupIds==" + groupIds.toString() + ";ct==" + System.currentTimeMillis());
        showWDialog();
        HelperFactory.getInstance().getDbHelper().exe(new MyChangePatientGroupRequest(pId, groupIds));
    }

    private void showWDialog() {
        // One waiting dialog is reused, and its text is reset on each show.
        if (mDialogWaiting == null) {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        mDialogWaiting.setContent(getActivity().getResources().getString(R.string.dialog_mode1)).showD();
    }

    private void dismissWDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

    /**
     * Step one of the custom-group load. On success it passes the count to the listener, if set,
     * and then queries the groups; on error the fragment shows its error state and the group query
     * never starts.
     */
    class MyFindTypePatientsCountRequest extends FindTypePatientsCountRequest {

        public MyFindTypePatientsCountRequest(int type) {
            super(type);
        }

        @Override
        public void onCallBack(Long aLong) {
            UtilLog.d("onCallBack: patientsCount==" + aLong + ";ct==" + System.currentTimeMillis());
            if (mOnDataCallBackListener != null) {
                mOnDataCallBackListener.onDataCallBack(aLong);
            }
            findGroups();
        }

        @Override
        public void onError(DbError error) {
            UtilLog.d("onError: error==" + error.msg + ";ct==" + System.currentTimeMillis());
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }

    /**
     * Delivers the groups. In the selection types the host listener is told first; then initParams
     * applies the selection and shows the list.
     */
    class MyGetAllGroupCountRequest extends GetAllGroupCountRquest {

        @Override
        public void onCallBack(List<GroupAndCountEntity> groupAndCountEntityList) {
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            if ((mEntryType == 65299 || mEntryType == 65285)
                    && mOnSelectDataCallBackListener != null) {
                mOnSelectDataCallBackListener.onDataCallBack(groupAndCountEntityList);
            }
            initParams(groupAndCountEntityList);
        }

        @Override
        public void onError(DbError error) {
            UtilLog.e("onError：+error==" + error.msg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }

    class MyCreatePatientGroupRequest extends CreatePatientGroupRequest {
        /**
         * 创建分组
         *
         * @param g_name 分组名字
         */
        public MyCreatePatientGroupRequest(String g_name) {
            super(g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            UtilLog.d("onCallBack: success to create patient group id==" + patientGroup.getId() + ",name==" + patientGroup.getName() + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.shortShow(R.string.dialog_new_group_success_tips);

            // The new group is added to the selection and the unaffiliated id is dropped. After
            // loadData, the selection types therefore show the new group checked alongside earlier
            // picks instead of the unaffiliated group.
            mGroupIds.add(patientGroup.getId());
            if (mUnaffiliated != null) {
                if (mGroupIds.contains(mUnaffiliated.getId())) {
                    mGroupIds.remove(mUnaffiliated.getId());
                }
            }
            loadData();
        }

        @Override
        public void onError(DbError error) {
            UtilLog.d("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.shortShow(R.string.dialog_new_group_error_tips);
            super.onError(error);
        }
    }

    class MyChangeGroupNameRequest extends ChangeGroupNameRequest {

        public MyChangeGroupNameRequest(int g_id, String g_name) {
            super(g_id, g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            // The list is reloaded so the new name appears; the selected ids stay as they were.
            dismissWDialog();
            UtilLog.d("onCallBack: ct==" + System.currentTimeMillis());
            ToastUtil.shortShow(R.string.dialog_update_group_success_tips);
            loadData();
        }

        @Override
        public void onError(DbError error) {
            dismissWDialog();
            UtilLog.e("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            ToastUtil.shortShow(R.string.dialog_new_group_error_tips);
            super.onError(error);
        }
    }

    /**
     * Saves the chosen groups for one patient. On success, done reports the selection and finishes
     * the host; on error the host finishes without setting a result.
     */
    class MyChangePatientGroupRequest extends ChangePatientGroupRequest {

        /**
         * 修改患者所属分组
         *
         * @param new_g_id 新的分组id,可以是多个分组
         */
        public MyChangePatientGroupRequest(long p_id, List<Long> new_g_id) {
            super(p_id, new_g_id);
        }

        @Override
        public void onCallBack(Boolean aBoolean) {
            dismissWDialog();
            UtilLog.d("onCallBack: aBoolean==" + aBoolean + ";ct==" + System.currentTimeMillis());
            ToastUtil.shortShow(R.string.toast_select_groups_remove_success);
            done();
        }

        @Override
        public void onError(DbError error) {
            dismissWDialog();
            UtilLog.e("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            ToastUtil.shortShow(R.string.toast_select_groups_remove_error);
            getActivity().finish();
        }
    }

}
