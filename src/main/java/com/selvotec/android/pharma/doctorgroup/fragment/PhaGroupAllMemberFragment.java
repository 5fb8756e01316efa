/*
 * Shows every member of a doctor circle, taken from the "data" list in the host activity's intent,
 * in a pull list with a search header. The count goes into the activity title. The search header
 * hands a copy of the rows to the search activity. Tapping a row shows a wait dialog and sends a
 * doctor-info request for that row's spaceId. The two handle methods at the bottom dismiss that
 * dialog, and on success they open either the circle-doctor info screen or the cooperation detail
 * screen, depending on relationStatus.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGetClusterDoctorInfoActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaGroupAllMemberActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaGroupAllMemberListAdapterItem;
import com.selvotec.android.pharma.doctorgroup.api.PhaGetClusterDoctorInfoApi;
import com.selvotec.android.pharma.doctorgroup.entity.ClusterDoctorInfoEntity;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 制药-医生圈-圈子管理-成员列表
 */
public class PhaGroupAllMemberFragment extends AbsPreBasePullListFragment implements View.OnClickListener {

    private View              searchView;
    /**
     * Holds the members read from the intent. It supplies the list rows, maps a clicked position
     * to a spaceId, and is searched again to find a doctorId once the info request succeeds.
     */
    private ArrayList<DoctorClusterInfoEntityMemberListItem> memberList;
    private ListView          listView;
    private PhaGroupAllMemberActivity mActivity;
    /**
     * Created on the first row tap and reused afterwards. It is shown in onItemClick and dismissed
     * by either handle method.
     */
    private ProgressBarDialog waitDialog;

    @Override
    protected int getMode() {
        return 4;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pha_activity_doctor_top_group_search;
    }


    @Override
    protected void onInitHeader(View view) {
        super.onInitHeader(view);
        // The header is the search bar. Its clicks are routed to onClick below.
        searchView = view.findViewById(R.id.layout_search);
        searchView.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void init(Bundle savedInstanceState, final View contentView) {
        super.init(savedInstanceState, contentView);
        // The host must be a PhaGroupAllMemberActivity, because the member count is written into
        // its action bar title.
        mActivity = (PhaGroupAllMemberActivity) getActivity();
        setListDividerHeight(0);
        // The content view of this pull-list fragment is the ListView itself, so it can be cast
        // and styled directly.
        listView = (ListView) contentView;
        // 列表选中背景设为透明
        listView.setSelector(getResources().getDrawable(
                R.color.pre_color_00000000));
        listView.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        //获取列表数据
        initData();
    }

    private void initData() {
        // For example, a list of 12 members sets the title "全部成员(12)" and shows all 12 rows. A
        // null or empty extra shows the empty status instead, and memberList is left null or
        // empty.
        memberList = (ArrayList<DoctorClusterInfoEntityMemberListItem>) getActivity().getIntent().getSerializableExtra("data");
        if(memberList != null&&memberList.size() > 0){
            mActivity.setActionBarTitle(String.format("全部成员(%d)", memberList.size()));
            setData(memberList);
        }else{
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * Refresh and next-page do nothing, because every row comes from the intent and nothing is
     * fetched for the list.
     */
    @Override
    protected void onFresh() {
    }

    @Override
    protected void onNextPage() {
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PhaGroupAllMemberListAdapterItem();
    }

    @Override
    public void onClick(View v) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(v);
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/pharma/doctorgroup/fragment/PhaGroupAllMemberFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.layout_search:
                // The search screen gets a new ArrayList copy of the current adapter data. With no
                // rows, tapping search does nothing.
                List data = getData();
                if(data != null && data.size() > 0){
                    ArrayList dataList = new ArrayList(data);
                    PhaDoctorGroupSearchActivity.startActivity(getActivity(),dataList,PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GROUP_MEMBER);
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(adapterView);
        monitorArgs.add(view);
        monitorArgs.add(Integer.valueOf(position));
        monitorArgs.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/pharma/doctorgroup/fragment/PhaGroupAllMemberFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(adapterView, view, position, id);
        if (Config.RELEASE) {
            MobclickAgent.onEvent(getActivity(), "mydoctorgroup_doctordetail");
        }
        //判断网络
        if (NetWorkUtil.checkNetWork()) {
            // The dialog stays up until one of the handle methods below dismisses it.
            if (null == waitDialog) {
                waitDialog = ProgressBarDialog.getDialog(getActivity());
            }
            waitDialog.showDialog();
            //当点击到第一个行首时传递自己的spaceId 跳转到自己的杏圈主页
            String spaceId = "" + User.getInstance().getSpaceId();
            if (position != 0) {
                spaceId = memberList.get(position - 1).spaceId;
            }
            //获取医生圈信息
            PhaGetClusterDoctorInfoApi mApi = new PhaGetClusterDoctorInfoApi(this, spaceId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
        }
    }




    /**
     * 获取成员信息成功
     */
    public void handleGetclusterdoctorinfoSuccess(ClusterDoctorInfoEntity infoEntity) {
        // The dialog is dismissed only when it exists and is still showing.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
        String relationStatus = infoEntity.content.relationStatus;
        String spaceId = infoEntity.content.spaceId;
        // Status "1" or "2", or a spaceId equal to the current user's own, opens the info screen.
        // Status "3" opens the cooperation detail screen. Any other status only closes the dialog.
        // relationStatus and spaceId must be non-null here, because equals is called on them.
        if(relationStatus.equals("1") || relationStatus.equals("2") || spaceId.equals(""+User.getInstance().getSpaceId())){
            String doctorId = "";
            // For the user's own space, doctorId stays "". Otherwise the first member with a
            // matching spaceId supplies it, and it also stays "" when no member matches.
            if(!spaceId.equals(""+User.getInstance().getSpaceId())){
                for (int i = 0;i<memberList.size();i++){
                    if(memberList.get(i).spaceId.equals(spaceId)){
                        doctorId = memberList.get(i).doctorId;
                        break;
                    }
                }
            }
            PhaGetClusterDoctorInfoActivity.startActivity(getActivity(),doctorId,infoEntity);
        }else if(relationStatus.equals("3")){
            // The cooperation screen is built only from fields of the response content, without
            // doctorId.
            DoctorCooperationDetailActivity.startActivity(getActivity(), infoEntity.content.doctorName, infoEntity.content.doctorGrade, infoEntity.content.hospitalName, infoEntity.content.hospitalFacultyName, infoEntity.content.headImgUrl, infoEntity.content.spaceId);
        }
    }

    /**
     * On failure, the only effect is closing the wait dialog. No message or retry follows.
     */
    public void handleGetclusterdoctorinfoError() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
    }
}
