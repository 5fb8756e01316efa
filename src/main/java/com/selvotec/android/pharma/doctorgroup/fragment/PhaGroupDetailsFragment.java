/*
 * Shows a doctor group's details: it fetches the group using the host activity's "clusterId"
 * intent extra, and setData then fills the title, name, owner, member count, announcement and a
 * member grid. The grid adapter reads mDoctorList and isCreator straight from the fragment. When
 * the current user owns a group of type "0", an add cell and a remove cell follow the members.
 * Tapping a member requests that doctor's info and routes by relation status. The add cell first
 * loads the cooperation-doctor list and then opens one of two doctor selectors. Rename,
 * add-member, name and announcement updates arrive through public methods called from outside this
 * class.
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
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDeleteGroupMemberActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetClusterDoctorInfoActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupAllMemberActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupAnnouncementActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupDetailsActivity;
import com.selvotec.android.pharma.doctorgroup.api.EditDoctorClusterInfoApi;
import com.selvotec.android.pharma.doctorgroup.api.GetDoctorClusterInfoByIdApi;
import com.selvotec.android.pharma.doctorgroup.api.PhaAddGroupMemberApi;
import com.selvotec.android.pharma.doctorgroup.api.PhaGetClusterDoctorInfoApi;
import com.selvotec.android.pharma.doctorgroup.entity.ClusterDoctorInfoEntity;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntity;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.view.SelvotecDialogContent;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CaseDiscussActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectCommonActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDrInfo;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 群组详情fragment
 */

