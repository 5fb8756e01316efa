/*
 * Shows patient groups in a drag-to-reorder list and lets the user create, rename, sync and sort
 * them, then save the order to the server. Groups load from the local database through
 * MyGetAllGroupCountRequest, which drops type-1 groups, records groups without a sid in
 * mLocalGroupList and sorts the rest on a worker thread. initDragListView then builds a fresh
 * adapter on the UI thread. The list reloads after a successful sync event and whenever
 * GroupsSortUtil reports a new server order. Name sorting asks the server and count sorting runs
 * locally, and both refuse while every group is unsynced.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.DialogWritable;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.base.modules.threadpool.ThreadPools;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.async.view.AvoidSynConflictDialog;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.groups.groups.GroupsSortUtil;
import com.selvotec.android.doctor.groups.groups.OnGroupChangedListener;
import com.selvotec.android.doctor.groups.groups.SortGroupsThread;
import com.selvotec.android.doctor.sqlite.GetAllGroupCountRquest;
import com.selvotec.android.doctor.sqlite.create.CreatePatientGroupRequest;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;
import com.selvotec.android.doctor.sqlite.update.ChangeGroupNameRequest;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

import de.greenrobot.dao.Property;
import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.PatientGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Implements both GroupsSortUtil listeners so the server sort refresh can trigger a reload and the
 * sort commit can report success or failure back here.
 */
public class ManageGroupListFragment extends AbsPreBaseListFragment implements GroupsSortUtil.OnGroupSortChangedListener, GroupsSortUtil.onGroupSortIndexCommittedListener {

    @InjectView(R.id.drag_list)
    DragSortListView mListView;

    private ManageGroupListAdapter mAdapter;

    private DialogWaiting mDialogWaiting;
    private DialogWritable mCreateDialog;   //  新建/修改分组的输入框
    private CreateGroupDialog mCreateGroupDialog;   //  新建/修改分组的输入框

    private SimpleDialog mShowSynDialog; //  是否同步的弹出框

    /**
     * Only names of groups created in this fragment are added here, so checkNewName's duplicate
     * test compares against those names alone.
     */
    private List<String> mGroupNamesList = new ArrayList<>();
    private List<GroupAndCountEntity> mGroupAndCountEntities;   //  分组的列表
    /**
     * Rebuilt on every database load from the groups whose sid is empty. When its size equals the
     * full list's size, no group is synced yet.
     */
    private List<GroupAndCountEntity> mLocalGroupList = new ArrayList<>();  // 本地分组列表

