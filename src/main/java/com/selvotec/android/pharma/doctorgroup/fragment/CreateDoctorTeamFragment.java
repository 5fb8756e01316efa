/*
 * Drives a form for creating or editing an expert team: a team name, a lead expert, a specialty
 * text and a grid of member avatars with add and remove cells. init picks one of three modes from
 * the launching Intent's extras: convert a group (clusterId), edit a team (teamId), or start from
 * a passed doctor list. The two network modes fill the form in setGroupDataForteam or
 * setTeamDataForEdit. The fragment and its host activity share the member list: the activity's
 * list field is copied into mDoctorList after other screens return. addTeam checks the form in a
 * fixed order and then queues one CreateExpertTeamApi carrying the current mode.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.CreateDoctorTeamActivity;
import com.selvotec.android.pharma.doctorgroup.activity.EditTeamIntroduceActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDeleteGroupMemberActivity;
import com.selvotec.android.pharma.doctorgroup.activity.SelectExpertTeamLeaderDocListActivity;
import com.selvotec.android.pharma.doctorgroup.activity.TeamAllMemberActivity;
import com.selvotec.android.pharma.doctorgroup.api.CreateExpertTeamApi;
import com.selvotec.android.pharma.doctorgroup.api.DeleteTeamApi;
import com.selvotec.android.pharma.doctorgroup.api.GetGroupInfoByIdApi;
import com.selvotec.android.pharma.doctorgroup.api.GetTeamInfoByIdForEditApi;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.entity.ExpertTeamEditInfoEntity;
import com.selvotec.android.pharma.doctorgroup.entity.GroupInfoToTeamEntity;
import com.selvotec.android.pharma.doctorgroup.view.SelvotecDialogContent;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.GeneralDialog;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectCommonActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDrInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @描述: 创建专家团队Fragment
 */


@SuppressWarnings("ALL")
public class CreateDoctorTeamFragment extends AbsPreBaseFragment implements View.OnClickListener {

    /**
     * Host activity, cast in init; its public list field is the member list exchanged with the
     * add, remove and leader screens.
     */
    private CreateDoctorTeamActivity mActivity;
    private GridView mGridView;
    private View mRlAllMember;//所有成员
    private View mRlGroupName;
    private View mRlCreatorName;
    private LinearLayout ll_create_expert_team_disease;
    private TextView mMemberCount;
    private TextView mGroupName;
    private TextView mCreatorName;
    /**
     * Set once in init to one of the three WhereFrom_ constants below; onRefresh, addTeam and the
     * dialogs branch on it with equals.
     */
    public String WhereFrom;//标记该Fragment是哪里来的
    /**
     * Full team name; the grid header may show a shortened copy, while addTeam sends this value.
     */
    private String groupName;
    public MyAdapter mMyAdapter;
    private TextView create_team_disease_detail;
    /**
     * Members other than the current user; the user is drawn separately at grid position 0, so the
     * member count shown is size() + 1.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> mDoctorList = new ArrayList<>();
    /**
     * Current lead expert, passed to the leader picker as its preselection; in edit mode only its
     * spaceId is filled.
     */
    private CooperationDoctorEntity.DoctorListEntity selectedDoctor = null;//标记当前选中的领衔专家
    public boolean isShowDel = false;//标记删除按钮的显示与隐藏
    /**
     * spaceId of the lead expert; addTeam treats null, empty or "0" as no leader chosen.
     */
    private String leaderId;//当前领衔专家的spaceId
    /**
     * Progress dialog for loading the cooperation doctor list, created lazily in
     * loadDataToWhichPage and read by LoadDrDataRequest.
     */
    private ProgressBarDialog waitDialog;

    SimpleDialog dialog;
    SimpleDialog cancleDialog;
    private TextView tv_team_disease_notice_state;
    SelvotecDialogContent dialogContent;
    /**
     * True while mDoctorList has at least one entry, kept up to date by the isSelectedDoctor()
     * method.
     */
    public boolean isSelectedDoctor = false;
    public String WhereFrom_GroupToTeam = "GroupToTeam";
    public String WhereFrom_EditTeam = "EditTeam";
    public String WhereFrom_CoorperationDoctor = "CoorperationDoctor";
    public boolean isClickedForEdit = false;
    /**
     * Doctor-list response stored by LoadDrDataRequest just before decideToWhichPage reads it.
     */
    public CooperationDoctorEntity.ContentEntity content;
    /**
     * Waiting dialog shown while the create or edit request is submitted.
     */
    public WaitingDialog waitingDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_create_team_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Hard cast: this fragment can only be hosted by CreateDoctorTeamActivity, because later
        // steps read and write that activity's list field.
        mActivity = (CreateDoctorTeamActivity) getActivity();
        waitingDialog = WaitingDialog.getDialog(mActivity).setCotnentText("提交中");

