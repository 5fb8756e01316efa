/*
 * Builds a new doctor group from the current user plus the doctors chosen in the hosting
 * PhaCreateDoctorGroupActivity. The activity's list field, or its "list" intent extra, is copied
 * into mDoctorList. MyAdapter draws that list in the grid as the user's own cell, up to seven
 * member cells, an add cell and a remove cell, and DoctorListener maps taps on those cells to the
 * doctor picker, the delete screen or a per-doctor info request. The group name comes from a
 * SelvotecDialogContent dialog and the announcement from setAnnouncement. addGroup checks both and
 * queues AddDoctorClusterApi with the member space ids joined by commas. mDoctorList and the
 * lazily created waitDialog are shared by the adapter, the listener and both request paths.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaCreateDoctorGroupActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDeleteGroupMemberActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaEditAnnouncementActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetClusterDoctorInfoActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupAllMemberActivity;
import com.selvotec.android.pharma.doctorgroup.api.AddDoctorClusterApi;
import com.selvotec.android.pharma.doctorgroup.api.PhaGetClusterDoctorInfoApi;
import com.selvotec.android.pharma.doctorgroup.entity.ClusterDoctorInfoEntity;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.pharma.doctorgroup.view.SelvotecDialogContent;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectCommonActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDrInfo;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The host activity must be a PhaCreateDoctorGroupActivity, because init casts getActivity() to it
 * and later methods read and write its list field.
 */
public class PhaCreateDoctorGroupFragment extends AbsPreBaseFragment implements View.OnClickListener {
    private View mRlAllMember;
    private GridView mGridView;
    private TextView mMemberCount;
    private View mRlGroupName;
    private TextView mGroupName;
    private View mRlCreatorName;
    private TextView mCreatorName;
    private View mLlGroupNotice;
    private TextView mGroupNotice;
    private TextView mGroupNoticeState;
    private TextView pha_title_right;
    /**
     * Holds the chosen members only; the current user is never stored here and is always drawn as
     * grid cell 0. The adapter and the item listener read this list directly, so changes show only
     * after notifyDataSetChanged.
     */
    public ArrayList<CooperationDoctorEntity.DoctorListEntity> mDoctorList = new ArrayList<>();// 数据源集合

    private PhaCreateDoctorGroupActivity mActivity;
    public MyAdapter mMyAdapter;
    /**
     * When true, MyAdapter shows the delete badge on member cells; in this class it is only ever
     * set back to false, when a cell is tapped while the list is empty.
     */
    public boolean isShowDel = false;
    /**
     * Keeps the full name saved from the dialog; mGroupName may show a shortened form, so addGroup
     * sends this field rather than the label text.
     */
    private String groupName;
    /**
     * Time of the last create tap that got past the debounce check in onClick.
     */
    private long lastClickTime = 0;
    /**
     * Mirrors whether mDoctorList has any entry; it is recomputed by isSelectedDoctor() after each
     * list change.
     */
    public boolean isSelectedDoctor = false;

