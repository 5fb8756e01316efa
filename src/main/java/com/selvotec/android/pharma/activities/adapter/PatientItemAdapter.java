/*
 * Renders one patient row in a selectable list: the @InjectView ids tell ButterKnife which views
 * init fills, and bindData writes a PatientInfo into them, switching the select icon on the
 * isSelected flag.
 */
package com.selvotec.android.pharma.activities.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.activities.entity.PatientInfoEntity;

/**
 * 患者列表item
 */

public class PatientItemAdapter extends AbsAdapterItem<PatientInfoEntity.PatientInfo> {

    /**
     * The fields stay package-private because the injector in the same package assigns them
     * directly, and making them private would break that assignment.
     */
    @InjectView(R.id.iv_mass_select_icon)
    ImageView ivMassSelectIcon;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @InjectView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @InjectView(R.id.tv_patient_desease)
    TextView tvPatientDesease;

    @Override
    public int getItemLayout() {
        return R.layout.pha_paitent_item_layout;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(PatientInfoEntity.PatientInfo patientInfo) {
        // Both branches set the icon, so the row always shows the current isSelected value rather
        // than an earlier binding.
        if (patientInfo.isSelected) {
            ivMassSelectIcon.setBackgroundResource(R.drawable.mass_select_img);
        } else {
            ivMassSelectIcon.setBackgroundResource(R.drawable.mass_unselect_img);
        }
        tvPatientName.setText(patientInfo.name);
        tvPatientAge.setText(patientInfo.age);
        // The diagnosis text gets the "诊断：" (diagnosis) label in front of it.
        tvPatientDesease.setText("诊断：" + patientInfo.diagnose);
        tvPatientSex.setText(patientInfo.sex);
    }
}