    /**
     * Holds the adapter's sort index captured just before a sync, so the reload that follows the
     * sync can restore the user's manual order. It is cleared after one use.
     */
    private String mTempSort = null;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_manage_group_list_empty;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_manage_group_list;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // Injection must run before the first load, because initDragListView writes to mListView.
        ButterKnife.inject(this, contentView);
        // Starts the local load first; updateSortFromServer later calls onGroupSortChanged, which
        // triggers a second load with the server order.
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
        GroupsSortUtil.updateSortFromServer(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with unregister in onDestroyView, so sync events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A successful sync changes sids and sort data, so the groups are reloaded from the database.
     * Failed syncs leave the list as it is.
     */
    public void onEvent(SynStateEvent callBack) {
        if (callBack.isSuccess()) {
            HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDragListView() {
        // With no groups there is nothing to bind, so the empty layout is shown and no adapter or
        // listeners are created.
        if (mGroupAndCountEntities.isEmpty()) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        // A new adapter is created on every load, so callbacks see the latest list instance rather
        // than one left over from an earlier load.
        mAdapter = new ManageGroupListAdapter(this, mGroupAndCountEntities);
        DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Only a real move changes the list. The item is read before removal because
                // removing it shifts every later index down by one.
                if (from != to) {
                    UmengUtil.umengClick(getActivity(), "GroupManager_Orderbyhand");
                    GroupAndCountEntity item = (GroupAndCountEntity) mAdapter.getItem(from);
                    // The target is pushed past unsynced groups before inserting. For example, a
                    // drop at 2, where item 2 has no sid and item 3 does, lands at 3.
                    to = getAvaliableTo(to);
                    mAdapter.remove(from);
                    mAdapter.insert(item, to);
                }
            }
        };
        mListView.setDropListener(onDrop);
        mListView.setAdapter(mAdapter);
        mListView.setDragEnabled(true);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/managegroup/ManageGroupListFragment$2",
                        "onItemLongClick", "onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
                // The position indexes mGroupAndCountEntities directly, which assumes the adapter
                // shows that list in the same order.
                GroupAndCountEntity entity = mGroupAndCountEntities.get(position);
                long gId = entity.patientGroup.getId();
                String gName = entity.patientGroup.getName();
                showChangeGroupNameDialog(gId, gName);
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/managegroup/ManageGroupListFragment$3",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                GroupAndCountEntity entity = mGroupAndCountEntities.get(position);
                // Tapping a group that has no server id offers a sync, because such a group cannot
                // be arranged until it is synced. Synced groups do nothing on tap.
                if (TextUtils.isEmpty(entity.patientGroup.getSid())) {
                    showSynDialog();
                }
            }
        });
        // This is reached only when the list is non-empty and every listener is attached.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    // 跳过类型为1的分组和未同步的本地分组，找到可放置的位置
    private int getAvaliableTo(int to) {
        // A drop past the end is clamped to the last index. Otherwise the function recurses
        // forward while the item at the target is type 1 or has a null sid.
        if (to >= mAdapter.getCount()) {
            return mAdapter.getCount() - 1;
        }
        GroupAndCountEntity entity = (GroupAndCountEntity) mAdapter.getItem(to);
        if (entity.patientGroup.getGroupType() == 1) {
            to = getAvaliableTo(++to);
        } else if (entity.patientGroup.getSid() == null) {
            to = getAvaliableTo(++to);
        }
        return to;
    }


    //  新建分组
    // ====================================================================================================================================================

    public void showCreateGroupDialog() {
        // One dialog instance serves both creating and renaming, so the title, text and listener
        // are reset on every show.
        if (mCreateGroupDialog == null) {
            mCreateGroupDialog = new CreateGroupDialog(getActivity(), R.style.FloatNormalDialogStyle);
        }
        mCreateGroupDialog.setTitle("新建分组");
        mCreateGroupDialog.setText("");
        mCreateGroupDialog.setListener(new CreateGroupDialog.ICreateGroupListener() {
            @Override
            public void onOkClick(String input) {
                // The keyboard is hidden before validation, so it does not stay open when the
                // dialog closes.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Whitespace-only input keeps the dialog open with an error toast. Only non-blank
                // input dismisses it and continues.
                if (!TextUtils.isEmpty(input.trim())) {
                    mCreateGroupDialog.dismiss();
                    createGroup(input);
                } else {
                    ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                }
            }
        });
        mCreateGroupDialog.show();

    }

    /**
     * 新建分组
     *
     * @param gName 分组名字
     */
    private void createGroup(String gName) {
        // When validation fails, checkNewName has already shown its own toast or dialog, so
        // nothing else happens here.
        if (checkNewName(gName)) {
            UtilLog.v("createGroup: gName==" + gName);
            showWDialog(getActivity().getResources().getString(R.string.dialog_mode1));
            // The waiting dialog stays up until MyCreatePatientGroupRequest calls back with a
            // success or an error.
            HelperFactory.getInstance().getDbHelper().exe(new MyCreatePatientGroupRequest(gName));
        }
    }

    class MyCreatePatientGroupRequest extends CreatePatientGroupRequest {

        public MyCreatePatientGroupRequest(String g_name) {
            super(g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            UtilLog.d("onCallBack: " + "success to create patient group id==" + patientGroup.getId() + ",name==" + patientGroup.getName() + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.longShow(R.string.dialog_new_group_success_tips);
            GroupAndCountEntity entity = new GroupAndCountEntity();
            entity.patientGroup = patientGroup;
            // A new group is unsynced by definition, so it goes to the front of both the full list
            // and the local list, and its name joins the duplicate list.
            mGroupAndCountEntities.add(0, entity);
            mLocalGroupList.add(0, entity);
            mGroupNamesList.add(entity.patientGroup.getName());
            // A size of 1 means the list was empty before, so no adapter existed yet and the view
            // has to be built now.
            if (mGroupAndCountEntities.size() == 1) {
                initDragListView();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
            // When the adapter already exists, a refresh is enough to show the added group.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(DbError error) {
            UtilLog.d("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
            dismissWDialog();
            ToastUtil.longShow(R.string.dialog_new_group_error_tips);
            super.onError(error);
        }
    }

    //  修改分组名字
    // ====================================================================================================================================================

    private void showChangeGroupNameDialog(final long gId, String gName) {
        // This is the same dialog instance as for creating, prefilled with the current name. The
        // new title and listener replace the create ones.
        if (mCreateGroupDialog == null) {
            mCreateGroupDialog = new CreateGroupDialog(getActivity(), R.style.FloatNormalDialogStyle);
        }
        mCreateGroupDialog.setTitle("修改分组名称");
        mCreateGroupDialog.setText(gName);
        mCreateGroupDialog.setListener(new CreateGroupDialog.ICreateGroupListener() {
            @Override
            public void onOkClick(String input) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (!TextUtils.isEmpty(input.trim())) {
                    mCreateGroupDialog.dismiss();
                    // The group id arrives as a long but ChangeGroupNameRequest takes an int, so
                    // it is narrowed here.
                    changeGroupName((int) gId, input);
                } else {
                    ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                }
            }
        });
        mCreateGroupDialog.show();

    }

    /**
     * 修改分组名字
     *
     * @param gId   分组id
     * @param gName 分组名字
     */
    private void changeGroupName(int gId, String gName) {
        if (checkNewName(gName)) {
            UtilLog.v("changeGroupName: gId==" + gId + ";gName==" + gName);
            showWDialog(getActivity().getResources().getString(R.string.dialog_mode1));
            HelperFactory.getInstance().getDbHelper().exe(new MyChangeGroupNameRequest(gId, gName));
        }
    }

    class MyChangeGroupNameRequest extends ChangeGroupNameRequest {

        public MyChangeGroupNameRequest(int g_id, String g_name) {
            super(g_id, g_name);
        }

        @Override
        public void onCallBack(PatientGroup patientGroup) {
            dismissWDialog();
            UtilLog.d("onCallBack: " + "ct==" + System.currentTimeMillis());
            ToastUtil.longShow(R.string.dialog_update_group_success_tips);
            // Only the adapter is refreshed, and the list is not reloaded from the database.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(DbError error) {
            dismissWDialog();
            // If showAvoidSynConflictDialog handled the error, that dialog replaces the generic
            // toast. Only on false does the failure toast and base error handling run.
            if (!AvoidSynConflictDialog.showAvoidSynConflictDialog(error)) {
                UtilLog.e("onError: " + error.msg + ";ct==" + System.currentTimeMillis());
                ToastUtil.longShow(R.string.dialog_new_group_error_tips);
                super.onError(error);
            }
        }
    }

    // 检查名字
    private boolean checkNewName(String gName) {
        // Rejects blank names, exact duplicates from mGroupNamesList, and names containing
        // characters outside GBK. Each rejection shows its own message.
        boolean valid = false;
        if (StringUtils.isBlank(gName)) {
            ToastUtil.longShow("分组名字不能为空");
            return valid;
        }
        if (mGroupNamesList.contains(gName)) {
            ToastUtil.longShow("分组名字重复");
            return valid;
        }
        // The GBK check shows its own dialog when it fails, so a false result here needs no extra
        // toast.
        if (checkGbkUnsupportedChar(gName)) {
            valid = true;
        }
        return valid;
    }

    /**
     * 检查是否包含GbK 不支持的字符
     */
    private boolean checkGbkUnsupportedChar(String gName) {
        boolean valid = false;
        // A non-blank result lists the offending characters. Showing them lets the user see
        // exactly what to remove.
        String result = XString.getGbkUnsupportChar(gName);
        if (!StringUtils.isBlank(result)) {
            final DialogAffirmSomething dialog = new DialogAffirmSomething();
            dialog.setAffirmText("不支持以下字符\n" + result).setDOnClick(new IDialog() {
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
                    // Returning false leaves back-key handling to the dialog's default behaviour.
                    return false;
                }
            });
            dialog.showD();
        } else {
            valid = true;
        }
        return valid;
    }

    //  同步分组监听
    // ====================================================================================================================================================

    public void showSynDialog() {
        // The dialog is created once and reused, and its texts and click handler are set again on
        // each show.
        if (mShowSynDialog == null) {
            mShowSynDialog = SimpleDialog.getDialog(getActivity());
        }
        mShowSynDialog.setCotnentText("同步后才可进行设置");
        mShowSynDialog.setButton1Text("取消").setButton2Text("同步");
        mShowSynDialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                mShowSynDialog.dismissDialog();
            }

            @Override
            public void onButton2Click() {
                mShowSynDialog.dismissDialog();
                // The dialog is dismissed before startSyn, which may return early with a
                // no-network toast.
                startSyn();
            }
        });
        mShowSynDialog.showDialog();
    }

    //  按照字母排序和数字排序
    // ====================================================================================================================================================

    /**
     * 排序按钮
     */
    public void orderByLetter() {
        // Name ordering comes from the server, which only knows synced groups. When every group is
        // local (the two sizes are equal), a sync is required first.
        if (mGroupAndCountEntities == null || mGroupAndCountEntities.size() == 0) {
            ToastUtil.longShow("暂无分组");
            return;
        } else if (mGroupAndCountEntities.size() == mLocalGroupList.size()) {
            ToastUtil.longShow("同步后可排序");
            return;
        }
        // The loading state stays until OrderByNameApi reports success or an error.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new OrderByNameApi(this));
    }

    public void orderByNumber() {
        if (mGroupAndCountEntities == null || mGroupAndCountEntities.isEmpty()) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            ToastUtil.longShow("暂无分组");
            return;
        } else if (mGroupAndCountEntities.size() == 0 || mLocalGroupList.size() != mGroupAndCountEntities.size()) {
            GroupsSortUtil.sortByPatientCount(mGroupAndCountEntities);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.longShow("同步后可排序");
        }
    }

    class OrderByNameApi extends AbsAPIRequestNew<ManageGroupListFragment, OrderByNameEntity> {
        public OrderByNameApi(ManageGroupListFragment reference) {
            super(reference);
            // The space id of the current user scopes the request to that user's groups.
            putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        }

        @Override
        public Class<OrderByNameEntity> getClazz() {
            return OrderByNameEntity.class;
        }

        @Override
        public String getApi() {
            return "patientclub_getAllRegroupsByType";
        }

        @Override
        public void onSuccess(ManageGroupListFragment listFragment, OrderByNameEntity data) {
            // The empty state is shown only when there are no local groups and the server returned
            // no groups.
            if ((mLocalGroupList == null || mLocalGroupList.size() == 0) && (data.content.infos == null || data.content.infos.size() == 0)) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                List<GroupAndCountEntity> result = new ArrayList<>();
                // Local unsynced groups stay at the top. Synced groups follow in the order of the
                // server's infos, matched by sid against serverId. A synced group with no matching
                // serverId is dropped from the new list.
                result.addAll(mLocalGroupList);
                for (OrderByNameEntity.ContentEntity.InfosEntity groupInfo : data.content.infos) {
                    for (GroupAndCountEntity local : mGroupAndCountEntities) {
                        if (local.patientGroup.getSid() != null && local.patientGroup.getSid().equals(groupInfo.serverId)) {
                            result.add(local);
                        }

                    }
                }
                // The list field is replaced, so the adapter must receive the new list through
                // setDatas before it refreshes.
                mGroupAndCountEntities = result;
                if (mAdapter != null) {
                    mAdapter.setDatas(mGroupAndCountEntities);
                    mAdapter.notifyDataSetChanged();
                }
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(ManageGroupListFragment listFragment, int code, String msg) {
            // Code 417 shows the empty state if there are no local groups, and otherwise keeps the
            // list and asks for a sync. Code 144 keeps the list and shows the server's message.
            // Any other code shows the error state.
            if (code == 417) {
                if (mLocalGroupList.size() == 0) {
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    ToastUtil.longShow("暂无分组");
                } else {
                    ToastUtil.longShow("同步后可排序");
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                }
            } else if (code == 144) {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                ToastUtil.longShow(msg);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }
    }

    //  同步
    // ====================================================================================================================================================

    private void startSyn() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(getActivity().getResources().getString(R.string.ptt_noNet_syn));
            return;
        } else {
            // The current manual order is saved before syncing, because the sync triggers a reload
            // that would otherwise replace it.
            mTempSort = mAdapter.getSortIndex();
            HelperFactory.getInstance().getSynHelper().startSyn(16);
        }
    }

    // 数据库工具
    // ====================================================================================================================================================

    class MyGetAllGroupCountRequest extends GetAllGroupCountRquest {

        @Override
        public Property[] setOrderByColumn() {
            return super.setOrderByColumn();
        }

        @Override
        public void onCallBack(final List<GroupAndCountEntity> groupAndCountEntities) {
            // The same list object is filtered below, so mGroupAndCountEntities already excludes
            // type-1 groups when the sort thread receives it.
            mGroupAndCountEntities = groupAndCountEntities;
            // The local list is cleared before the scan, so repeated loads do not pile up
            // duplicates.
            mLocalGroupList.clear();
            for (Iterator<GroupAndCountEntity> it = groupAndCountEntities.iterator(); it.hasNext(); ) {
                GroupAndCountEntity entity = it.next();
                // 移除类型为1的分组
                if (entity.patientGroup.getGroupType() == 1) {
                    // Removed through the iterator so every type-1 group is dropped and the rest
                    // are still checked for local status.
                    it.remove();
                    continue;
                }
                // A group with an empty sid has not been synced to the server and is tracked as
                // local.
                if (TextUtils.isEmpty(entity.patientGroup.getSid())) {
                    mLocalGroupList.add(entity);
                }
            }
            // The size is checked after filtering, so a load holding only type-1 groups shows the
            // empty state.
            if (groupAndCountEntities.size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                //设置adapter
                SortGroupsThread sortGroupsThread = new SortGroupsThread(mGroupAndCountEntities, new OnGroupChangedListener() {
                    @Override
                    public void onGroupChanged(List<GroupAndCountEntity> groups) {
                        // The sorted list arrives on the worker thread. The UI update is skipped
                        // when the activity is gone or finishing.
                        mGroupAndCountEntities = groups;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MobileDispatcher.CloudwiseThreadStart();
                                    initDragListView();
                                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                                }
                            });
                        }
                    }
                });
                // Any order saved by startSyn is handed to this sort and then cleared, so only the
                // first load after a sync reuses it.
                sortGroupsThread.setSort(mTempSort);
                ThreadPools.getWorkThreadPool().execute(sortGroupsThread);
                mTempSort = null;
                // The success status is set right away, before the worker thread finishes.
                // initDragListView sets it again once the sort is done.
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(DbError error) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            super.onError(error);
        }
    }


    // 等待框
    // ====================================================================================================================================================

    private void showWDialog(String s) {
        if (mDialogWaiting == null) {
            // The waiting dialog is created once and reused for both create and rename operations.
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        mDialogWaiting.setContent(s).showD();
    }

    private void dismissWDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

    // 实现接口
    // ====================================================================================================================================================

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    public void onGroupSortChanged() {
        // A new server order was stored, so the groups are reloaded to pick it up.
        HelperFactory.getInstance().getDbHelper().exe(new MyGetAllGroupCountRequest());
    }

    /**
     * 获取最新的分组顺序
     */
    public String getGroupSortIndex() {
        // The sort index comes from the adapter's current order, which includes any drags the user
        // made.
        return mAdapter.getSortIndex();
    }

    @Override
    public void onSuccess() {
        dismissWDialog();
        ToastUtil.longShow("设置成功");
        // The manage screen closes only after the server accepts the order. On failure it stays
        // open with a toast.
        getActivity().finish();
    }

    @Override
    public void onFailed() {
        dismissWDialog();
        ToastUtil.longShow(R.string.no_internet);
    }

    public void commitSortIndexToServer() {
        // With an activity but no adapter there is no order to save, so the screen just closes.
        if (getActivity() != null && mAdapter == null) {
            getActivity().finish();
        } else {
            showWDialog("保存中");
            GroupsSortUtil.commitSortIndexToServer(this, getGroupSortIndex());
        }
    }
}
