/*
 * Team detail screen: a header with the team logo grid, name, expandable specialty text,
 * introduction sections, income notes and reception text, above a list of at most five members.
 * init and onRefresh call loadData, which queues ExpertDoctorApi with the teamId from the host
 * activity's intent and the User singleton's spaceId. On success parseData sets the action bar
 * title and edit button on the host activity, fills the header, hands the trimmed member list to
 * the adapter, and may show a GoToEditDialog. teamHotId and actionBarTitleNet are kept from the
 * last response for the click handler and the dialog.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertAllDoctorActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.ExpertDoctorDeatilItem;
import com.selvotec.android.pharma.doctorgroup.entity.EditDoctorTeamResponse;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorDetailEntity;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;
import com.selvotec.android.pharma.doctorgroup.worktime.GoToEditDialog;
import com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeDisplayV2Activity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.BaseExpandableTextView;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpertDoctorDetailFragment extends AbsPreBaseListFragment implements View.OnClickListener {
    private GroupView doctorPictureExpert;
    private TextView doctorName;
    private BaseExpandableTextView mExpandContent;
    private TextView teamIncome;
    private TextView teamClinicalReceptionHint;
    private TextView teamIncomeHint;
    private ExpertDoctorDetailActivity mActivity;
    private RelativeLayout showAllDoctor;
    private TextView numberOfDoctor;
    /**
     * Built from the first leaderInfo entry; when leaderInfo is null or empty it keeps its
     * previous value, which is null before any successful load.
     */
    private String actionBarTitleNet;
    private Bitmap[] mBitmaps;
    /**
     * Taken from content.doctorTeamHotId; the income click and the tip dialog both read it, and an
     * empty value turns the income click into a no-op.
     */
    private String teamHotId;
    private RelativeLayout rlTeamIntroBox;
    private LinearLayout llTeamIntroLayout;
    private View viewMoney;
    private RelativeLayout rlMoney;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_list_bg_ededed;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.pre_fragment_export_doctor_detail_header;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onInitHeader(View headerView) {
        doctorPictureExpert = (GroupView) headerView.findViewById(R.id.gv_team_logo);
        doctorName = (TextView) headerView.findViewById(R.id.tv_team_name);
        mExpandContent = (BaseExpandableTextView) headerView.findViewById(R.id.expand_content);
        teamIncome = (TextView) headerView.findViewById(R.id.tv_team_income);
        teamClinicalReceptionHint = (TextView) headerView.findViewById(R.id.tv_team_clinical_reception_hint);
        teamIncomeHint = (TextView) headerView.findViewById(R.id.tv_team_money_hint);
        showAllDoctor = (RelativeLayout) headerView.findViewById(R.id.show_all_doctor);
        numberOfDoctor = (TextView) headerView.findViewById(R.id.number_of_doctor);
        rlTeamIntroBox = (RelativeLayout) headerView.findViewById(R.id.rl_teamintro_box);
        llTeamIntroLayout = (LinearLayout) headerView.findViewById(R.id.ll_teamintro_layout);

        // Only these two header views send clicks into onClick, and its switch handles exactly
        // their ids.
        teamIncome.setOnClickListener(this);
        showAllDoctor.setOnClickListener(this);
        viewMoney = headerView.findViewById(R.id.view_money);
        rlMoney = (RelativeLayout) headerView.findViewById(R.id.rl_money);

        // Swaps the toggle button's trailing arrow and label as the text collapses or expands: a
        // down arrow for the collapsed state, an up arrow for the expanded one.
        mExpandContent.setOnStateChangeListener(new BaseExpandableTextView.OnStateChangeListener() {

            @Override
            public void setCloseClickDrawable(TextView btn) {
                Drawable nav_up = HelperFactory.getInstance().getContext().getResources().getDrawable(R.drawable.book_history_text_title_down_arrow);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; with empty bounds the arrow would not be drawn.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                btn.setCompoundDrawables(null, null, nav_up, null);
                btn.setText("展开");
            }

            @Override
            public void setOpenClickDrawable(TextView btn) {
                Drawable nav_up = HelperFactory.getInstance().getContext().getResources().getDrawable(R.drawable.book_history_text_title_up_arrow);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                btn.setCompoundDrawables(null, null, nav_up, null);
                btn.setText("收起");
            }
        });
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ExpertDoctorDeatilItem(getActivity());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cast requires ExpertDoctorDetailActivity as host; loadData and parseData reach its
        // footer view, action bar and intent through mActivity, so it is set before the first
        // load.
        mActivity = (ExpertDoctorDetailActivity) getActivity();
        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            // The host's footer is hidden together with the error status, so an audit message from
            // an earlier load does not stay visible over the error view.
            mActivity.expertDoctorFooterView.setVisibility(View.GONE);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ExpertDoctorApi(this));
    }

    private class ExpertDoctorApi extends AbsAPIRequestNew<ExpertDoctorDetailFragment, ExportDoctorDetailEntity> {
        public ExpertDoctorApi(ExpertDoctorDetailFragment expertDoctorDetailFragment) {
            super(expertDoctorDetailFragment);
            // teamId comes from the host's intent and spaceId from the User singleton, converted
            // with String.valueOf.
            putParams("teamId", mActivity.getIntent().getStringExtra("teamId"));
            putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        }

        @Override
        public Class getClazz() {
            return ExportDoctorDetailEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorteam_getDoctorTeamInfoByTeamId";
        }

        @Override
        public void onSuccess(ExpertDoctorDetailFragment fragment, ExportDoctorDetailEntity exportDoctorDetailEntity) {
            // Either a null entity or a null content shows the empty state, since parseData reads
            // content throughout.
            if (exportDoctorDetailEntity == null || exportDoctorDetailEntity.content == null) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                parseData(exportDoctorDetailEntity);
            }

        }

        @Override
        public void onError(ExpertDoctorDetailFragment fragment, int errorCode, String msg) {
            fragment.defaultErrorHandle(errorCode, msg);
        }
    }

    private void parseData(ExportDoctorDetailEntity exportDoctorDetailEntity) {
        // The title is the first leader's doctorName followed by a fixed suffix; with no leader
        // the previous title, possibly null, is passed to the action bar.
        if(exportDoctorDetailEntity.content.leaderInfo != null && !exportDoctorDetailEntity.content.leaderInfo.isEmpty()){
            actionBarTitleNet = exportDoctorDetailEntity.content.leaderInfo.get(0).doctorName + "医生的专家团队";
        }
        mActivity.setActionBarByNet(actionBarTitleNet);

        // Only the string "1" shows the edit button in the host's action bar; any other value,
        // null included, hides it.
        if("1".equals(exportDoctorDetailEntity.content.isAllowEdit)){
            mActivity.mActionBarRightView.setVisibility(View.VISIBLE);
        }else {
            mActivity.mActionBarRightView.setVisibility(View.GONE);
        }
        parseHeader(exportDoctorDetailEntity);
        // A non-empty list is cut to at most five entries and the last one kept gets isLastDoctor
        // set: eight members show the first five with index 4 flagged, three members show all
        // three with index 2 flagged. A null or empty list is passed to setData unchanged.
        if(exportDoctorDetailEntity.content.memberList != null && exportDoctorDetailEntity.content.memberList.size() > 0){
            List<ExportDoctorDetailEntity.ContentEntity.MemberListEntity> memberListEntities = subMemberList(exportDoctorDetailEntity.content.memberList);
            memberListEntities.get(memberListEntities.size() - 1).isLastDoctor = true;
            setData(memberListEntities);
        }else {
            setData(exportDoctorDetailEntity.content.memberList);
        }
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        // When source is "1" the income divider and row are hidden; other values leave their
        // visibility as it is.
        if("1".equals(exportDoctorDetailEntity.content.source)){
            viewMoney.setVisibility(View.GONE);
            rlMoney.setVisibility(View.GONE);
        }

        // teamHotId has to be stored before showTipDialog runs, because showDialog passes it to
        // the dialog.
        teamHotId = exportDoctorDetailEntity.content.doctorTeamHotId;
        showTipDialog(exportDoctorDetailEntity);
    }

    /**
     * For more than five members this returns subList(0, 5), a view backed by the response's list,
     * so flagging isLastDoctor through it marks the shared member object; otherwise the same list
     * is returned.
     */
    private List<ExportDoctorDetailEntity.ContentEntity.MemberListEntity> subMemberList(List<ExportDoctorDetailEntity.ContentEntity.MemberListEntity> memberList){
        List<ExportDoctorDetailEntity.ContentEntity.MemberListEntity> newList;
        if(memberList.size() > 5){
           newList = memberList.subList(0,5);
        }else {
            newList = memberList;
        }
        return newList;
    }

    private void parseHeader(ExportDoctorDetailEntity exportDoctorDetailEntity) {
        // Placeholder count is membersImgList's size when the list exists (three URLs give three
        // placeholders, an empty list gives none); otherwise four placeholders are made and no
        // URLs are set.
        int length = 4;
        if (exportDoctorDetailEntity.content.membersImgList != null) {
            length =exportDoctorDetailEntity.content.membersImgList.size();
        }
        mBitmaps = new Bitmap[length];
        for (int i = 0; i < length; i++) {
            // Each slot gets its own decode of the default_doc drawable through BitmapInjector,
            // with the BitmapFactory method named as arguments.
            mBitmaps[i] = BitmapInjector.decodeResource(getActivity().getResources(), R.drawable.default_doc, "android.graphics.BitmapFactory", "decodeResource");
        }
        doctorPictureExpert.setImageBitmaps(mBitmaps);
        if (exportDoctorDetailEntity.content.membersImgList != null) {
            doctorPictureExpert.setImageUrls(exportDoctorDetailEntity.content.membersImgList);
        }
        doctorName.setText(exportDoctorDetailEntity.content.teamName);
        mExpandContent.setText(exportDoctorDetailEntity.content.specialty);

        //团队介绍
        List<EditDoctorTeamResponse.TeamIntro> teamIntros = exportDoctorDetailEntity.content.teamIntro;
        if(teamIntros != null && teamIntros.size() > 0){
            rlTeamIntroBox.setVisibility(View.VISIBLE);
            // Existing intro views are removed first, so a refresh replaces the sections instead
            // of appending to them; when teamIntro is null or empty the box and any old views keep
            // their state.
            llTeamIntroLayout.removeAllViews();
            for (int i = 0; i < teamIntros.size(); i++) {
                EditDoctorTeamResponse.TeamIntro teamIntro = teamIntros.get(i);

                // Inflated against the container with attachToRoot false, so the row gets the
                // container's layout params but is added only by the addView below.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_team_intro, llTeamIntroLayout, false);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView content = (TextView) view.findViewById(R.id.content);

                title.setText(teamIntro.title);
                content.setText(teamIntro.content);
                llTeamIntroLayout.addView(view);
            }
        }

        if (exportDoctorDetailEntity.content.teamProfitsDeclare != null && exportDoctorDetailEntity.content.teamProfitsDeclare.size() > 0) {
            // Entries are joined with newlines and no trailing one: "A", "B" and "C" become three
            // lines. With a null or empty declaration list the hint text is left unchanged.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < exportDoctorDetailEntity.content.teamProfitsDeclare.size(); i++) {
              builder.append(exportDoctorDetailEntity.content.teamProfitsDeclare.get(i));
                if(i < exportDoctorDetailEntity.content.teamProfitsDeclare.size() - 1){
                    builder.append("\n");
                }
            }
            teamIncomeHint.setText(builder.toString());
        }
        // descption is parsed as HTML, so markup in it renders as styled text rather than raw
        // tags.
        teamClinicalReceptionHint.setText(Html.fromHtml(exportDoctorDetailEntity.content.receptionInfo.descption));
        // memberCount is shown in parentheses after the label, so a count of 12 appears as "(12)";
        // this is the team's full count, not the at most five rows listed.
        numberOfDoctor.setText("团队成员 (" + exportDoctorDetailEntity.content.memberCount+")");

            // auditState "0" hides the host's footer; "1", "2" and "3" show it, each with its own
            // status message; any other value leaves the footer and its text as they were.
            if("0".equals(exportDoctorDetailEntity.content.auditState)){
                mActivity.expertDoctorFooterView.setVisibility(View.GONE);
            }else if("1".equals(exportDoctorDetailEntity.content.auditState)){
                mActivity.expertDoctorFooterView.setVisibility(View.VISIBLE);
                mActivity.expertDoctorState.setText("专家团队审核中，请耐心等待");
            }else if("2".equals(exportDoctorDetailEntity.content.auditState)){
                mActivity.expertDoctorFooterView.setVisibility(View.VISIBLE);
                mActivity.expertDoctorState.setText("专家团队审核未通过，可修改后重新提交");
            }else if("3".equals(exportDoctorDetailEntity.content.auditState)){
                mActivity.expertDoctorFooterView.setVisibility(View.VISIBLE);
                mActivity.expertDoctorState.setText("专家团队修改审核中，请耐心等待");
            }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Every click is first reported to MobileDispatcher with the view and strings naming this
        // class and method, before the switch acts on it.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/fragment/ExpertDoctorDetailFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.tv_team_income:
                //团队内幕
                if(!TextUtils.isEmpty(teamHotId)){
                    UmengUtil.umengClick(mActivity, "TDSY_T2ENTER");
                    WorkTimeDisplayV2Activity.startActivity(mActivity, teamHotId);
                }
                break;
            case R.id.show_all_doctor:
                // Opens the full member list with this screen's teamId and the title built in
                // parseData, which may be null.
                ExpertAllDoctorActivity.startActivity(mActivity, mActivity.getIntent().getStringExtra("teamId"),actionBarTitleNet);
                break;
        }
    }

    private void showTipDialog(ExportDoctorDetailEntity content){
        // Both branches need isShow "1". The dialog type is swapped: isType "1" calls
        // showDialog(2, …) and isType "2" calls showDialog(1, …); other isType values show
        // nothing.
        if ("1".equals(content.content.isType)) { //醒目
            if("1".equals(content.content.isShow)){
                showDialog(2, content.content.hintTitle, content.content.hintMsg);
            }
        }else if("2".equals(content.content.isType)) {  //弹一次
            if("1".equals(content.content.isShow)){
                showDialog(1, content.content.hintTitle, content.content.hintMsg);
            }
        }
    }

    private void showDialog(int isType, String title, String content) {
        // A new dialog is built on each call, with the hint title and message, teamHotId, and the
        // User singleton's spaceId as a string.
        GoToEditDialog dialog = new GoToEditDialog(getActivity(),
                R.style.FloatNormalDialogStyle);
        dialog.setData(isType, title, content, teamHotId, String.valueOf(User.getInstance().getSpaceId()));
        dialog.show();
    }
}
