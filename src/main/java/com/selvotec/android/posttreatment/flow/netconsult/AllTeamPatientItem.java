/*
 * Renders one row of the all-teams list in either of two shapes held in one layout: a consultation
 * flow record or a team summary. bindData stores the entity and, by its runtime type, shows one
 * half of the layout, hides the other and fills it. onClick later reads that stored entity to pick
 * a destination. A flow click opens a screen chosen by the flow's source type and marks the record
 * read through the fragment; a team click opens that team's patient list.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.prestatus.FLowOrderActivity;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.posttreatment.flow.netconsult.entity.TeamFlowEntity;
import com.selvotec.android.posttreatment.flow.netconsult.entity.TotalTeamListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部团队adapter，有两种展示，一种为对话记录展示，一种为团队展示item
 */
public class AllTeamPatientItem extends AbsAdapterItem implements View.OnClickListener {

    /**
     * The owning fragment, used to redraw the list after a flow is marked read.
     */
    private final AllTeamPatientFragment fragment;
    /**
     * Captured once in the constructor from fragment.getActivity(), so construction must happen
     * while the fragment is attached; every later navigation starts from this Activity.
     */
    private final Activity activity;

    @InjectView(R.id.layoutFlowItem)
    View layoutFlowItem;//流程item
    @InjectView(R.id.img_point)
    ImageView ivFlowPoint;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.ivTagPay)
    View ivTagPay;
    @InjectView(R.id.ivTagMember)
    View ivTagMember;
    @InjectView(R.id.ivTagPrivate)
    View ivTagPrivate;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_age)
    TextView tvAge;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.disease_title)
    TextView tvDiseaseTitle;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.tv_last_post)
    TextView tvLastPost;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_at_content)
    TextView tvAtContent;

    @InjectView(R.id.layoutTeamItem)
    View layoutTeamItem;//团队item
    @InjectView(R.id.layoutGroupTitle)
    View layoutGroupTitle;
    @InjectView(R.id.viewTopDiver)
    View viewTopDiver;
    @InjectView(R.id.tvGroupTitle)
    TextView tvGroupTitle;
    @InjectView(R.id.layoutContent)
    View layoutContent;
    @InjectView(R.id.ivPoint)
    ImageView ivTeamPoint;
    @InjectView(R.id.tvTeamName)
    TextView tvTeamName;
    @InjectView(R.id.tvTeamLeader)
    TextView tvTeamLeader;
    @InjectView(R.id.tvPatientAmount)
    TextView tvPatientAmount;

    /**
     * 存储当前item对应的entity
     */
    private Object entity;

    public AllTeamPatientItem(AllTeamPatientFragment fragment) {
        this.fragment = fragment;
        activity = fragment.getActivity();
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_all_team_patient;
    }

    @Override
    public void init(View contentView) {
        // Fills every @InjectView field from contentView; the bind methods dereference these
        // fields, so this has to run before bindData.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(Object entity) {
        // Stored before the null check: binding null clears the entity so later clicks navigate
        // nowhere, while the views keep what they last showed. An entity of any other type is
        // stored too but changes no view.
        this.entity = entity;
        if (entity != null) {
            if (entity instanceof TeamFlowEntity) {
                bindFlowData((TeamFlowEntity) entity);
            } else if (entity instanceof TotalTeamListEntity.TeamEntity) {
                bindTeamData((TotalTeamListEntity.TeamEntity) entity);
            }
        }
    }

    /**
     * 绑定一条流程记录
     * @param entity
     */
    private void bindFlowData(TeamFlowEntity entity) {

        // Both visibilities are set on each bind because one item may have shown a team before and
        // a flow now; the click listener goes on the flow half only.
        layoutFlowItem.setVisibility(View.VISIBLE);
        layoutTeamItem.setVisibility(View.GONE);
        layoutFlowItem.setOnClickListener(this);

        if (entity.isRead()){
            ivFlowPoint.setImageResource(R.drawable.gray_dot);
        }else {
            ivFlowPoint.setImageResource(R.drawable.red_dot);
        }

        tvName.setText(entity.patientName);
        tvSex.setText(entity.sex);
        tvAge.setText(entity.age);
        tvLocation.setText(entity.patientArea);
        tvDisease.setText(entity.diseaseName);
        // Only the exact string "1" shows the mention marker; null or any other value hides it.
        if ("1".equals(entity.isAnybodyAtMeRedPoint)) {
            tvAtContent.setVisibility(View.VISIBLE);
        }else {
            tvAtContent.setVisibility(View.GONE);
        }
        tvLastPost.setText(entity.replyContent);
        tvTime.setText(entity.replyTime);

        if (entity.isCharge()){
            ivTagPay.setVisibility(View.VISIBLE);
        }else {
            ivTagPay.setVisibility(View.GONE);
        }

        if (entity.isPrivate()){
            ivTagPrivate.setVisibility(View.VISIBLE);
        }else {
            ivTagPrivate.setVisibility(View.GONE);
        }

        if (entity.isMember()){
            ivTagMember.setVisibility(View.VISIBLE);
        }else {
            ivTagMember.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定团队信息
     * @param entity
     */
    private void bindTeamData(TotalTeamListEntity.TeamEntity entity) {

        layoutFlowItem.setVisibility(View.GONE);
        layoutTeamItem.setVisibility(View.VISIBLE);
        layoutContent.setOnClickListener(this);

        /**
         * 如果返回的团队item自带标题，显示标题，否则隐藏标题占位区域
         */
        if (TextUtils.isEmpty(entity.tipContent)){
            // An empty or null tipContent hides both the group title and its top divider, so only
            // rows that carry a title show a header.
            layoutGroupTitle.setVisibility(View.GONE);
            viewTopDiver.setVisibility(View.GONE);
        }else {
            tvGroupTitle.setText(entity.tipContent);
            layoutGroupTitle.setVisibility(View.VISIBLE);
            viewTopDiver.setVisibility(View.VISIBLE);
        }

        tvTeamName.setText(entity.name);
        tvTeamLeader.setText("领衔专家：" + entity.leaderName);
        tvPatientAmount.setText("患者人数：" + entity.patientNum);

        // Red when the team has unreplied items, gray otherwise; the flow row uses the reverse
        // order for its read check.
        if (entity.isHaveUnReply()){
            ivTeamPoint.setImageResource(R.drawable.red_dot);
        }else {
            ivTeamPoint.setImageResource(R.drawable.gray_dot);
        }

    }


    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Hands the clicked view, with this class's path and method signature, to MobileDispatcher
        // before any navigation; it runs on every click, even one that then navigates nowhere.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/netconsult/AllTeamPatientItem",
                "onClick", "onClick(Landroid/view/View;)V");

        /**
         * 区分是流程点击还是团队点击
         */
        if (entity instanceof TeamFlowEntity) {
            // Dispatch goes by the stored entity's type, not by which view was tapped.
            jumpToFlow((TeamFlowEntity) entity);
        }else if (entity instanceof TotalTeamListEntity.TeamEntity){
            jumpToTeam((TotalTeamListEntity.TeamEntity) entity);
        }

    }

    /**
     * 跳转到团队患者列表页面
     * @param team
     */
    private void jumpToTeam(TotalTeamListEntity.TeamEntity team) {
        TeamPatientListActivity.startActivity(activity,team.teamHotId);
    }

    /**
     * 处理跳转流程点击
     *
     * @param flowEntity
     */
    private void jumpToFlow(TeamFlowEntity flowEntity) {

        if (flowEntity != null) {
            String type = flowEntity.sourceType;
            String sourceId = flowEntity.sourceId;
            // Source types are matched exactly and case-sensitively; an unknown or null type opens
            // nothing but still reaches the read marking below.
            if ("TeamReceptionOrder".equals(type)) {
                FLowOrderActivity.startActivity(activity, sourceId);
            } else if ("TeamCaseExecution".equals(type)) {
                AcceptOrderActivity.startActivity(activity, sourceId, false, 0);
            } else if ("BaseFlow".equals(type)) {
                MultiOwnFlowActivity.startActivity(activity, sourceId);
            }
            // Set after the navigation call whatever the type, then the fragment is told to redraw
            // so the row is rebound from the changed entity.
            flowEntity.isRead = "1";
            fragment.notifyDataSetChanged();
        }

    }

}
