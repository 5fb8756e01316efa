/*
 * Renders one team consultation entry in a list. getItemLayout names the row layout, init binds
 * the widget fields to the inflated view through ButterKnife, and bindData fills them from a
 * DoctorTeamListEntity. init must run before bindData, since the fields stay null until then.
 * Flags on the entity are strings, and only the exact value "1" counts as set, so null or any
 * other value hides the matching view. A closed entry paints every text the same gray, while an
 * open one gives each field its own color.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;

public class TeamClinicalReceptionConsultItemV2 extends AbsAdapterItem<NetConsultEntity.ContentEntity.DoctorTeamListEntity> {
    @InjectView(R.id.tv_view_header)
    TextView tvViewHeader;
    @InjectView(R.id.img_point)
    ImageView ivImgPoint;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_team_name)
    TextView tvTeamName;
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

    @Override
    public int getItemLayout() {
        return R.layout.item_netconsult_team_v2;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(NetConsultEntity.ContentEntity.DoctorTeamListEntity item) {
        // The tip header is removed from the layout (GONE) when absent, whereas the red point
        // below uses INVISIBLE, which keeps its space reserved.
        if ("1".equals(item.hasTips)) {
            tvViewHeader.setVisibility(View.VISIBLE);
            tvViewHeader.setText(item.tipContent);
        } else {
            tvViewHeader.setVisibility(View.GONE);
        }
        if ("1".equals(item.getShowRedPoint())) {
            ivImgPoint.setVisibility(View.VISIBLE);
        } else {
            ivImgPoint.setVisibility(View.INVISIBLE);
        }
        tvName.setText(item.getPatientName());
        tvTeamName.setText(item.getTeamName());
        tvSex.setText(item.getSex());
        tvAge.setText(item.getAge());
        tvLocation.setText(item.patientArea);
        tvDisease.setText(item.getDiseaseName());
        // The @-mention marker shows only for "1", and the name, age, disease and reply fields
        // above are set whatever the flags say.
        if ("1".equals(item.isAnybodyAtMeRedPoint)) {
            tvAtContent.setVisibility(View.VISIBLE);
        } else {
            tvAtContent.setVisibility(View.GONE);
        }
        tvLastPost.setText(item.getReplyContent());
        tvTime.setText(item.getReplyTime());

        // 已关闭的情况下，文字全部置灰处理
        if ("1".equals(item.isClosed)) {
            String gray = "#999999";
            setColor(tvName, gray);
            setColor(tvTeamName, gray);
            setColor(tvSex, gray);
            setColor(tvAge, gray);
            setColor(tvLocation, gray);
            setColor(tvDiseaseTitle, gray);
            setColor(tvDisease, gray);
            setColor(tvAtContent, gray);
            setColor(tvLastPost, gray);
            setColor(tvTime, gray);
        } else {
            setColor(tvName, "#000000");
            setColor(tvTeamName, "#999999");
            setColor(tvSex, "#333333");
            setColor(tvAge, "#333333");
            setColor(tvLocation, "#333333");
            setColor(tvDiseaseTitle, "#000000");
            setColor(tvDisease, "#333333");
            setColor(tvAtContent, "#d0021b");
            setColor(tvLastPost, "#ff8c28");
            setColor(tvTime, "#666666");
        }
    }


    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, and every caller
     * here passes a #RRGGBB literal.
     */
    private void setColor(TextView tv, String color) {
        tv.setTextColor(Color.parseColor(color));
    }
}