public class PhaGroupDetailsFragment extends AbsPreBaseFragment implements View.OnClickListener {
    /**
     * Host activity, cast in init; its list field holds the doctors picked for adding, and its
     * clusterId is passed to case discussion.
     */
    private PhaGroupDetailsActivity mActivity;
    /**
     * Latest group data from setData; it stays null until then, and showDialog, initDrList,
     * getMemberCount and changeGroupName dereference it directly.
     */
    private DoctorClusterInfoEntity mClusterInfo;
    /**
     * The list the grid adapter reads through the fragment reference; setData clears and refills
     * this same instance instead of replacing it.
     */
    private ArrayList<DoctorClusterInfoEntityMemberListItem> mDoctorList = new ArrayList<>();
    private GridView mGridView;
    /**
     * Group type constant; setData compares the literal "0" against the group type when deciding
     * creator rights.
     */
    public static final String TYPE_GROUP = "0";
    private TextView mMemberCount, mGroupName, mCreatorName, mGroupNotice, tv_noshow;
    public MyAdapter mMyAdapter;
    //是否已选择了医生
    public boolean isSelectedDoctor = false;
    private View mLlGroupNotice, mRlAllMember, mRlGroupName, mRlCreatorName;
    private View mStartTalk;
    //只有群主才有权限编辑
    public boolean isCreator = false;
    private ImageView iv_extend;
    /**
     * Cooperation-doctor data stored by LoadDrDataRequest.onSuccess; decideToWhichPage reads it
     * and needs it set first.
     */
    public CooperationDoctorEntity.ContentEntity content;
    /**
     * Rename dialog; showDialog creates it and both dialog button handlers read it.
     */
    private SelvotecDialogContent dialogContent;
    /**
     * Progress dialog created lazily and shared by the member-detail lookup and the add-doctor
     * load; each success or error path dismisses it.
     */
    private ProgressBarDialog waitDialog;
    /**
     * Member count cached by setData so changeGroupName can rebuild the action bar title without
     * the full entity.
     */
    private int sizeMember = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.pha_doctor_group_detail_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views and adapter must exist before doRequest, because setData touches both when the
        // response arrives.
        mActivity = (PhaGroupDetailsActivity) getActivity();
        initView(contentView);
        mMyAdapter = new MyAdapter(getContext(), this);
        mGridView.setAdapter(mMyAdapter);
        mGridView.setOnItemClickListener(new DoctorListener(this));
        // A colour drawable of 0 is fully transparent, so tapped grid cells show no pressed
        // highlight.
        mGridView.setSelector(new ColorDrawable(0));
        doRequest();
    }


    private void initView(View contentView) {
        mGridView = (GridView) contentView.findViewById(R.id.pha_create_doctor_group_gridview);
        tv_noshow = (TextView) contentView.findViewById(R.id.tv_noshow);
        mRlAllMember = contentView.findViewById(R.id.pha_create_doctor_group_rl_all_member);
        mRlAllMember.setOnClickListener(this);
        mRlGroupName = contentView.findViewById(R.id.pha_create_doctor_group_rl_group_name);
        mRlGroupName.setOnClickListener(this);
        mRlCreatorName = contentView.findViewById(R.id.pha_create_doctor_group_rl_group_creator);
        mRlCreatorName.setOnClickListener(this);
        mLlGroupNotice = contentView.findViewById(R.id.pha_create_group_framgnet_ll_notice);
        mLlGroupNotice.setOnClickListener(this);
        mMemberCount = (TextView) contentView.findViewById(R.id.pha_create_group_framgnet_tv_length);
        mGroupName = (TextView) contentView.findViewById(R.id.pha_create_group_framgnet_tv_group_name);
        mCreatorName = (TextView) contentView.findViewById(R.id.pha_create_group_framgnet_tv_creator);
        mGroupNotice = (TextView) contentView.findViewById(R.id.pha_create_group_framgnet_tv_notice);
        iv_extend = (ImageView) contentView.findViewById(R.id.iv_extend);
        mStartTalk = contentView.findViewById(R.id.pha_create_group_framgnet_btn_talk);
        mStartTalk.setOnClickListener(this);
    }

    public void setData(DoctorClusterInfoEntity infoEntity) {
        this.mClusterInfo = infoEntity;
        //需要判断群类型，还有本人的spaceid
        isCreator = mClusterInfo.content.owner.spaceId.equals("" + User.getInstance().getSpaceId()) && "0".equals(mClusterInfo.content.type);
        if (isCreator) {
            iv_extend.setVisibility(View.VISIBLE);
        } else {
            iv_extend.setVisibility(View.INVISIBLE);
        }
        // Kept for changeGroupName, which rebuilds the title later.
        sizeMember = infoEntity.content.memberList.size();
        // Names of 10 or more chars are cut: the title keeps 7 chars plus "..." and the count, the
        // row keeps 9 plus "...". A 12-char name with 5 members gives the title "abcdefg...(5)".
        if (infoEntity.content.clusterName.toCharArray().length >= 10) {
            String titleName = infoEntity.content.clusterName.substring(0, 7);
            String rowName = infoEntity.content.clusterName.substring(0, 9);
            mActivity.setActionBarTitle((String.format("%s(%s)", titleName + "...", infoEntity.content.memberList.size())));
            mGroupName.setText((String.format("%s", rowName + "...")));
        } else {
            mActivity.setActionBarTitle((String.format("%s(%s)", infoEntity.content.clusterName, infoEntity.content.memberList.size())));
            mGroupName.setText((infoEntity.content.clusterName));
        }
        // The newline between doctor and hospital counts toward the 10-char limit; at 10 or more,
        // the first 10 chars plus "..." are shown.
        String nameall=infoEntity.content.owner.doctorName+"\n"+infoEntity.content.owner.hospitalName;
        if (nameall.toCharArray().length >= 10) {
            String strTemp = nameall.substring(0, 10);
            mCreatorName.setText((String.format("%s", strTemp + "...")));
        } else {
            mCreatorName.setText((nameall));
        }
        mMemberCount.setText(infoEntity.content.memberList.size() + "");
        // The placeholder text "未设置" (not set) shows tv_noshow and hides the notice; any other
        // value shows the notice and hides the placeholder.
        if (infoEntity.content.announcement.equals("未设置")) {
            tv_noshow.setText("未设置");
            tv_noshow.setVisibility(View.VISIBLE);
            mGroupNotice.setText("");
            mGroupNotice.setVisibility(View.GONE);
        } else {
            mGroupNotice.setText(infoEntity.content.announcement);
            mGroupNotice.setVisibility(View.VISIBLE);
            tv_noshow.setVisibility(View.INVISIBLE);
        }
        // Refills the shared list and then notifies, so getCount recomputes cells with the new
        // isCreator.
        mDoctorList.clear();
        mDoctorList.addAll(mClusterInfo.content.memberList);
        mMyAdapter.notifyDataSetChanged();

    }

    /**
     * Moves the adapter's remove-cell index to 1; getCount overwrites it on its next call unless
     * the group has exactly one member.
     */
    public void cancleButton() {
        mMyAdapter.SUBTRACTION_POSTION = 1;
    }

    public void doRequest() {
        // Shows the loading state, then queues the by-id group request with the host intent's
        // "clusterId".
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        GetDoctorClusterInfoByIdApi mApi = new GetDoctorClusterInfoByIdApi(this, getActivity().getIntent().getStringExtra("clusterId"));
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh re-runs the same group request.
        super.onRefresh();
        doRequest();
    }

    /**
     * Takes the type and ignores it.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Reports the click and its method signature to the monitoring dispatcher before handling
        // it.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/fragment/PhaGroupDetailsFragment", "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            //全部成员
            case R.id.pha_create_doctor_group_rl_all_member:
                // Opens the full member screen with the current member list.
                PhaGroupAllMemberActivity.startActivity(getActivity(), mDoctorList);
                break;
            //改名
            //群主权限
            case R.id.pha_create_doctor_group_rl_group_name:
                // Only the creator gets the rename dialog; other users' taps do nothing. Analytics
                // events are sent only when Config.RELEASE is set.
                if (isCreator) {
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "mydoctorgroup_name");
                    }
                    showDialog();
                }
                break;
            //群公告
            case R.id.pha_create_group_framgnet_ll_notice:
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "mydoctorgroup_notice");
                }
                // Started through the host activity with request code 3, so the host receives the
                // result.
                PhaGroupAnnouncementActivity.startActivityForResult(mActivity, mClusterInfo, 3);
                break;
            //开始讨论病例
            case R.id.pha_create_group_framgnet_btn_talk:
                // Needs loaded data and at least two members, since the discussion list leaves out
                // the current user; otherwise a toast asks the user to add members.
                if (mClusterInfo != null && mClusterInfo.content.memberList.size() > 1) {
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "mydoctorgroup_startdiscuss");
                    }
                    CaseDiscussActivity.startCaseDiscussActivity(getActivity(), getDoctorList(mClusterInfo.content.memberList), mActivity.clusterId, "PhaGroupDetailsFragment");
                } else {
                    ToastUtil.longShow("群组就您自己，无法发起讨论，快去添加成员");
                }
                break;
        }
    }
    /**
     * Builds the rename dialog's arguments: title, cancel and save labels, an example hint, and
     * the current name (or "" if empty) prefilled.
     */
    private void showDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "群组名称");
        bundle.putString("left", "取消");
        bundle.putString("right", "保存");
        bundle.putString("rightTag", "create");
        bundle.putString("content_hint", "如:张三医生团队");
        bundle.putString("content", TextUtils.isEmpty(mClusterInfo.content.clusterName) ? "" : mClusterInfo.content.clusterName);
        dialogContent = SelvotecDialogContent.newInstance(bundle);
        dialogContent.show(getActivity().getSupportFragmentManager(), getString(com.suirui.zhumu.R.string.app_name));
    }

    /**
     * Hides the keyboard and closes the dialog only if it is still showing.
     */
    public void onDialogLeftClick() {
        KeyboardUtil.hideSoftInput(getActivity());
        if (dialogContent != null && dialogContent.getDialog().isShowing()) {
            dialogContent.dismiss();
        }
    }

    /**
     * Rejects null or blank names and names longer than 30 chars, counted before trimming, with a
     * toast and leaves the dialog open. Otherwise it closes the dialog and sends an edit with
     * upName "clusterName". A 31-char name is rejected; 30 chars pass.
     */
    public void onDialogRightClick() {
        KeyboardUtil.hideSoftInput(getActivity());
        String groupName = dialogContent.getDialogContent();
        if (groupName == null || TextUtils.isEmpty(groupName.trim())) {
            ToastUtil.longShow("群组名称不能为空");
        } else if (groupName.length() > 30) {
            ToastUtil.longShow("群组名称不能超过30个字");
        } else {
            dialogContent.dismiss();
            LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
            // Sends an empty clusterId when no group data has been loaded.
            mParams.put("clusterId", mClusterInfo != null ? mClusterInfo.content.clusterId : "");
            mParams.put("upName", "clusterName");
            mParams.put("upValue", groupName);
            EditDoctorClusterInfoApi mApi = new EditDoctorClusterInfoApi(this, mActivity, mParams);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    /**
     * Empty names are ignored. The row uses the same cut at 10 chars, but the title cuts above 7.
     * So "abcdefgh" shows in full in the row, while the title reads "abcdefg...(n)" with the
     * cached sizeMember.
     */
    public void changeGroupName(String groupName) {
        if (!TextUtils.isEmpty(groupName)) {
            mClusterInfo.content.clusterName = groupName;
            if (groupName.toCharArray().length >= 10) {
                String rowName = groupName.substring(0, 9);
                mGroupName.setText(rowName + "...");
            } else {
                mGroupName.setText(groupName);
            }
            if (groupName.toCharArray().length > 7) {
                String titleName = groupName.substring(0, 7);
                mActivity.setActionBarTitle((String.format("%s(%s)", titleName + "...", sizeMember)));
            } else {
                mActivity.setActionBarTitle((String.format("%s(%s)", groupName, sizeMember)));
            }
        }
    }

    //添加医生回调 开始发送请求
    public void initDrList() {
        // Runs only when the host activity holds selected doctors; their spaceIds go out
        // comma-joined in one add-member request.
        if (mActivity.list != null && mActivity.list.size() > 0) {
            String sapceIds = getSelectMember();
            LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
            mParams.put("clusterId", mClusterInfo.content.clusterId);
            mParams.put("spaceIds", sapceIds);
            UtilLog.i("sapceIds:" + sapceIds);
            PhaAddGroupMemberApi mApi = new PhaAddGroupMemberApi(this, mParams);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }

    /**
     * Joins spaceIds with commas: ids 11, 22 and 33 give "11,22,33"; an empty or null list gives
     * "".
     */
    public String getSelectMember() {
        String result = "";
        if (mActivity.list != null && mActivity.list.size() > 0) {
            for (int i = 0; i < mActivity.list.size(); i++) {
                CooperationDoctorEntity.DoctorListEntity item = mActivity.list.get(i);
                if (!result.isEmpty()) {
                    result = result + "," + item.spaceId;
                } else {
                    result = result + item.spaceId;
                }
            }
        }
        return result;
    }

    /**
     * Sets the flag to true exactly when mDoctorList has at least one entry.
     */
    public void isSelectedDoctor() {//判断是否已选择了医生
        if (mDoctorList.size() == 0) {
            isSelectedDoctor = false;
        } else {
            isSelectedDoctor = true;
        }
    }

    //重新整理医生阿
    public void upDrList() {
        // Queues the add request and redraws the grid at once, before the request answers.
        initDrList();
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * 添加医生到讨论页面
     */
    private ArrayList<CooperationDoctorEntity.DoctorListEntity> getDoctorList(ArrayList<DoctorClusterInfoEntityMemberListItem> memberListItems) {

        // Converts every member except the current user for the discussion screen.
        ArrayList<CooperationDoctorEntity.DoctorListEntity> mList = new ArrayList<>();
        for (DoctorClusterInfoEntityMemberListItem item : memberListItems) {
            if (!item.spaceId.equals("" + User.getInstance().getSpaceId())) {
                CooperationDoctorEntity.DoctorListEntity mEntity = new CooperationDoctorEntity.DoctorListEntity();
                mEntity.hospitalName = item.hospitalName;
                mEntity.isSelect = item.isSelect;
                mEntity.doctorId = item.doctorId;
                mEntity.doctorName = item.doctorName;
                mEntity.spaceId = item.spaceId;
                mEntity.headImgUrl = item.headImgUrl;
                mEntity.hospitalFacultyName = item.hospitalFacultyName;
                // Overrides the isSelect copied above, so every converted doctor starts selected.
                mEntity.isSelect = true;
                mList.add(mEntity);
            }
        }
        return mList;
    }

    public void handleGetclusterdoctorinfoSuccess(final ClusterDoctorInfoEntity infoEntity) {
        // Closes the wait dialog opened by the grid tap before routing.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
        String relationStatus = infoEntity.content.relationStatus;//得到医生的状态
        String spaceId = infoEntity.content.spaceId;
        //相互转诊 互为协作
        if (relationStatus.equals("1") || relationStatus.equals("2") || spaceId.equals("" + User.getInstance().getSpaceId())) {
            String doctorId = "";//医生id
            // Looks up doctorId in the member list by spaceId; it stays "" for the user's own
            // entry or when no member matches.
            if (!spaceId.equals("" + User.getInstance().getSpaceId())) {
                for (int i = 0; i < mDoctorList.size(); i++) {
                    if (mDoctorList.get(i).spaceId.equals(spaceId)) {
                        doctorId = mDoctorList.get(i).doctorId;
                        break;
                    }
                }
            }
            PhaGetClusterDoctorInfoActivity.startActivity(getActivity(), doctorId, infoEntity);
        } else if (relationStatus.equals("3")) {//协作关系
            DoctorCooperationDetailActivity.startActivity(getActivity(), infoEntity.content.doctorName, infoEntity.content.doctorGrade, infoEntity.content.hospitalName, infoEntity.content.hospitalFacultyName, infoEntity.content.headImgUrl, infoEntity.content.spaceId);
        }
    }


    /**
     * On failure the wait dialog is closed and nothing else happens.
     */
    public void handleGetclusterdoctorinfoError() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
    }

    public void loadDataToWhichPage() {
        // With no network it only shows a toast. Otherwise it shows the wait dialog and queues
        // LoadDrDataRequest, whose success leads to decideToWhichPage.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        } else {
            if (Config.RELEASE) {
                MobclickAgent.onEvent(getActivity(), "mydoctorgroup_adddoctor");
            }
            if (waitDialog == null) {
                waitDialog = ProgressBarDialog.getDialog(getActivity());
            }
            waitDialog.showDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
        }
    }

    public void decideToWhichPage() {
        // A missing isHasTopContacts is treated as "0".
        if (content.isHasTopContacts == null) {
            content.isHasTopContacts = "0";
        }
        ArrayList<DiscussDrInfo> mList = new ArrayList<>();
        // Every current member, including the user, goes to the selector as name, avatar and
        // spaceId in the "discuss_doctor" extra.
        for (int i = 0; i < mDoctorList.size(); i++) {
            DiscussDrInfo item = new DiscussDrInfo();
            DoctorClusterInfoEntityMemberListItem entity = mDoctorList.get(i);
            item.setDrName(entity.doctorName);
            item.setPicUrl(entity.headImgUrl);
            item.setSpaceId(entity.spaceId);
            mList.add(item);
        }
        // "0" opens DiscussDoctorSelectActivity. Any other value opens the common selector with an
        // analytics key and the max-number check flag. Both use request code 1 through the host
        // activity.
        if (content.isHasTopContacts.trim().equals("0")) {//1是有置顶 0是没有 未开通
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectActivity.class);
            intent.putExtra("discuss_doctor", mList);
            intent.putExtra("contentEntity", content);
            getActivity().startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectCommonActivity.class);
            intent.putExtra("discuss_doctor", mList);
            intent.putExtra("contentEntity", content);
            intent.putExtra("umeng", "mydoctorgroup_invitedoctor");
            intent.putExtra("check_max_number_key", true);
            getActivity().startActivityForResult(intent, 1);
        }
        // Closes the progress dialog only after the selector has been launched.
        if (waitDialog != null && getActivity() != null) {
            waitDialog.dismissDialog();
        }
    }

    public int getMemberCount() {
        // Read from the cached entity, so it needs setData to have run.
        return mClusterInfo.content.memberList.size();
    }

    public void changeGroupAnnouncement(String announcement) {
        // An empty text only hides the notice view; the cached announcement and the placeholder
        // are left as they were.
        if (TextUtils.isEmpty(announcement)) {
            mGroupNotice.setVisibility(View.GONE);
        } else {
            mGroupNotice.setText(announcement);
            mClusterInfo.content.announcement = announcement;
            mGroupNotice.setVisibility(View.VISIBLE);
            tv_noshow.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 医生列表点击
     */
    class DoctorListener implements AdapterView.OnItemClickListener {
        private PhaGroupDetailsFragment fragment;

        /**
         * Holds a fragment reference, but onItemClick uses the enclosing instance's fields
         * directly.
         */
        DoctorListener(PhaGroupDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<Object> list = new ArrayList<>();
            list.add(parent);
            list.add(view);
            list.add(Integer.valueOf(position));
            list.add(Long.valueOf(id));
            MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/fragment/PhaGroupDetailsFragment$DoctorListener", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
            // Turns the cell count into the number of member cells. A creator with 4 members has 6
            // cells, so size is 4: positions 0-3 are members, 4 adds and 5 removes. A creator
            // alone has 2 cells, so size is 1. For non-creators every cell is a member.
            int size = mMyAdapter.getCount();
            if (isCreator) {
                if (size > 2) {
                    size = size - 2;//显示 +号 跟 -号 不需要监听
                } else {
                    size--;
                }

            }
            if (position < size) {
                // When checkNetWork reports no connection the tap is ignored.
                if (NetWorkUtil.checkNetWork()) {
                    if (waitDialog == null) {
                        waitDialog = ProgressBarDialog.getDialog(getActivity());
                    }
                    waitDialog.showDialog();
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "mydoctorgroup_doctordetail");
                    }
                    // The grid position indexes mDoctorList directly, since member cells come
                    // first.
                    String spaceId = mDoctorList.get(position).spaceId;
                    PhaGetClusterDoctorInfoApi mApi = new PhaGetClusterDoctorInfoApi(PhaGroupDetailsFragment.this, spaceId);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                }

            } else {
                if (!isCreator) {
                    return;
                }
                // The cell right after the members is the add cell, and the one after that removes
                // members.
                if (position == (size)) {//+
                    loadDataToWhichPage();

                }
                if (position == (size + 1)) {//删除医生 传入除自己以外的群成员
                    // Needs at least one member besides the user.
                    if (mDoctorList == null || mDoctorList.size() <= 1) {
                        return;
                    }
                    // Works on a copy, so removing the user's own entry leaves mDoctorList
                    // unchanged.
                    ArrayList<DoctorClusterInfoEntityMemberListItem> mAllMemberList = new ArrayList<>(mDoctorList);
                    for (int i = 0; i < mAllMemberList.size(); i++) {
                        DoctorClusterInfoEntityMemberListItem item = mAllMemberList.get(i);
                        if (item.spaceId.equals("" + User.getInstance().getSpaceId())) {
                            mAllMemberList.remove(i);
                        }
                    }
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "mydoctorgroup_deletedoctor");
                    }
                    PhaDeleteGroupMemberActivity.startActivityForResult(getActivity(), mAllMemberList, mClusterInfo.content.clusterId);
                }
            }
        }
    }

    /**
     * Grid adapter capped at MAX_COUNT cells. getCount recalculates size, listSize and the
     * add/remove positions, and getView relies on those values from the latest getCount.
     */
    static class MyAdapter extends BaseAdapter {
        private static final int MAX_COUNT = 10;
        int size;
        int listSize;
        public int PLUS_POSITION = 8;
        public int SUBTRACTION_POSTION = 9;
        private Context mContext;
        PhaGroupDetailsFragment fragment;

        MyAdapter(Context context, PhaGroupDetailsFragment fragment) {
            mContext = context;
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            // Non-creator: min(members, 10). Creator with 2 to 8 members: members plus 2 cells.
            // For example, 5 members give 7 cells, with add at 5 and remove at 6. One member: 2
            // cells with add at 1. 0 or 9+ members: 10 cells with add at 8 and remove at 9, so
            // only the first 8 members show.
            listSize = fragment.mDoctorList.size();
            if (!fragment.isCreator) {
                size = listSize > MAX_COUNT ? MAX_COUNT : listSize;
                return size;
            } else {
                if (listSize + 2 <= MAX_COUNT && listSize > 1) {
                    PLUS_POSITION = listSize;
                    SUBTRACTION_POSTION = listSize + 1;
                    size = listSize + 2;
                } else if (listSize == 1) {//群组只有自己 显示+号
                    PLUS_POSITION = 1;
                    size = 2;
                } else {
                    PLUS_POSITION = 8;
                    SUBTRACTION_POSTION = 9;
                    size = MAX_COUNT;
                }
                return size;
            }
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
        public int getViewTypeCount() {
            return fragment.isCreator ? 1 : 3;
        }

        @Override
        public int getItemViewType(int position) {
            // For the creator, the cell at listSize is type 1, the next one type 2, and all others
            // type 0.
            int type = 0;
            if (fragment.isCreator && (position >= listSize)) {
                if (position == listSize) {
                    type = 1;
                } else if (position == (listSize + 1)) {
                    type = 2;
                }
            }
            return type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UtilLog.e(position + "");
            ViewHolder viewHolder;
            // Inflates a cell only when none is recycled, keeps its holder in the view tag, and
            // starts the image cleared.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.pha_gridview_doctor_list, null);
                viewHolder = new ViewHolder();
                viewHolder.ivDrImage = (ImageView) convertView.findViewById(R.id.pre_iv_doctor_img);
                viewHolder.tvDrName = (TextView) convertView.findViewById(R.id.pre_tv_doctor_name);
                viewHolder.ivDrImage.setImageResource(R.color.clear);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Non-creator cells below size get the member's name and avatar, with default_doc
            // passed to the image helper.
            if (!fragment.isCreator) {
                if (position < size) {
                    viewHolder.tvDrName.setText(fragment.mDoctorList.get(position).doctorName);
                    HelperFactory.getInstance().getImaghelper().check_load(fragment.mDoctorList.get(position).headImgUrl, viewHolder.ivDrImage, R.drawable.default_doc);
                }
            }
            if (fragment.isCreator) {
                // Add and remove cells clear the name, because a recycled cell may still hold a
                // doctor's name.
                if (position == PLUS_POSITION) {
                    viewHolder.tvDrName.setText("");
                    viewHolder.ivDrImage.setImageResource(R.drawable.pha_add_icon);

                } else if (position == SUBTRACTION_POSTION) {
                    viewHolder.tvDrName.setText("");
                    viewHolder.ivDrImage.setImageResource(R.drawable.pha_plus_icon);
                } else {//医生列表
                    if (position < size) {
                        viewHolder.tvDrName.setText(fragment.mDoctorList.get(position).doctorName);
                        HelperFactory.getInstance().getImaghelper().check_load(fragment.mDoctorList.get(position).headImgUrl, viewHolder.ivDrImage, R.drawable.default_doc);
                    }
                }
            }
            return convertView;
        }

        /**
         * Only notifies the grid; the counts are recomputed in getCount.
         */
        public void refresh() {
            notifyDataSetChanged();
        }
    }

    /**
     * Caches one grid cell's image and name views so they are not looked up again.
     */
    private static class ViewHolder {
        ImageView ivDrImage;
        TextView tvDrName;
    }

    /**
     * 合作医生列表
     */
    protected class LoadDrDataRequest extends AbsAPIRequestNew<PhaGroupDetailsFragment, CooperationDoctorEntity> {

        public LoadDrDataRequest(final PhaGroupDetailsFragment reference) {
            super(reference);
        }

        @Override
        public Class<CooperationDoctorEntity> getClazz() {
            return CooperationDoctorEntity.class;
        }

        @Override
        public String getApi() {
            // Endpoint name for the cooperation doctor list used to pick doctors to add.
            return "patientcasediscussion_getCooperationDoctorList";
        }

        @Override
        public void onSuccess(PhaGroupDetailsFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            // Works only while the fragment is attached. Null data just closes the dialog. Data is
            // stored and navigation happens only if the wait dialog is still showing, so a closed
            // dialog drops the result.
            if (PhaGroupDetailsFragment.this.getActivity() != null) {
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
        public void onError(PhaGroupDetailsFragment caseDiscussFragment, int errorCode, String msg) {
            // Closes the dialog and passes the error code and message to the base fragment's
            // default handling.
            waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode, msg);
        }
    }
}
