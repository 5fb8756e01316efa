/*
 * Renders one patient flow row in the team patient list. The activity given to the constructor is
 * kept so onDataBind can read the current list size and hide the divider on the last row.
 * onViewCreated binds the widget fields through ButterKnife and must precede binding. onDataBind
 * casts the data to TeamFlowEntity, fills in the name, demographics, disease, last reply and time,
 * and swaps the read or unread dot. It also shows or hides the @-mention marker and the pay,
 * private and member tags.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.netconsult.entity.TeamFlowEntity;

public class TeamPatientItem extends ListViewItem {
    @InjectView(R.id.img_point)
    ImageView ivImgPoint;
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
    @InjectView(R.id.bottomLine)
    View bottomLine;
    /**
     * Source of getListSize for the last-row check; the same activity instance is shared by every
     * item it creates.
     */
    private final TeamPatientListActivity activity;

    public TeamPatientItem(TeamPatientListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_all_flow;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    protected void onDataBind(Object aData, int position) {
        // Any other data type throws ClassCastException here, and null fails at the isRead call
        // below.
        TeamFlowEntity item = (TeamFlowEntity) aData;
        // 已读则是灰点，未读则是红点
        if (item.isRead()) {
            ivImgPoint.setImageResource(R.drawable.gray_dot);
        } else {
            ivImgPoint.setImageResource(R.drawable.red_dot);
        }

        tvName.setText(item.patientName);
        tvSex.setText(item.sex);
        tvAge.setText(item.age);
        tvLocation.setText(item.patientArea);
        tvDisease.setText(item.diseaseName);
        // Only the exact string "1" shows the @-mention marker, and null or any other value hides
        // it.
        if ("1".equals(item.isAnybodyAtMeRedPoint)) {
            tvAtContent.setVisibility(View.VISIBLE);
        } else {
            tvAtContent.setVisibility(View.GONE);
        }
        tvLastPost.setText(item.replyContent);
        tvTime.setText(item.replyTime);
        //设置标签，付费，会员，私人
        if (item.isCharge()) {
            ivTagPay.setVisibility(View.VISIBLE);
        } else {
            ivTagPay.setVisibility(View.GONE);
        }
        if (item.isPrivate()) {
            ivTagPrivate.setVisibility(View.VISIBLE);
        } else {
            ivTagPrivate.setVisibility(View.GONE);
        }
        if (item.isMember()) {
            ivTagMember.setVisibility(View.VISIBLE);
        } else {
            ivTagMember.setVisibility(View.GONE);
        }
        // 底部分割线
        if (position == activity.getListSize() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }


    private void setColor(TextView tv, String color) {
        tv.setTextColor(Color.parseColor(color));
    }
}