    @Override
    protected int getContentLayout() {
        return R.layout.pha_create_group_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        pha_title_right = contentView.findViewById(R.id.pha_title_right);
        contentView.findViewById(R.id.pha_title_right).setOnClickListener(this);
        contentView.findViewById(R.id.pha_title_left).setOnClickListener(this);
        mGridView = contentView.findViewById(R.id.pha_create_doctor_group_gridview);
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
        mGroupNoticeState = (TextView) contentView.findViewById(R.id.pha_create_group_framgnet_tv_group_notice_state);
        mGroupNoticeState.setVisibility(View.VISIBLE);
        mGroupNotice.setVisibility(View.GONE);
        // mActivity must be set before initDrList runs, because initDrList reads mActivity.list
        // and mActivity.getIntent().
        mActivity = (PhaCreateDoctorGroupActivity) getActivity();
        mDoctorList = new ArrayList<>();
        initDrList();
        // 创建者名字
        String nameall = HelperFactory.getInstance().getGlobalHelper().getHostName() + "\n"
                + HelperFactory.getInstance().getGlobalHelper().getHospitalName();
        // The creator label joins host name and hospital with a newline. From 10 characters up, it
        // keeps the first 10, newline included, and adds "..."; e.g. a 4-character name and an
        // 8-character hospital give 13 characters, so only the name, the newline and 5 hospital
        // characters are shown.
        if (nameall.toCharArray().length >= 10) {
            String strTemp = nameall.substring(0, 10);
            mCreatorName.setText(String.format("%s", strTemp + "..."));
        } else {
            mCreatorName.setText(nameall);
        }
        // gridview设置adapter
        mMyAdapter = new MyAdapter(getContext(), this);
        mGridView.setAdapter(mMyAdapter);
        // gridview的监听
        mGridView.setOnItemClickListener(new DoctorListener(this));
        // A transparent selector hides the grid's default press highlight.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    public void onClick(View view) {
        // 点击事件监控
        List<Object> args = new ArrayList<>();
        args.add(view);
        // Every click is first reported to MobileDispatcher with the view as its argument, then
        // dispatched by view id.
        MobileDispatcher.monitorListener(args,
                "com/selvotec/android/pharma/doctorgroup/fragment/PhaCreateDoctorGroupFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.pha_create_doctor_group_rl_all_member://全部成员
                // The list for the all-members screen starts with the current user, built from
                // User and the global helper and marked selected, followed by a copy of each
                // chosen member that keeps that member's own isSelect flag.
                ArrayList<DoctorClusterInfoEntityMemberListItem> list = new ArrayList<>();
                DoctorClusterInfoEntityMemberListItem doctorClusterInfoEntityMemberListItem = new DoctorClusterInfoEntityMemberListItem();
                doctorClusterInfoEntityMemberListItem.doctorId = User.getInstance().getUserId() + "";
                doctorClusterInfoEntityMemberListItem.doctorName = User.getInstance().getDoctorName();
                doctorClusterInfoEntityMemberListItem.hospitalFacultyName = HelperFactory.getInstance().getGlobalHelper().getHospitalFacultyName();
                doctorClusterInfoEntityMemberListItem.hospitalName = HelperFactory.getInstance().getGlobalHelper().getHospitalName();
                doctorClusterInfoEntityMemberListItem.headImgUrl = User.getInstance().getHeadImageUrl();
                doctorClusterInfoEntityMemberListItem.spaceId = User.getInstance().getSpaceId() + "";
                doctorClusterInfoEntityMemberListItem.isSelect = true;
                list.add(doctorClusterInfoEntityMemberListItem);
                for (int i = 0; i < mDoctorList.size(); i++) {
                    DoctorClusterInfoEntityMemberListItem entity = new DoctorClusterInfoEntityMemberListItem();
                    entity.doctorId = mDoctorList.get(i).doctorId;
                    entity.doctorName = mDoctorList.get(i).doctorName;
                    entity.hospitalFacultyName = mDoctorList.get(i).hospitalFacultyName;
                    entity.hospitalName = mDoctorList.get(i).hospitalName;
                    entity.headImgUrl = mDoctorList.get(i).headImgUrl;
                    entity.spaceId = mDoctorList.get(i).spaceId;
                    entity.isSelect = mDoctorList.get(i).isSelect;
                    list.add(entity);
                }
                PhaGroupAllMemberActivity.startActivity(getActivity(), list);
                break;
            case R.id.pha_create_doctor_group_rl_group_name://群组名称的编辑
                showDialog();
                break;
            case R.id.pha_create_group_framgnet_ll_notice://群公告
                // Opens the announcement editor with request code 1 and the current announcement
                // text.
                PhaEditAnnouncementActivity.startActivityForResult(getActivity(), 1, mGroupNotice.getText().toString(), "");
                break;
            case R.id.pha_title_right://创建群组
                long time = System.currentTimeMillis();
                long timeD = time - lastClickTime;
                // Debounce: a create tap that comes 1 to 999 ms after the last accepted one is
                // ignored. E.g. taps at t and t+400 send one request, while a tap at t+1200 sends
                // a second; lastClickTime moves only on accepted taps.
                if (0 < timeD && timeD < 1000) {
                    return;
                }
                lastClickTime = time;
                addGroup();
                break;
            case R.id.pha_title_left:
                // The soft keyboard is hidden before the activity finishes.
                KeyboardUtil.hideSoftInput(getActivity());
                getActivity().finish();
                break;
        }
    }

