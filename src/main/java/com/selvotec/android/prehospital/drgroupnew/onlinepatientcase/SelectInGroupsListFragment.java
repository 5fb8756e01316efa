/*
 * Shows the user's groups as a checkable list and lets the user create a new group from here.
 * loadData queues a GetGroupsListAPI request. Its success handler fills cList and mGroupNamesList,
 * checks the groups whose gid appears in the "groupsIds" intent extra, and tells the host activity
 * whether any group is checked. Row taps go through updateItemStatus, which keeps the "未分组" group
 * mutually exclusive with every other group. Creating a group runs the dialog, checkNewName,
 * SubmitNewGroupAPI and then PutPatientToLocalRequest, which stores the group in the local
 * PatientGroup table. The host must be a SelectInGroupsActivity, because init casts to it and the
 * callbacks use its mTvCreateGroup and changeRightState.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.DialogAffirmSomething;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.modules.db.BaseRequest;
import com.selvotec.android.base.utils.XString;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.NewGroupEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.managegroup.CreateGroupDialog;

import de.greenrobot.dao.query.QueryBuilder;

import selvotec.sqlite.doctor.PatientGroup;
import selvotec.sqlite.doctor.PatientGroupDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SelectInGroupsListFragment extends AbsPreBaseListFragment {

    private SelectInGroupsActivity mActivity;
    /**
     * Group ids passed in through the "groupsIds" intent extra; after each load, groups whose gid
     * is listed start checked.
     */
    private List<String> inList;
    /**
     * Backing list handed to setData; selection flags live on its entries, and both the id and
     * name getters read from it.
     */
    private List<PatientCaseGroupsEntity.ContentEntity.GroupListEntity> cList;
    private String userId;
    private List<String> lastList;
    private CreateGroupDialog mCreateGroupDialog;
    private WaitingDialog mWaitDialogCreate;
    /**
     * 按名称查重，保存所有的分组名称
     */
    private List<String> mGroupNamesList = new ArrayList<String>();
    /**
     * Ids of the checked groups, recomputed after every load, tap and group creation to drive the
     * activity's right-hand control.
     */
    private List<String> mSelectGroupIdList;


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_select_group_list;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new GetGroupsAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        cList = new ArrayList<>();
        // Read before loadData so the first response can mark the preselected groups.
        inList = getActivity().getIntent().getStringArrayListExtra("groupsIds");
        mActivity = (SelectInGroupsActivity) getActivity();

        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    /**
     * Each successful non-empty load replaces the contents of cList and mGroupNamesList with the
     * server list.
     */
    private void loadData() {

        GetGroupsListAPI getGroupsListAPI = new GetGroupsListAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getGroupsListAPI);
    }


    /**
     * Fetches all groups; replies go to the fragment passed as reference, and the handlers also
     * use this fragment's fields directly.
     */
    public class GetGroupsListAPI extends AbsAPIRequestNew<SelectInGroupsListFragment, PatientCaseGroupsEntity> {

        public GetGroupsListAPI(SelectInGroupsListFragment reference) {
            super(reference);
        }

        @Override
        public Class<PatientCaseGroupsEntity> getClazz() {
            return PatientCaseGroupsEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getAllGroupByUserId";
        }

        @Override
        public void onSuccess(SelectInGroupsListFragment selectInGroupsListFragment, PatientCaseGroupsEntity patientCaseGroupsEntity) {

            // On an empty reply cList keeps its previous entries while the screen switches to the
            // empty state.
            if (patientCaseGroupsEntity == null || patientCaseGroupsEntity.content.groupList.size() <= 0) {
                //界面显示ui改变
                selectInGroupsListFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);

            } else {
                selectInGroupsListFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                cList.clear();
                mGroupNamesList.clear();
                for (PatientCaseGroupsEntity.ContentEntity.GroupListEntity entity : patientCaseGroupsEntity.content.groupList) {
                    // Preselection matches by gid: with inList ["3"] and groups with gid 3 and 5,
                    // only group 3 starts checked.
                    if (inList.contains(entity.gid)) {
                        entity.isSelcet = true;
                    }
                    cList.add(entity);
                    mGroupNamesList.add(entity.gname);
                }
                selectInGroupsListFragment.setData(cList);

                mSelectGroupIdList = getGroupsIds();
                // The right-hand control is enabled only when at least one group is checked.
                mActivity.changeRightState(mSelectGroupIdList != null && mSelectGroupIdList.size() != 0);
            }
            // The create button is shown after any successful reply, including an empty one, so a
            // user with no groups can still make one.
            mActivity.mTvCreateGroup.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(SelectInGroupsListFragment selectInGroupsListFragment, int errorCode, String msg) {
            //界面显示ui改变
            selectInGroupsListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            // On failure the create button is hidden along with the error state.
            mActivity.mTvCreateGroup.setVisibility(View.GONE);
            selectInGroupsListFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    /**
     * Row view for a group: the name, a check box mirroring isSelcet, and a settings icon.
     */
    public class GetGroupsAdapter extends AbsAdapterItem<PatientCaseGroupsEntity.ContentEntity.GroupListEntity> {
        private TextView content;
        private CheckBox checkBox;
        private ImageView mSettingIcons = null;

        @Override
        public int getItemLayout() {
            return R.layout.patient_case_group_list_item;
        }

        @Override
        public void init(View contentView) {
            content = (TextView) contentView.findViewById(R.id.tv_group_item_name);
            checkBox = (CheckBox) contentView.findViewById(R.id.cb_group_item_checked);
            mSettingIcons = (ImageView) contentView.findViewById(R.id.icon_settings);
        }

        @Override
        public void bindData(PatientCaseGroupsEntity.ContentEntity.GroupListEntity contentEntity) {
            checkBox.setChecked(contentEntity.isSelcet);
            content.setText(contentEntity.gname);
            // Only groups with issetted equal to 1 get the settings icon; tapping it reports the
            // click to MobileDispatcher and shows a toast.
            if (contentEntity.issetted == 1) {
                mSettingIcons.setVisibility(View.VISIBLE);
                mSettingIcons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/drgroupnew/onlinepatientcase/SelectInGroupsListFragment$GetGroupsAdapter$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        ToastUtil.longShow(R.string.sf_group_setting);
                    }
                });
            } else {
                mSettingIcons.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // position is used directly as the index into the adapter's data list.
        PatientCaseGroupsEntity.ContentEntity.GroupListEntity groupListEntity = (PatientCaseGroupsEntity.ContentEntity.GroupListEntity) ((ArrayList) getData()).get(position);

        updateItemStatus(groupListEntity, position);
    }

    //获取当前选择组的id
    public ArrayList<String> getGroupsIds() {
        // Order follows cList, so a group created here, which is inserted at index 0, comes first.
        ArrayList<String> gList = new ArrayList<String>();
        for (PatientCaseGroupsEntity.ContentEntity.GroupListEntity entity : cList) {
            if (entity.isSelcet) {
                gList.add(entity.gid);

            }
        }
        return gList;
    }

    //获取当前选择组的name
    public ArrayList<String> getGroupsNames() {
        ArrayList<String> nList = new ArrayList<String>();
        for (PatientCaseGroupsEntity.ContentEntity.GroupListEntity entity : cList) {
            if (entity.isSelcet) {

                nList.add(entity.gname);
            }
        }
        return nList;
    }

    /**
     * "未分组" is exclusive: checking it clears every other group, checking any other group unchecks
     * it, and unchecking it changes nothing else. Example: with [A checked, B, 未分组], tapping 未分组
     * leaves only 未分组 checked; tapping B next checks B and unchecks 未分组.
     */
    private void updateItemStatus(PatientCaseGroupsEntity.ContentEntity.GroupListEntity group, int position) {
        if ("未分组".equals(group.gname)) {
            if (group.isSelcet) {
                group.isSelcet = false;
                // Reinserts the same entry at the same index, so the order does not change; the
                // flag was already flipped on the object.
                cList.remove(position);
                cList.add(position, group);

            } else {
                clearAllSelected();

            }
        } else {
            group.isSelcet = !group.isSelcet;
            // Runs after the toggle, so unchecking an ordinary group also leaves 未分组 unchecked
            // rather than selecting it.
            setDefalutSelected();
            cList.remove(position);
            cList.add(position, group);

        }
        updata();
        // Recomputed after every tap so the activity's control tracks the current flags.
        mSelectGroupIdList = getGroupsIds();
        mActivity.changeRightState(mSelectGroupIdList != null && mSelectGroupIdList.size() != 0);
    }

    //清除所有的选择状态 设置未分组选中状态
    private void clearAllSelected() {
        for (PatientCaseGroupsEntity.ContentEntity.GroupListEntity entity : cList) {
            if ("未分组".equals(entity.gname)) {

                entity.isSelcet = true;
            } else {
                entity.isSelcet = false;
            }
        }
    }

    /**
     * Unchecks every entry named 未分组 and leaves all other entries as they are.
     */
    private void setDefalutSelected() {
        for (PatientCaseGroupsEntity.ContentEntity.GroupListEntity entity : cList) {
            if ("未分组".equals(entity.gname)) {

                entity.isSelcet = false;

            }
        }
    }

    public void showCreateGroupDialog() {
        // The dialog is built once and reused; its title, text and listener are reset on each call
        // so earlier input does not carry over.
        if (mCreateGroupDialog == null) {
            mCreateGroupDialog = new CreateGroupDialog(getActivity(), R.style.FloatNormalDialogStyle);
        }
        mCreateGroupDialog.setTitle("新建分组");
        mCreateGroupDialog.setText("");
        mCreateGroupDialog.setListener(new CreateGroupDialog.ICreateGroupListener() {
            @Override
            public void onOkClick(String content) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏键盘

                // Only the emptiness test trims the text; createGroup receives it as typed, so
                // later checks compare the untrimmed name.
                if (!TextUtils.isEmpty(content.trim())) {

                    // The dialog closes before validation, so if the name is rejected the user
                    // must reopen it.
                    mCreateGroupDialog.dismiss();
                    createGroup(content);

                } else {
                    ToastUtil.longShow(R.string.dialog_new_group_error_no_content);
                }
            }
        });

        mCreateGroupDialog.show();
    }

    /**
     * 检测不支持的GBK字符
     */
    private boolean checkGbkUnsupportedChar(String etGroupName) {
        // A non-blank result from XString.getGbkUnsupportChar lists characters that cannot be
        // used; they are shown in a dialog and the check fails.
        final String gbkUnsupportChar = XString.getGbkUnsupportChar(etGroupName);
        if (!StringUtils.isBlank(gbkUnsupportChar)) {
            final DialogAffirmSomething dialog = new DialogAffirmSomething();
            dialog.setAffirmText("不支持以下字符\n" + gbkUnsupportChar).setDOnClick(new IDialog() {

                @Override
                public boolean onKeyBack() {

                    return false;
                }

                @Override
                public void onClickButton(View view) {

                    switch (view.getId()) {

                        case R.id.tv_affirm:
                            dialog.dismiss();

                            break;
                    }
                }
            });

            dialog.showD();

            return false;

        } else {
            return true;
        }
    }

    /**
     * 提交新建分组请求
     */
    private void createGroup(String content) {

        if (checkNewName(content)) {
            mCreateGroupDialog.dismiss();
            // The waiting dialog stays up until SubmitNewGroupAPI reports success or error; both
            // handlers dismiss it.
            mWaitDialogCreate = WaitingDialog.getDialog(getActivity())
                    .setCotnentText("处理中...");
            mWaitDialogCreate.showDialog();
            SubmitNewGroupAPI api = new SubmitNewGroupAPI(this, content);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        }

    }

    /**
     * 判断新建的组的名字是否合法
     */
    private boolean checkNewName(String newGroupName) {
        // Checks run in order: blank name, exact duplicate in mGroupNamesList, then unsupported
        // characters. The first failure shows its own message and stops the create.
        if (StringUtils.isBlank(newGroupName)) {
            ToastUtil.longShow("分组名字不能为空");
            return false;
        } else if (mGroupNamesList.contains(newGroupName)) {
            ToastUtil.longShow("分组名字重复");
            return false;
        } else if (!checkGbkUnsupportedChar(newGroupName)) {
            return false;
        }
        return true;
    }

    public class SubmitNewGroupAPI extends
            AbsAPIRequestNew<SelectInGroupsListFragment, NewGroupEntity> {
        public SubmitNewGroupAPI(SelectInGroupsListFragment reference,
                                 String newGroupName) {
            super(reference);
            // The user id comes from the User singleton, not from the userId field.
            putParams("userId", String.valueOf(User.getInstance().getUserId()));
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
        public void onSuccess(SelectInGroupsListFragment context,
                              NewGroupEntity entity) {
            mWaitDialogCreate.dismissDialog();
            if (entity != null) {
                // The nested types are inner classes, so the new entry has to be built through
                // instances of its enclosing classes.
                PatientCaseGroupsEntity patientCaseGroupsEntity=new PatientCaseGroupsEntity();
                PatientCaseGroupsEntity.ContentEntity contentEntity=patientCaseGroupsEntity.new ContentEntity();
                PatientCaseGroupsEntity.ContentEntity.GroupListEntity groupListEntity=contentEntity.new GroupListEntity();
                groupListEntity.gid=String.valueOf(entity.content.id);
                groupListEntity.gname=entity.content.name;
                groupListEntity.isSelcet = true;
                int listSize=cList.size();
                // Only the last row is examined for 未分组; if it is checked, it is unchecked so that
                // the new group, which starts checked, keeps the exclusivity. Example: [A, 未分组
                // checked] becomes [New checked, A, 未分组 unchecked], and the ids become [New's
                // gid].
                if(listSize>0&&cList.get(listSize-1).gname.equals("未分组")&&cList.get(listSize-1).isSelcet){

                    cList.get(listSize-1).isSelcet=false;
                }
                cList.add(0,groupListEntity);
                // Adding the name here makes a second create with the same name fail the duplicate
                // check straight away.
                mGroupNamesList.add(entity.content.name);
                mSelectGroupIdList = getGroupsIds();
                mActivity.changeRightState(mSelectGroupIdList != null && mSelectGroupIdList.size() != 0);
                // cList is changed here without calling updata; updata is only called from this
                // database request's callback.
                HelperFactory.getInstance().getDbHelper().exe(
                        new PutPatientToLocalRequest(entity.content.name, String.valueOf(entity.content.id)));

            }

        }

        @Override
        public void onError(SelectInGroupsListFragment context, int errorCode, String msg) {

            mWaitDialogCreate.dismissDialog();
            mActivity.mTvCreateGroup.setVisibility(View.VISIBLE);
            // Restores the list view and the create button after a failed create.
            SelectInGroupsListFragment.this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            ToastUtil.longShow("新建分组失败");
        }
    }

    /*
     * 保存创建组到本地数据库
     */
    class PutPatientToLocalRequest extends
            BaseRequest<PatientGroup> {

        private String g_name;
        private String s_id;

        public PutPatientToLocalRequest(String g_name, String s_id) {
            this.g_name = g_name;
            this.s_id = s_id;
        }

        @Override
        public void onCallBack(PatientGroup result) {
            // Ignores the inserted group and only calls updata on the fragment.
            SelectInGroupsListFragment.this.updata();
        }

        @Override
        public void run() {
            try {
                //首先查询本地数据库是否存在同名分组，如果存在不创建直接退出，
                // 如果没有存在创建
                QueryBuilder<PatientGroup> qb = getDaoSession().getPatientGroupDao().queryBuilder();
                // Matches by name among rows whose Type is not 3; greenDAO's unique throws if
                // several rows match, which reaches the catch and reports "插入失败".
                PatientGroup unique = qb.where
                        (PatientGroupDao.Properties.Name.eq(g_name), PatientGroupDao.Properties.Type.notEq(3)).unique();
                // An existing row with the same name stops the insert and reports "重复创建" instead.
                if (unique != null) {
                    postError("重复创建");
                } else {
                    PatientGroup patientGroup = new PatientGroup();
                    patientGroup.setName(g_name);
                    patientGroup.setSid(s_id);
                    // New rows get Type 0 and their sid set to the server id; the row id returned
                    // by insert is copied back before posting.
                    patientGroup.setType(0);
                    long insert = getDaoSession().getPatientGroupDao().insert(patientGroup);
                    patientGroup.setId(insert);
                    post(patientGroup);
                }
            } catch (Exception e) {
                postError("插入失败");
            }

        }

    }

}
