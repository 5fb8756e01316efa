/*
 * Shows one follow-up reminder row. getItemLayout names the row layout, init binds the row's views
 * into the annotated fields through ButterKnife, and bindData copies patient name, sex, age,
 * disease, advice, feedback and send time from a RemindEntity into the text views. The fields stay
 * null until init runs, so init has to come before bindData on each row view.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientsignin.PatientInfoLayout;
import com.selvotec.android.followup.entity.RemindListEntity;

/**
 * Describe:提醒复诊列表
 */
public class NoticeRemindAdapter extends AbsAdapterItem<RemindListEntity.ContentEntity.RemindEntity> {

    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @InjectView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @InjectView(R.id.p_info)
    PatientInfoLayout pInfo;
    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.tv_advice)
    TextView tvAdvice;
    @InjectView(R.id.tv_feedback)
    TextView tvFeedback;
    @InjectView(R.id.tv_send_time)
    TextView tvSendTime;

    @Override
    public int getItemLayout() {
        // This layout must hold every id named in the @InjectView annotations below, or init fails
        // on the first missing one.
        return R.layout.notice_remind_list_adapter;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(RemindListEntity.ContentEntity.RemindEntity remindEntity) {

        // remindEntity must be non-null. Each getter's result goes straight to setText with no
        // check. pInfo is bound by init but receives no data here.
        tvPatientName.setText(remindEntity.getPatientName());
        tvPatientSex.setText(remindEntity.getPatientSex());
        tvPatientAge.setText(remindEntity.getPatientAge());
        tvDisease.setText(remindEntity.getDisease());
        tvAdvice.setText(remindEntity.getAdvice());
        tvFeedback.setText(remindEntity.getFeedBack());
        tvSendTime.setText(remindEntity.getSendTime());

    }
}
