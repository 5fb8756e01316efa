/*
 * RecyclerView adapter that draws one card per team from a private copy of the list given at
 * construction. Each bind sets the red-dot marker, fills the member-avatar group with placeholder
 * bitmaps and then member image urls, and styles the text by auditState. State "0" shows patient
 * count and reply rate, while "1" and "2" show specialty and status, with "2" drawn in grey.
 * Tapping a card opens ExpertDoctorDetailActivity for that team's teamId.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;
import com.selvotec.android.prehospital.drgroupnew.cooperation.entity.DoctorTeamHomeEntity;

import java.util.ArrayList;
import java.util.List;

public class DoctorTeamAdapter extends RecyclerView.Adapter<DoctorTeamAdapter.ViewHolder>{
    /**
     * Holds the placeholder array built by the latest bind; every onBindViewHolder replaces it, so
     * it reflects only the last bound row.
     */
    Bitmap[] mBitmaps;
    private Activity context;
    /**
     * Filled once in the constructor, so later changes to the caller's list do not appear here,
     * and nothing in this class updates it afterwards.
     */
    private List<DoctorTeamHomeEntity.Team> teamList = new ArrayList<>();
    public DoctorTeamAdapter(Activity context, List<DoctorTeamHomeEntity.Team> teamlist) {
        this.context = context;
        teamList.addAll(teamlist);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the RecyclerView without
        // attaching the view, which RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_doctorteam_home_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final DoctorTeamHomeEntity.Team team = teamList.get(position);
        if("1".equals(team.showRedPoint)){
            holder.ivRedTip.setVisibility(View.VISIBLE);
        }else{
            holder.ivRedTip.setVisibility(View.GONE);
        }
        // The placeholder count follows the member image list and defaults to four when that list
        // is null; an empty list gives zero placeholders, and three urls give three default_doc
        // bitmaps.
        int imageListSize = 4;
        if (team.membersImgList != null) {
            imageListSize = team.membersImgList.size();
        }
        mBitmaps = new Bitmap[imageListSize];
        for (int i = 0; i < imageListSize; i++) {
            mBitmaps[i] = BitmapInjector.decodeResource(context.getResources(), R.drawable.default_doc, "android.graphics.BitmapFactory", "decodeResource");
        }
        // Placeholders are set first so the group shows default avatars, and urls are applied on
        // top only when the list is present.
        holder.groupView.setImageBitmaps(mBitmaps);
        if (team.membersImgList != null) {
            holder.groupView.setImageUrls(team.membersImgList);
        }

        holder.tvTeamTitle.setText(team.teamName);
        holder.tvLeader.setText("领衔专家:" + team.leaderName);
        String teamStatus = team.auditState;
        // Each case sets visibility in both directions through the helper methods, so a holder
        // recycled from another state is reset; a value other than "0", "1" or "2" leaves the
        // holder's earlier texts, colours and visibility in place.
        switch (teamStatus) {
            case "0"://已通过
                changeVisibleForAccess(holder);
                // The grey string resource is used for this placeholder patient value and the
                // normal one otherwise; both are formatted with a label and the value and then
                // parsed as HTML.
                if ("暂无统计".equals(team.patient)) {
                    holder.tvTeamPatientNum.setText(Html.fromHtml(context.getResources().getString(R.string.teaminfo_text_gray, "服务患者数", team.patient)));
                } else {
                    holder.tvTeamPatientNum.setText(Html.fromHtml(context.getResources().getString(R.string.teaminfo_text, "服务患者数", team.patient)));
                }

                // Builds HTML with replyTips in dark grey followed by replyValue in red, so tips
                // "rate " and value "98%" render as two coloured spans on one line.
                String teamReplyRate = "<font color=\"#333333\">"+team.replyTips+"</font><font color=\"#FF4D52\">"+team.replyValue+"</font>";
                holder.tvTeamReplyRate.setText(Html.fromHtml(teamReplyRate));
                // Title and leader colours are set in every case because a recycled holder may
                // still carry the grey from a rejected team.
                holder.tvTeamTitle.setTextColor(Color.parseColor("#333333"));
                holder.tvLeader.setTextColor(Color.parseColor("#333333"));
                break;
            case "1"://审核中
                changeVisibleForNoAccess(holder);
                holder.tvTeamGoodAt.setText("团队擅长:" + team.specialty);
                holder.tvTeamGoodAt.setTextColor(Color.parseColor("#333333"));

                holder.tvTeamStatus.setText(Html.fromHtml(context.getResources().getString(R.string.teaminfo_text_status, "团队状态", "审核中")));
                holder.tvTeamTitle.setTextColor(Color.parseColor("#333333"));
                holder.tvLeader.setTextColor(Color.parseColor("#333333"));
                break;
            case "2"://已拒绝
                changeVisibleForNoAccess(holder);
                holder.tvTeamTitle.setTextColor(Color.parseColor("#999999"));
                holder.tvLeader.setTextColor(Color.parseColor("#999999"));
                holder.tvTeamGoodAt.setText("团队擅长:" + team.specialty);
                holder.tvTeamGoodAt.setTextColor(Color.parseColor("#999999"));
                holder.tvTeamStatus.setText("团队状态:已拒绝");
                holder.tvTeamStatus.setTextColor(Color.parseColor("#999999"));
                break;
        }

        // A new listener is set on each bind and captures this position's team, so a reused holder
        // opens the team it currently shows.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The click is reported to MobileDispatcher.monitorListener with the clicked view
                // before navigation starts.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/cooperation/adapter/DoctorTeamAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                ExpertDoctorDetailActivity.startActivity(context, team.teamId);
            }
        });
    }

    /**
     * Layout for approved teams: specialty and status become INVISIBLE, so they still take up
     * space, and patient count and reply rate are shown.
     */
    private void changeVisibleForAccess(ViewHolder viewHolder) {
        viewHolder.tvTeamGoodAt.setVisibility(View.INVISIBLE);
        viewHolder.tvTeamStatus.setVisibility(View.INVISIBLE);
        viewHolder.tvTeamPatientNum.setVisibility(View.VISIBLE);
        viewHolder.tvTeamReplyRate.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of changeVisibleForAccess: both helpers toggle the same four views, so the two pairs
     * are never visible together.
     */
    private void changeVisibleForNoAccess(ViewHolder viewHolder) {
        viewHolder.tvTeamGoodAt.setVisibility(View.VISIBLE);
        viewHolder.tvTeamStatus.setVisibility(View.VISIBLE);
        viewHolder.tvTeamPatientNum.setVisibility(View.INVISIBLE);
        viewHolder.tvTeamReplyRate.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_layout)
        RelativeLayout rlLayout;
        @InjectView(R.id.gv_team_image)
        GroupView groupView;
        @InjectView(R.id.tv_team_title)
        TextView tvTeamTitle;
        @InjectView(R.id.tv_leader)
        TextView tvLeader;
        @InjectView(R.id.team_goodat)
        TextView tvTeamGoodAt;
        @InjectView(R.id.team_status)
        TextView tvTeamStatus;
        @InjectView(R.id.team_patient_num)
        TextView tvTeamPatientNum;
        @InjectView(R.id.team_reply_rate)
        TextView tvTeamReplyRate;
        @InjectView(R.id.iv_red_tip)
        ImageView ivRedTip;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