        mGridView = (GridView) contentView.findViewById(R.id.create_expert_team_gridview);
        mRlAllMember = contentView.findViewById(R.id.rl_create_expert_team_all_member);
        mRlAllMember.setOnClickListener(this);
        mRlGroupName = contentView.findViewById(R.id.ll_create_expert_team_name);
        mRlGroupName.setOnClickListener(this);
        mRlCreatorName = contentView.findViewById(R.id.rl_select_expert_creator);
        mRlCreatorName.setOnClickListener(this);
        ll_create_expert_team_disease = (LinearLayout) contentView.findViewById(R.id.ll_create_expert_team_disease);
        ll_create_expert_team_disease.setOnClickListener(this);

        mMemberCount = (TextView) contentView.findViewById(R.id.pha_create_group_framgnet_tv_length);
        mGroupName = (TextView) contentView.findViewById(R.id.pha_create_group_framgnet_tv_group_name);
        mCreatorName = (TextView) contentView.findViewById(R.id.tv_set_Team_leader_creator);
        create_team_disease_detail = (TextView) contentView.findViewById(R.id.create_team_disease_detail);
        // The specialty text starts hidden with the placeholder hint shown; setTeamIntroduce and
        // the two data-filling methods later swap them.
        create_team_disease_detail.setVisibility(View.GONE);
        tv_team_disease_notice_state = (TextView) contentView.findViewById(R.id.tv_team_disease_notice_state);
        tv_team_disease_notice_state.setVisibility(View.VISIBLE);
        String clusterId = getActivity().getIntent().getStringExtra("clusterId");
        ArrayList<CooperationDoctorEntity.DoctorListEntity> coorperationlist = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) getActivity().getIntent().getSerializableExtra("list");
        String teamId = getActivity().getIntent().getStringExtra("teamId");

        // Exactly one of the three extras must be present to pick a mode; any other mix leaves
        // WhereFrom null and sets no grid adapter. In the two network modes the adapter is
        // installed only once the data arrives.
        if (clusterId != null && coorperationlist == null && teamId == null) {
            WhereFrom = WhereFrom_GroupToTeam;
            getGroupInfoRequest(clusterId);
        } else if (clusterId == null && coorperationlist == null && teamId != null) {
            WhereFrom = WhereFrom_EditTeam;
            getTeamInfoRequest(teamId);
        } else if (clusterId == null && coorperationlist != null && teamId == null) {
            // The local-list mode needs no request, so the grid is built at once and the screen
            // goes straight to the success state.
            WhereFrom = WhereFrom_CoorperationDoctor;
            initDrList();
            mMyAdapter = new MyAdapter(getContext(), this);
            mGridView.setAdapter(mMyAdapter);
            mGridView.setOnItemClickListener(new DoctorListener(this));//设置gridView的item的监听
            // A ColorDrawable with color 0 is fully transparent, so tapped cells show no
            // highlight.
            mGridView.setSelector(new ColorDrawable(0));//去除选中item的背景
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

    }

    @Override
    protected void onRefresh() {
        // Only the two network modes have anything to reload; the passed-list mode does nothing
        // beyond the super call.
        super.onRefresh();
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            if (WhereFrom.equals(WhereFrom_GroupToTeam)) {
                getGroupInfoRequest(getActivity().getIntent().getStringExtra("clusterId"));
            } else if (WhereFrom.equals(WhereFrom_EditTeam)) {
                getTeamInfoRequest(getActivity().getIntent().getStringExtra("teamId"));
            }
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onClick(View v) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(v);
        MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/pharma/doctorgroup/fragment/CreateDoctorTeamFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        // Dispatches on the tapped row; each row that leads to editing also sets isClickedForEdit.
        switch (v.getId()) {
            case R.id.rl_create_expert_team_all_member:
                // Builds the full member view with the current user first (marked selected),
                // followed by a copy of every entry in mDoctorList, so a team of 3 others yields 4
                // items.
                ArrayList<DoctorClusterInfoEntityMemberListItem> memberList = new ArrayList<>();
                DoctorClusterInfoEntityMemberListItem currentDoctor = new DoctorClusterInfoEntityMemberListItem();
                currentDoctor.doctorId = "" + User.getInstance().getUserId();
                currentDoctor.doctorName = User.getInstance().getDoctorName();
                currentDoctor.hospitalName = HelperFactory.getInstance().getGlobalHelper().getHospitalName();
                currentDoctor.hospitalFacultyName = HelperFactory.
                        getInstance().getGlobalHelper().getHospitalFacultyName();
                currentDoctor.headImgUrl = User.getInstance().getHeadImageUrl();
                currentDoctor.spaceId = "" + User.getInstance().getSpaceId();
                currentDoctor.isSelect = true;
                memberList.add(currentDoctor);
                for (int i = 0; i < mDoctorList.size(); i++) {
                    DoctorClusterInfoEntityMemberListItem item = new DoctorClusterInfoEntityMemberListItem();
                    item.doctorId = mDoctorList.get(i).doctorId;
                    item.doctorName = mDoctorList.get(i).doctorName;
                    item.hospitalFacultyName = mDoctorList.get(i).hospitalFacultyName;
                    item.hospitalName = mDoctorList.get(i).hospitalName;
                    item.headImgUrl = mDoctorList.get(i).headImgUrl;
                    item.spaceId = mDoctorList.get(i).spaceId;
                    item.isSelect = mDoctorList.get(i).isSelect;
                    memberList.add(item);
                }
                TeamAllMemberActivity.startActivity(getActivity(), memberList);
                break;
            case R.id.ll_create_expert_team_name:
                isClickedForEdit = true;
                showDialog();
                break;
            case R.id.ll_create_expert_team_disease:
                isClickedForEdit = true;
                // Request code 0x4 comes back to the host with the edited text; the current
                // specialty is passed in so the editor opens prefilled.
                EditTeamIntroduceActivity.startActivityForResult(getActivity(), 0X00000004, create_team_disease_detail.getText().toString());
                break;
            case R.id.rl_select_expert_creator:
                isClickedForEdit = true;
                // With no members there is nobody to choose, so the leader picker (request code
                // 0x100) is opened only when at least one member exists.
                if (mDoctorList.size() > 0) {
                    SelectExpertTeamLeaderDocListActivity.startActivityForResult(getActivity(), mDoctorList, selectedDoctor, 0X00000100);
                }
                break;

        }
    }

    //由群转为团队时，获取群信息
    public void getGroupInfoRequest(String clusterId) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            GetGroupInfoByIdApi mApi = new GetGroupInfoByIdApi(this, clusterId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    //编辑团队时，获取团队信息
    public void getTeamInfoRequest(String teamId) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            GetTeamInfoByIdForEditApi mApi = new GetTeamInfoByIdForEditApi(this, teamId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    //通过判断来源创建新的专家团队
    public void addTeam() {
        if (mDoctorList.size() <= 0) {
            if (WhereFrom.equals(WhereFrom_EditTeam)) {
                handleBack();//编辑页面来的话，进行解散处理
            } else {
                ToastUtil.longShow("团队就您自己,无法建立团队,快去添加成员");
            }
            return;
        } else if (TextUtils.isEmpty(groupName)) {
            ToastUtil.longShow("还没有设置团队名称");
            return;
        } else if (TextUtils.isEmpty(leaderId) || "0".equals(leaderId)) {
            ToastUtil.longShow("还没有选择领衔专家");
            return;
        }
        String announcement = create_team_disease_detail.getText().toString();

        // The specialty is checked after trimming (blank fails, more than 200 characters fails),
        // but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(announcement.trim())) {
            ToastUtil.longShow("还没有设置疾病擅长");
            return;
        } else if (announcement.trim().length() > 200) {
            ToastUtil.longShow("内容过长，不能超过200个字!");
            return;
        }

        // Comma list starting with the user's own spaceId, followed by each member's non-empty
        // spaceId; own 100 with members "201", "" and "305" gives "100,201,305".
        String memberSpaceIds = "" + User.getInstance().getSpaceId();
        for (int i = 0; i < mDoctorList.size(); i++) {
            String spaceId = mDoctorList.get(i).spaceId;
            if (!TextUtils.isEmpty(spaceId)) {
                memberSpaceIds = memberSpaceIds + "," + spaceId;
            }
        }
        // LinkedHashMap keeps the parameters in insertion order. Only the group and edit modes add
        // an id; the passed-list mode sends none.
        LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("spaceId", "" + User.getInstance().getSpaceId());
        if (WhereFrom.equals(WhereFrom_GroupToTeam)) {
            mParams.put("clusterId", getActivity().getIntent().getStringExtra("clusterId"));
        } else if (WhereFrom.equals(WhereFrom_EditTeam)) {
            mParams.put("teamId", getActivity().getIntent().getStringExtra("teamId"));
        }
        mParams.put("teamName", groupName);
        mParams.put("leaderId", leaderId);
        mParams.put("specialty", announcement);
        mParams.put("memberSpaceIds", memberSpaceIds);
        UtilLog.i(mParams.toString());
        if (waitingDialog != null) {
            waitingDialog.showDialog();
        }
        // WhereFrom is handed to the request so the response can be handled for the right mode.
        CreateExpertTeamApi mAddApi = new CreateExpertTeamApi(this, mParams, WhereFrom);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mAddApi);

    }

    //显示团队名称编辑对话框
    private void showDialog() {
        // Bundle keys are read by SelvotecDialogContent; the content key is added only when a name
        // already exists, so a new team opens with just the hint.
        Bundle bundle = new Bundle();
        bundle.putString("title", "团队名称");
        bundle.putString("left", "取消");
        bundle.putString("right", "保存");
        bundle.putString("rightTag", "create");
        bundle.putString("content_hint", "如:赵一鸣专家团队");
        if (!TextUtils.isEmpty(groupName)) {
            bundle.putString("content", groupName);
        }
        dialogContent = SelvotecDialogContent.newInstance(bundle);
        dialogContent.show(getActivity().getSupportFragmentManager(), getString(com.suirui.zhumu.R.string.app_name));
    }


    //Dialog左按钮事件
    public void onDialogLeftClick(View v) {
        // Hides the keyboard first, then dismisses only while the dialog is still showing.
        KeyboardUtil.hideSoftInput(mActivity);
        if (dialogContent != null && dialogContent.getDialog().isShowing()) {
            dialogContent.dismiss();
        }
    }

    //Dialog右按钮事件
    public void onDialogRightClick(View v) {
        KeyboardUtil.hideSoftInput(mActivity);
        // Reads the typed text into groupName before any check is made.
        groupName = dialogContent.getDialogContent();
        if (groupName != null && !TextUtils.isEmpty(groupName.trim())) {
            // Names over 30 characters are refused with a toast, and the dialog stays open for
            // another try.
            if (groupName.length() > 30) {
                ToastUtil.longShow("团队名称不能超过30个字");
            } else {
                // Names of 10 or more characters show their first 9 plus "..."; a 12-character
                // name shows 9 characters and the dots, while a 9-character name is shown whole.
                if (groupName.toCharArray().length >= 10) {
                    String str = groupName.substring(0, 9);

                    mGroupName.setText(str + "...");
                } else {
                    mGroupName.setText(groupName);
                }
                dialogContent.dismiss();
            }
        } else {
            ToastUtil.longShow("团队名称不能为空");
        }

    }

    //更新数据方法，在添加成员时，更新列表，更新领衔专家列表
    public void upDrList() {
        mDoctorList.clear();
        if (mActivity.list != null) {
            mDoctorList.addAll(mActivity.list);
        }
        mMemberCount.setText("" + (mDoctorList.size() + 1));
        // The user leading their own team is always kept; another leader is cleared when
        // selectedDoctor is no longer in the list, and this relies on how DoctorListEntity
        // compares in contains.
        if (!TextUtils.isEmpty(leaderId)) {
            if (!leaderId.equals("" + User.getInstance().getSpaceId())) {
                if (!mDoctorList.contains(selectedDoctor)) {
                    //如果当前的列表中没有领衔专家就让领衔专家设为空
                    mCreatorName.setText("请选择一位医生");
                    leaderId = null;
                }
            }
        }
        mMyAdapter.notifyDataSetChanged();
    }

    //删除成员后更新列表
    public void upDrListByDelete() {
        if (mActivity.list != null) {
            for (int i = 0; i < mActivity.list.size(); i++) {
                for (int j = 0; j < mDoctorList.size(); j++) {
                    if (mActivity.list.get(i).spaceId.equals(mDoctorList.get(j).spaceId)) {
                        mDoctorList.remove(j);
                        // The break is needed because removing shifts later entries down, and each
                        // removed id should drop only one match.
                        break;
                    }
                }
            }
        }
        mMemberCount.setText("" + (mDoctorList.size() + 1));
        mMyAdapter.notifyDataSetChanged();
    }

    //用群信息填充团队页面
    public void setGroupDataForteam(GroupInfoToTeamEntity infoEntity) {
        groupName = infoEntity.content.clusterName;
        // Uses the same 10-character rule as onDialogRightClick; an empty name shows the "未设置"
        // placeholder.
        if (infoEntity.content.clusterName.toCharArray().length >= 10) {
            String str = infoEntity.content.clusterName.substring(0, 9);

            mGroupName.setText(str + "...");
        } else if (infoEntity.content.clusterName.toCharArray().length > 0) {
            mGroupName.setText(infoEntity.content.clusterName);

        } else {
            mGroupName.setText("未设置");

        }
        if (TextUtils.isEmpty(infoEntity.content.announcement)) {
            tv_team_disease_notice_state.setVisibility(View.VISIBLE);
        } else {
            tv_team_disease_notice_state.setVisibility(View.INVISIBLE);
            create_team_disease_detail.setVisibility(View.VISIBLE);

            create_team_disease_detail.setText(infoEntity.content.announcement);
        }
        // The member list must be copied before the adapter is created, since getCount reads
        // mDoctorList.
        initDoctorList(infoEntity.content.memberList);
        mMyAdapter = new MyAdapter(getContext(), this);
        mGridView.setAdapter(mMyAdapter);
        mGridView.setOnItemClickListener(new DoctorListener(this));//设置gridView的item的监听
        mGridView.setSelector(new ColorDrawable(0));//去除选中item的背景
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    //用团队信息填充编辑页面
    public void setTeamDataForEdit(ExpertTeamEditInfoEntity infoEntity) {
        groupName = infoEntity.content.teamName;
        if (infoEntity.content.teamName.toCharArray().length >= 10) {
            String str = infoEntity.content.teamName.substring(0, 9);

            mGroupName.setText(str + "...");
        } else if (infoEntity.content.teamName.toCharArray().length > 0) {
            mGroupName.setText(infoEntity.content.teamName);

        } else {
            mGroupName.setText("未设置");

        }
        if (infoEntity.content.leaderName != null) {
            mCreatorName.setText(infoEntity.content.leaderName);
        }
        if (!TextUtils.isEmpty(infoEntity.content.specialty)) {
            tv_team_disease_notice_state.setVisibility(View.INVISIBLE);
            create_team_disease_detail.setVisibility(View.VISIBLE);
            create_team_disease_detail.setText(infoEntity.content.specialty);
        }
        leaderId = infoEntity.content.leaderId;
        // A placeholder entity holding only the leader's spaceId stands for the current leader, so
        // the picker can be given a preselection.
        if (selectedDoctor == null) {
            selectedDoctor = new CooperationDoctorEntity.DoctorListEntity();
        }
        selectedDoctor.spaceId = leaderId;
        initMemberList(infoEntity.content.memberList);

        mMyAdapter = new MyAdapter(getContext(), this);
        mGridView.setAdapter(mMyAdapter);
        mGridView.setOnItemClickListener(new DoctorListener(this));//设置gridView的item的监听
        mGridView.setSelector(new ColorDrawable(0));//去除选中item的背景
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    //专家编辑所用列表，第一位成员为自己，跳过
    private void initMemberList(List<ExpertTeamEditInfoEntity.ContentEntity.MemberListEntity> list) {
        mMemberCount.setText("" + list.size());
        mDoctorList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 1, listSize = list.size(); i < listSize; i++) {
                CooperationDoctorEntity.DoctorListEntity info = new CooperationDoctorEntity.DoctorListEntity();
                info.spaceId = list.get(i).spaceId;
                info.doctorName = list.get(i).doctorName;
                info.headImgUrl = list.get(i).headImgUrl;
                info.hospitalName = list.get(i).hospitalName;
                info.hospitalFacultyName = list.get(i).hospitalFacultyName;
                mDoctorList.add(info);
            }
            // The activity's list is replaced too, so later add and remove screens start from the
            // same members.
            mActivity.list.clear();
            mActivity.list.addAll(mDoctorList);
        }
    }

    //群变专家所用列表，第一位成员为自己，跳过
    private void initDoctorList(ArrayList<GroupInfoToTeamEntity.ContentEntity.MemberListEntity> list) {
        mMemberCount.setText("" + list.size());
        mDoctorList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 1, listSize = list.size(); i < listSize; i++) {
                CooperationDoctorEntity.DoctorListEntity info = new CooperationDoctorEntity.DoctorListEntity();
                info.spaceId = list.get(i).spaceId;
                info.doctorName = list.get(i).doctorName;
                info.headImgUrl = list.get(i).headImgUrl;
                info.hospitalName = list.get(i).hospitalName;
                info.hospitalFacultyName = list.get(i).hospitalFacultyName;
                mDoctorList.add(info);
            }
            mActivity.list.clear();
            mActivity.list.addAll(mDoctorList);
        }
    }

    //保存选中的“擅长”文字内容
    public void setTeamIntroduce(String introduceString) {
        // Empty input keeps the earlier text. The hint is then shown only when the text is empty,
        // and the text view is shown exactly when the hint is gone.
        if (!TextUtils.isEmpty(introduceString)) {
            create_team_disease_detail.setText(introduceString);
        }
        tv_team_disease_notice_state.setVisibility(TextUtils.isEmpty(create_team_disease_detail.getText().toString()) ? View.VISIBLE : View.GONE);
        create_team_disease_detail.setVisibility(tv_team_disease_notice_state.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    //设置新的领衔专家
    public void setTeamLeader(CooperationDoctorEntity.DoctorListEntity selectedDoctor) {
        // A null choice is ignored, so the earlier leader and its name stay as they were.
        if (selectedDoctor != null) {
            this.selectedDoctor = selectedDoctor;
            mCreatorName.setText(selectedDoctor.doctorName);
            leaderId = selectedDoctor.spaceId;
        }
    }

    //处理解散团队事件
    private void handleBack() {
        // Reached from addTeam when an edited team has no members left.
        showDeleteDialog();
    }

    /**
     * The dialog is built only when the field is null; showCancleDialog keeps its own dialog in a
     * separate field.
     */
    private void showDeleteDialog() {
        // The button handlers are attached only when the dialog is built, so later calls just show
        // the same instance again.
        if (dialog == null) {
            dialog = SimpleDialog.getDialog(getActivity());
            dialog.setCotnentText("团队就您自己，无法建立团队，确定解散团队吗")
                    .setButton1Text("取消")
                    .setButton2Text("确定")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            // Confirming dismisses the dialog and queues DeleteTeamApi for the
                            // teamId from the launching Intent.
                            dialog.dismissDialog();
                            DeleteTeamApi mApi = new DeleteTeamApi(CreateDoctorTeamFragment.this,
                                    getActivity().getIntent().getStringExtra("teamId"));
                            //访问接口解散此团队

                            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                        }
                    });
        }
        dialog.showDialog();
    }

    //展示是否要放弃当前编辑Dialog
    public void showCancleDialog() {
        // The message depends on the mode.
        String msg = "";
        if (WhereFrom.equals(WhereFrom_EditTeam)) {
            msg = "您的修改信息还未提交，确定放弃吗？";
        } else {
            msg = "您的团队信息还未提交，确定放弃吗？";
        }
        // The message text is set only when the dialog is first built; each later call reuses that
        // text.
        if (cancleDialog == null) {
            cancleDialog = SimpleDialog.getDialog(getActivity());
            cancleDialog.setCotnentText(msg)
                    .setButton1Text("我再想想")
                    .setButton2Text("确定")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            cancleDialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            cancleDialog.dismissDialog();
                            // Confirming leaves the screen without submitting anything.
                            getActivity().finish();
                        }
                    });
        }
        cancleDialog.showDialog();
    }

    //创建专家团队成功时展示的Dialog
    public void showCreateTeamSucessDialog(final String teamId) {
        String tipString = "";
        if (WhereFrom.equals(WhereFrom_EditTeam)) {
            tipString = "您已提交团队信息修改!";
        } else {
            tipString = "您已成功提交专家团队申请!";
        }
        // Shown only while the fragment is attached. The dialog can't be cancelled by back or an
        // outside tap, so the button is the only way out: it opens the detail screen for teamId
        // and finishes this one.
        if (getActivity() != null) {
            GeneralDialog dialog = new GeneralDialog(getActivity()).builder().setCancelable(false).setCancelableOnTouchOutside(false)
                    .setTitle(tipString).setMsg("我们会在3～5个工作日审核后发布，\n请您耐心等待～").setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> monitorArgs = new ArrayList<>();
                            monitorArgs.add(v);
                            MobileDispatcher.monitorListener(monitorArgs,
                                    "com/selvotec/android/pharma/doctorgroup/fragment/CreateDoctorTeamFragment$3", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            ExpertDoctorDetailActivity.startActivity(getActivity(), teamId);
                            getActivity().finish();
                        }
                    });
            dialog.show();
        }
    }

    //初始化头像列表
    public void initDrList() {
        mDoctorList.clear();
        if (mActivity.getIntent().getSerializableExtra("list") != null) {
            mActivity.list.clear();
            mActivity.list.addAll((ArrayList<CooperationDoctorEntity.DoctorListEntity>) mActivity.getIntent().getSerializableExtra("list"));
        }
        if (mActivity.list != null) {
            mDoctorList.addAll(mActivity.list);
        }
        mMemberCount.setText("" + (mDoctorList.size() + 1));
        isSelectedDoctor();
    }

    //判断头像列表是否有人
    public void isSelectedDoctor() {
        if (mDoctorList.size() == 0) {
            isSelectedDoctor = false;
        } else {
            isSelectedDoctor = true;

        }
    }

    //获取合作医生列表，成功后跳转到选择医生页面
    protected class LoadDrDataRequest extends AbsAPIRequestNew<CreateDoctorTeamFragment, CooperationDoctorEntity> {
        public LoadDrDataRequest(CreateDoctorTeamFragment reference) {
            super(reference);
        }

        @Override
        public Class<CooperationDoctorEntity> getClazz() {
            return CooperationDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcasediscussion_getCooperationDoctorList";
        }

        @Override
        public void onSuccess(CreateDoctorTeamFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            // The response is dropped if the fragment has detached. If the progress dialog was
            // closed before the reply came, nothing opens.
            if (getActivity() != null) {
                // An empty response only closes the dialog, so the picker does not open.
                if (cooperationDoctorEntity == null || cooperationDoctorEntity.content == null) {
                    waitDialog.dismissDialog();
                } else {
                    if (waitDialog.isShowing()) {
                        caseDiscussFragment.content = cooperationDoctorEntity.content;
                        decideToWhichPage();
                    }
                }
            }
        }

        @Override
        public void onError(CreateDoctorTeamFragment caseDiscussFragment, int errorCode, String msg) {
            // Failures close the dialog and fall back to the fragment's default error handling.
            waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode, msg);
        }
    }

    /**
     * Entry point for the grid's add cell. Offline it shows a toast and stops; otherwise it shows
     * the progress dialog (created on first use) and queues LoadDrDataRequest.
     */
    public void loadDataToWhichPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            return;
        }
        if (waitDialog == null) {
            waitDialog = ProgressBarDialog.getDialog(getActivity());
        }
        waitDialog.showDialog();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
    }

    /**
     * Precondition: content must already be set by LoadDrDataRequest.
     */
    public void decideToWhichPage() {
        //根据是否有常用联系人跳转到不同的选择医生页面，content须已初始化
        if (content.isHasTopContacts == null) {
            content.isHasTopContacts = "0";
        }
        // The current members are passed along so the picker opens with them already selected.
        ArrayList<DiscussDrInfo> mList = new ArrayList<>();
        for (int i = 0; i < mDoctorList.size(); i++) {
            DiscussDrInfo item = new DiscussDrInfo();
            CooperationDoctorEntity.DoctorListEntity entity = mDoctorList.get(i);
            item.setDrName(entity.doctorName);
            item.setPicUrl(entity.headImgUrl);
            item.setSpaceId(entity.spaceId);
            mList.add(item);
        }
        // "0" opens the regular picker; any other value opens the frequent-contacts picker, which
        // also gets the max-count check flag. Both use request code 1 and a limit of 50.
        if (content.isHasTopContacts.trim().equals("0")) {//常规样式
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectActivity.class);
            intent.putExtra("discuss_doctor", mList);//已选择医生
            intent.putExtra("contentEntity", content);//请求实体类
            intent.putExtra("canSelectNumber", 50);//剩余可添加数量
            getActivity().startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectCommonActivity.class);
            intent.putExtra("discuss_doctor", mList);//已选择医生
            intent.putExtra("contentEntity", content);//请求实体类
            intent.putExtra("canSelectNumber", 50);//剩余可添加数量
            intent.putExtra("check_max_number_key", true);//检查最大可选数量
            getActivity().startActivityForResult(intent, 1);

        }
        // The progress dialog is closed only after the picker Intent has been sent.
        if (waitDialog != null && getActivity() != null) {
            waitDialog.dismissDialog();
        }
    }

    //Grid的点击响应事件处理
    class DoctorListener implements AdapterView.OnItemClickListener {
        private CreateDoctorTeamFragment fragment = null;

        DoctorListener(CreateDoctorTeamFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            List<Object> monitorArgs = new ArrayList<>();
            monitorArgs.add(parent);
            monitorArgs.add(view);
            monitorArgs.add(Integer.valueOf(position));
            monitorArgs.add(Long.valueOf(id));
            MobileDispatcher.monitorListener(monitorArgs,
                    "com/selvotec/android/pharma/doctorgroup/fragment/CreateDoctorTeamFragment$DoctorListener",
                    "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
            // Capped at 7 to match MyAdapter, so the add cell is at size + 1 and the remove cell
            // at size + 2; with 10 members they sit at 8 and 9.
            int size = fragment.mDoctorList.size();
            if (size > 7) {
                size = 7;
            }
            // With no members the grid has only the user and the add cell at position 1, so only
            // that cell reacts.
            if (size == 0) {
                fragment.isShowDel = false;
                if (position == 1) {
                    CreateDoctorTeamFragment.this.loadDataToWhichPage();
                }
            } else if (position == size + 1) {
                UmengUtil.umengClick(getActivity(), "mydoctorteam_adddoctor");
                CreateDoctorTeamFragment.this.loadDataToWhichPage();
            } else if (position == size + 2) {
                UmengUtil.umengClick(getActivity(), "mydoctorteam_deletedoctor");
                ArrayList<DoctorClusterInfoEntityMemberListItem> mList = new ArrayList<>();
                for (int j = 0; j < mDoctorList.size(); j++) {
                    DoctorClusterInfoEntityMemberListItem item = new DoctorClusterInfoEntityMemberListItem();
                    item.isSelect = false;
                    item.spaceId = mDoctorList.get(j).spaceId;
                    item.hospitalFacultyName = mDoctorList.get(j).hospitalFacultyName;
                    item.hospitalName = mDoctorList.get(j).hospitalName;
                    item.headImgUrl = mDoctorList.get(j).headImgUrl;
                    item.doctorName = mDoctorList.get(j).doctorName;
                    mList.add(item);
                }
                PhaDeleteGroupMemberActivity.startActivityForResult(getActivity(), mList, "-2");
            }
            fragment.isSelectedDoctor();
            // The add cell skips the refresh because it leaves for the picker; with no members,
            // position 1 equals size + 1, so that tap skips it too.
            if (position != size + 1) {    //点击加号的item时不刷新
                fragment.mMyAdapter.notifyDataSetChanged();
            }
        }
    }

    //自定义Adapter
    private class MyAdapter extends BaseAdapter {
        private Context mContext;
        CreateDoctorTeamFragment fragment;
        /**
         * Both fields are written in getCount and read by getItemViewType and getView, so those
         * rely on getCount having run first.
         */
        int size;
        int listSize;

        MyAdapter(Context context, CreateDoctorTeamFragment fragment) {
            mContext = context;
            this.fragment = fragment;
        }

        /**
         * Without members the grid has 2 cells, the user and add. Otherwise it is min(size, 7) +
         * 3: 3 members give 6 cells (0 user, 1–3 members, 4 add, 5 remove).
         */
        @Override
        public int getCount() {
            /**最多显示7位成员头像，另加自己和加减按钮**/
            if (fragment.mDoctorList.size() == 0) {
                size = 2;
            } else {
                listSize = fragment.mDoctorList.size();
                if (listSize > 7) {
                    listSize = 7;
                }
                size = listSize + 3;
            }
            UtilLog.e("size=" + size);
            return size;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                if ((size == 2 && position == 1)
                        || (size > 2 && position > listSize)) {
                    return 2;
                }
            }
            return 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UtilLog.e("" + position);
            ViewHolder viewHolder;
            // Recycled cells reuse their ViewHolder from the tag; only new cells inflate the
            // layout and look up their views.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.pha_gridview_doctor_list, null);
                viewHolder = new ViewHolder();
                viewHolder.ivDrDel = (ImageView) convertView.findViewById(R.id.pre_iv_doctor_delete);
                viewHolder.ivDrImage = (ImageView) convertView.findViewById(R.id.pre_iv_doctor_img);
                viewHolder.tvDrName = (TextView) convertView.findViewById(R.id.pre_tv_doctor_name);
                viewHolder.ivDrImage.setImageResource(R.color.clear);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Position 0 always shows the current user's avatar and host name.
            if (position == 0) {
                HelperFactory.getInstance().getImaghelper().check_load(User.getInstance().getHeadImageUrl(), viewHolder.ivDrImage, R.drawable.default_doc);
                viewHolder.tvDrName.setText(HelperFactory.getInstance().getGlobalHelper().getHostName());
                UtilLog.i(HelperFactory.getInstance().getGlobalHelper().getHostName() + " : " + User.getInstance().getHeadImageUrl());
            } else if (fragment.mDoctorList.size() == 0) {
                viewHolder.tvDrName.setText("");
                viewHolder.ivDrImage.setImageResource(R.drawable.pha_add_icon);
                viewHolder.ivDrDel.setVisibility(View.GONE);
            } else if (position != 0 && fragment.mDoctorList.size() != 0) {
                if (position == listSize + 1) {//加号
                    viewHolder.tvDrName.setText("");
                    viewHolder.ivDrImage.setImageResource(R.drawable.pha_add_icon);
                    viewHolder.ivDrDel.setVisibility(View.GONE);
                } else if (position == listSize + 2) {
                    viewHolder.tvDrName.setText("");
                    viewHolder.ivDrImage.setImageResource(R.drawable.pha_plus_icon);
                    viewHolder.ivDrDel.setVisibility(View.GONE);
                } else {
                    // Member cells are shifted by one because position 0 is the user, so position
                    // 1 shows mDoctorList.get(0).
                    viewHolder.tvDrName.setText(fragment.mDoctorList.get(position - 1).doctorName);
                    HelperFactory.getInstance().getImaghelper().check_load(fragment.mDoctorList.get(position - 1).headImgUrl, viewHolder.ivDrImage, R.drawable.default_doc);
                    // The delete badge shows only while isShowDel is set.
                    if (fragment.isShowDel && position != listSize + 1 && position != listSize + 2) {
                        viewHolder.ivDrDel.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivDrDel.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }


        public void refresh() {
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the three child views of a grid cell so recycled cells can skip the lookups.
     */
    private static class ViewHolder {
        ImageView ivDrDel, ivDrImage;
        TextView tvDrName;
    }
}