    //创建群組
    private void addGroup() {
        // The checks run in this order and each one stops at the first failure: at least one
        // member, a saved name, a saved announcement, then at most 1000 characters.
        if (mDoctorList.size() <= 0) {
            ToastUtil.longShow("群组就您自己,无法创建群组,快去添加成员");
            return;
        }
        String groupNameTemp = mGroupName.getText().toString().trim();
        // The tag is set only when the dialog saves a valid name, so text in the label alone does
        // not count as a name.
        if (mGroupName.getTag() == null || TextUtils.isEmpty(groupNameTemp)) {
            ToastUtil.longShow("还没有设置群组名称");
            return;
        }
        String announcement = mGroupNotice.getText().toString();// 群组公告
        // The notice tag is set by setAnnouncement; until then the announcement counts as missing
        // even if the view holds text.
        if (mGroupNotice.getTag() == null || TextUtils.isEmpty(announcement.trim())) {
            ToastUtil.longShow("还没有设置群组公告");
            return;
        }
        // The length check uses the trimmed text, but the untrimmed announcement is what goes into
        // the request.
        if (announcement.trim().length() > 1000) {
            ToastUtil.longShow("公告内容过长，不能超过1000个字!");
            return;
        }
        // The current user's space id comes first, then each member's non-empty spaceId; e.g. user
        // 100 and members "201", "" and "305" give "100,201,305".
        String memberSpaceIds = User.getInstance().getSpaceId() + "";// 群组成员
        for (int i = 0; i < mDoctorList.size(); i++) {
            String spaceId = mDoctorList.get(i).spaceId;
            if (!TextUtils.isEmpty(spaceId)) {
                memberSpaceIds = memberSpaceIds + "," + spaceId;
            }
        }
        LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("spaceId", User.getInstance().getSpaceId() + "");
        mParams.put("clusterName", groupName);
        mParams.put("announcement", announcement);
        mParams.put("memberSpaceIds", memberSpaceIds);

        UtilLog.i(mParams.toString());
        // The request is built with this fragment as its reference and handed to the API helper's
        // queue.
        AddDoctorClusterApi mAddApi = new AddDoctorClusterApi(this, mParams);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(mAddApi);
    }

