/*
 * Shows one follow-up plan per row, with its title and how many patients it has. init injects the
 * two fields from the row layout, and bindData, which needs them, writes the text.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.entity.GetPlanListEntity;

/**
 * Desc  (制定随访计划列表)
 */
public class FollowUpPlanAdapter extends AbsAdapterItem<GetPlanListEntity.Content.FollowUpListEntity> {
    @InjectView(R.id.tv_plan_title) TextView tvPlanTitle;
    @InjectView(R.id.tv_patient_num) TextView tvPatientNum;

    @Override public int getItemLayout() {
        return R.layout.follow_up_plan_adapter;
    }

    @Override public void init(View view) {
        ButterKnife.inject(this,view);
    }

    @Override public void bindData(GetPlanListEntity.Content.FollowUpListEntity item) {
        tvPlanTitle.setText(item.getTitle());
        // The count is wrapped in fixed text; a null count reads as "null".
        tvPatientNum.setText("随访患者： " + item.getPersonNumber() + "人");
    }
}