    //显示群名
    private void showDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "群组名称");
        bundle.putString("left", "取消");
        bundle.putString("right", "保存");
        bundle.putString("rightTag", "create");
        bundle.putString("content_hint", "如:王小航医生团队");
        // The previous name is filled in only after a valid save; on first open the dialog shows
        // just the hint.
        if (mGroupName.getTag() != null && !TextUtils.isEmpty(groupName)) {
            bundle.putString("content", groupName);
        }
        dialogContent = SelvotecDialogContent.newInstance(bundle);
        dialogContent.show(getActivity().getSupportFragmentManager(), getString(com.suirui.zhumu.R.string.app_name));
    }

    SelvotecDialogContent dialogContent;

    /**
     * The cancel button hides the keyboard and closes the dialog only if it is showing; groupName
     * and the label are left unchanged.
     */
    public void onDialogLeftClick(View v) {
        KeyboardUtil.hideSoftInput(mActivity);
        if (dialogContent != null && dialogContent.getDialog().isShowing())
            dialogContent.dismiss();
    }

    public void onDialogRightClick(View v) {
        KeyboardUtil.hideSoftInput(mActivity);
        // groupName is updated only when validation passes, so an invalid entry keeps the last
        // valid value held in the field.
        String content = dialogContent.getDialogContent();
        if (content == null || TextUtils.isEmpty(content.trim())) {
            ToastUtil.longShow("群组名称不能为空");
        } else if (content.length() > 30) {
            ToastUtil.longShow("群组名称不能超过30个字");
        } else {
            groupName = content;
            // 编辑框上当字数超过当时候显示省略号，但值为完整的描述
            if (groupName.toCharArray().length >= 10) {
                String str = groupName.substring(0, 9);
                mGroupName.setText(str + "...");
            } else {
                mGroupName.setText(groupName);
            }
            // This tag marks the name as saved for addGroup and showDialog.
            mGroupName.setTag(true);
            dialogContent.dismiss();
        }
    }

    // 添加成员后跳回来更新数据
    public void upDrList() {
        initDrList();
        mMyAdapter.notifyDataSetChanged();
    }

    // 删除成员后跳回来更新数据
    public void upDrListByDelete() {
        // The adapter is notified after the removal loop, together with the member count.
        // For each returned member, only the first entry with the same spaceId is removed; entries
        // without a match are ignored.
        if (mActivity.list != null) {
            for (int i = 0; i < mActivity.list.size(); i++) {
                for (int j = 0; j < mDoctorList.size(); j++) {
                    if (mActivity.list.get(i).spaceId.equals(mDoctorList.get(j).spaceId)) {
                        mDoctorList.remove(j);
                        break;
                    }
                }
            }
        }
        // The count adds one for the current user, who is not in mDoctorList.
        mMemberCount.setText((mDoctorList.size() + 1) + "");
        isSelectedDoctor();
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * Handles grid taps using the same cell layout that MyAdapter draws.
     */
    class DoctorListener implements AdapterView.OnItemClickListener {
        private PhaCreateDoctorGroupFragment fragment;

        DoctorListener(PhaCreateDoctorGroupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // 点击事件监控
            List<Object> args = new ArrayList<>();
            args.add(adapterView);
            args.add(view);
            args.add(i);
            args.add(l);
            MobileDispatcher.monitorListener(args,
                    "com/selvotec/android/pharma/doctorgroup/fragment/PhaCreateDoctorGroupFragment$DoctorListener",
                    "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
            // With the member count capped at 7 as s, cell 0 is the current user, 1..s are
            // members, s+1 is add and s+2 is remove. With no members only cells 0 and 1 (add)
            // exist. E.g. with 3 members: 0 self, 1 to 3 members, 4 add, 5 remove.
            int size = fragment.mDoctorList.size();
            if (size > 7)
                size = 7;
            if (size == 0) {
                fragment.isShowDel = false;
                if (i == 1) {
                    loadDataToWhichPage();
                }
            } else if (size != 0) {
                if (i == size + 2) {
                    // 删除成员
                    ArrayList<DoctorClusterInfoEntityMemberListItem> mList = new ArrayList<>();
                    // Each member is copied with isSelect false for the delete screen; request
                    // code "-2" is passed as a string.
                    for (int k = 0; k < mDoctorList.size(); k++) {
                        DoctorClusterInfoEntityMemberListItem entity = new DoctorClusterInfoEntityMemberListItem();
                        entity.isSelect = false;
                        entity.spaceId = mDoctorList.get(k).spaceId;
                        entity.hospitalFacultyName = mDoctorList.get(k).hospitalFacultyName;
                        entity.hospitalName = mDoctorList.get(k).hospitalName;
                        entity.headImgUrl = mDoctorList.get(k).headImgUrl;
                        entity.doctorName = mDoctorList.get(k).doctorName;
                        mList.add(entity);
                    }
                    PhaDeleteGroupMemberActivity.startActivityForResult(PhaCreateDoctorGroupFragment.this.getActivity(), mList, -2 + "");
                    // 添加成员
                } else if (i == size + 1) {
                    loadDataToWhichPage();
                } else if (NetWorkUtil.checkNetWork()) {
                    if (waitDialog == null) {
                        waitDialog = ProgressBarDialog.getDialog(getActivity());
                    }
                    waitDialog.showDialog();
                    String spaceId = User.getInstance().getSpaceId() + "";
                    if (i != 0) {
                        spaceId = fragment.mDoctorList.get(i - 1).spaceId;
                    }
                    PhaGetClusterDoctorInfoApi mApi = new PhaGetClusterDoctorInfoApi(PhaCreateDoctorGroupFragment.this, spaceId);
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
                }
            }
            // The adapter is redrawn after any tap except on the add cell (i == size + 1). With no
            // members the add cell is 1 == 0 + 1, so it is skipped there too.
            fragment.isSelectedDoctor();
            if (i != size + 1) {
                fragment.mMyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the announcement as set even when the text is empty. The placeholder view is shown
     * when the text is empty and the announcement view otherwise, so exactly one of them is
     * visible.
     */
    public void setAnnouncement(String announcement) {
        if (mGroupNotice != null) {
            mGroupNotice.setTag(true);
            mGroupNotice.setText(announcement);
        }
        mGroupNoticeState.setVisibility(TextUtils.isEmpty(mGroupNotice.getText().toString()) ? View.VISIBLE : View.GONE);
        mGroupNotice.setVisibility(mGroupNoticeState.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * getCount stores size and listSize in fields, and getItemViewType and getView read them, so
     * they depend on getCount having run for the current list.
     */
    static class MyAdapter extends BaseAdapter {
        private Context mContext;
        int size;
        int listSize;// 最多显示七个

        PhaCreateDoctorGroupFragment fragment;

        MyAdapter(Context context, PhaCreateDoctorGroupFragment fragment) {
            this.mContext = context;
            this.fragment = fragment;
        }

        /**
         * Cell counts: 0 members give 2 (self and add), 3 members give 6, and 10 members are
         * capped at 7, which gives 10 cells.
         */
        @Override
        public int getCount() {
            if (fragment.mDoctorList.size() == 0) {// 负责人 + 加号
                size = 2;
            } else {
                listSize = fragment.mDoctorList.size();
                if (listSize > 7)
                    listSize = 7;
                size = listSize + 3;// 负责人 + 加号 + 减号
            }
            UtilLog.e("size=" + size);
            return size;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Type 0 is the current user, type 2 is the add or remove cell, and type 1 is a member.
         * When size is 2, listSize may be stale, so the size check comes first.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;// 负责人
            } else if ((size == 2 && position == 1) || (size > 2 && position > listSize)) {// 加号、减号
                return 2;
            } else {
                return 1;// 成员
            }

        }

        /**
         * Items are not exposed; the click listener works from positions and mDoctorList instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UtilLog.e(position + "");
            final ViewHolder viewHolder;
            // Each cell is inflated once with its views stored in a ViewHolder tag, then reused;
            // since a reused view keeps its old state, every branch below sets the name, the image
            // and, for non-user cells, the badge again.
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
            if (position == 0) {
                // 负责人
                HelperFactory.getInstance().getImaghelper().check_load(User.getInstance().getHeadImageUrl(), viewHolder.ivDrImage, R.drawable.default_doc);
                viewHolder.tvDrName.setText(HelperFactory.getInstance().getGlobalHelper().getHostName());
                UtilLog.i(HelperFactory.getInstance().getGlobalHelper().getHostName() + " : " + User.getInstance().getHeadImageUrl());
            } else if (fragment.mDoctorList.size() == 0) { // 只是自己 添加加号
                viewHolder.tvDrName.setText("");
                viewHolder.ivDrImage.setImageResource(R.drawable.pha_add_icon);
                viewHolder.ivDrDel.setVisibility(View.GONE);
            } else if (position != 0 && fragment.mDoctorList.size() != 0) {
                // Add and remove cells sit right after the last shown member, at listSize + 1 and
                // listSize + 2.
                if (position == listSize + 1) {// 加号
                    viewHolder.tvDrName.setText("");
                    viewHolder.ivDrImage.setImageResource(R.drawable.pha_add_icon);
                    viewHolder.ivDrDel.setVisibility(View.GONE);
                } else if (position == listSize + 2) { // 减号
                    viewHolder.tvDrName.setText("");
                    viewHolder.ivDrImage.setImageResource(R.drawable.pha_plus_icon);
                    viewHolder.ivDrDel.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDrName.setText(fragment.mDoctorList.get(position - 1).doctorName);
                    HelperFactory.getInstance().getImaghelper().check_load(fragment.mDoctorList.get(position - 1).headImgUrl, viewHolder.ivDrImage, R.drawable.default_doc);
                    // The badge shows only on member cells, and only while isShowDel is true.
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

    private static class ViewHolder {
        ImageView ivDrImage;
        ImageView ivDrDel;
        TextView tvDrName;
    }

    /**
     * Clears the list, loads the activity's list from the "list" intent extra only if the activity
     * has none yet, copies it, then updates the count (members + 1) and the selection flag.
     */
    public void initDrList() {
        mDoctorList.clear();
        if (mActivity.list == null && mActivity.getIntent().getSerializableExtra("list") != null)
            mActivity.list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) mActivity.getIntent().getSerializableExtra("list");
        if (mActivity.list != null)
            mDoctorList.addAll(mActivity.list);
        // 群组人数
        mMemberCount.setText((mDoctorList.size() + 1) + "");
        isSelectedDoctor();
    }

    public void isSelectedDoctor() {
        if (mDoctorList.size() == 0) {
            isSelectedDoctor = false;
        } else {
            isSelectedDoctor = true;
        }
    }

    /**
     * Created on first use and shared by the member-info request and the contact-list request.
     */
    private ProgressBarDialog waitDialog;

    // 跳转到病例讨论医生选择页面
    public void loadDataToWhichPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
        } else {
            if (waitDialog == null)
                waitDialog = ProgressBarDialog.getDialog(getActivity());
            waitDialog.showDialog();
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LoadDrDataRequest(this));
        }
    }

    /**
     * Set by LoadDrDataRequest.onSuccess just before decideToWhichPage reads it.
     */
    public CooperationDoctorEntity.ContentEntity content;

    // 跳转决定页面
    public void decideToWhichPage() {
        // A missing isHasTopContacts is treated as "0".
        if (content.isHasTopContacts == null)
            content.isHasTopContacts = "0";
        // The current members are passed to the picker as DiscussDrInfo entries with name, picture
        // and space id.
        ArrayList<DiscussDrInfo> mList = new ArrayList<>();
        for (int i = 0; i < mDoctorList.size(); i++) {
            DiscussDrInfo discussDrInfo = new DiscussDrInfo();
            CooperationDoctorEntity.DoctorListEntity entity = mDoctorList.get(i);
            discussDrInfo.setDrName(entity.doctorName);
            discussDrInfo.setPicUrl(entity.headImgUrl);
            discussDrInfo.setSpaceId(entity.spaceId);
            mList.add(discussDrInfo);
        }

        // "0" opens DiscussDoctorSelectActivity. Any other value opens
        // DiscussDoctorSelectCommonActivity with check_max_number_key set. Both use request code
        // 1, and the wait dialog is dismissed after the launch.
        if (content.isHasTopContacts.trim().equals("0")) {
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectActivity.class);
            intent.putExtra("discuss_doctor", mList);
            intent.putExtra("contentEntity", content);
            getActivity().startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getActivity(), DiscussDoctorSelectCommonActivity.class);
            intent.putExtra("discuss_doctor", mList);
            intent.putExtra("contentEntity", content);
            intent.putExtra("check_max_number_key", true);
            getActivity().startActivityForResult(intent, 1);
        }

        if (waitDialog != null && getActivity() != null)
            waitDialog.dismissDialog();
    }

    // 加载病例讨论页面上医生数据请求
    protected class LoadDrDataRequest extends AbsAPIRequestNew<PhaCreateDoctorGroupFragment,
            CooperationDoctorEntity> {

        public LoadDrDataRequest(PhaCreateDoctorGroupFragment reference) {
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
        public void onSuccess(PhaCreateDoctorGroupFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
            // The response is dropped if the fragment is no longer attached.
            if (getActivity() == null)
                return;
            if (cooperationDoctorEntity != null && cooperationDoctorEntity.content != null) {
                // Navigation happens only while the wait dialog is still showing; an empty result
                // just closes the dialog.
                if (waitDialog.isShowing()) {
                    caseDiscussFragment.content = cooperationDoctorEntity.content;
                    decideToWhichPage();
                }
            } else {
                waitDialog.dismissDialog();
            }
        }

        @Override
        public void onError(PhaCreateDoctorGroupFragment caseDiscussFragment, int errorCode, String msg) {
            // On error the wait dialog is closed and the fragment's default error handling gets
            // the code and message.
            waitDialog.dismissDialog();
            caseDiscussFragment.defaultErrorHandle(errorCode, msg);
        }

    }

    public void handleGetclusterdoctorinfoSuccess(ClusterDoctorInfoEntity entity) {
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismissDialog();
        String relationStatus = entity.content.relationStatus;
        String spaceId = entity.content.spaceId;
        // Status "1" or "2", or the user's own space id, opens the cluster doctor info screen. Its
        // doctorId comes from the first member with the matching spaceId, and stays "" for the
        // user or when no member matches. Status "3" opens the cooperation detail screen. Any
        // other status only closes the dialog.
        if (relationStatus.equals("1") || relationStatus.equals("2") || spaceId.equals(User.getInstance().getSpaceId() + "")) {
            String doctorId = "";
            if (!(spaceId.equals(User.getInstance().getSpaceId() + ""))) {
                for (int i = 0; i < mDoctorList.size(); i++) {
                    if (mDoctorList.get(i).spaceId.equals(spaceId)) {
                        doctorId = mDoctorList.get(i).doctorId;
                        break;
                    }
                }
            }
            PhaGetClusterDoctorInfoActivity.startActivity(getActivity(), doctorId, entity);
        } else if (relationStatus.equals("3")) {//3=协作医生
            DoctorCooperationDetailActivity.startActivity(getActivity(), entity.content.doctorName, entity.content.doctorGrade, entity.content.hospitalName, entity.content.hospitalFacultyName, entity.content.headImgUrl, entity.content.spaceId);
        }

    }


    /**
     * Only closes the wait dialog if it is showing.
     */
    public void handleGetclusterdoctorinfoError() {
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismissDialog();
    }
}
