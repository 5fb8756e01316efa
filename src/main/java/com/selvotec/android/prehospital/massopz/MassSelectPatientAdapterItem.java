/*
 * Draws one patient row in the patient selection list. getItemLayout names the row layout, init
 * fills the annotated view fields through the generated injector, and bindData copies a patient
 * entity into them: a selected or unselected image chosen from isSelected, plus the name, sex, age
 * and a labelled diagnosis.
 */
package com.selvotec.android.prehospital.massopz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.massopz.entity.MassPatientEntity;

public class MassSelectPatientAdapterItem extends AbsAdapterItem<MassPatientEntity.PatientEntity> {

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
        return R.layout.mass_item_select_patient;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(MassPatientEntity.PatientEntity patientEntity) {
        // The icon depends only on the entity's isSelected flag, so a selection change shows once
        // the row is bound again.
        if (patientEntity.isSelected) {
            ivMassSelectIcon.setBackgroundResource(R.drawable.mass_select_img);
        } else {
            ivMassSelectIcon.setBackgroundResource(R.drawable.mass_unselect_img);
        }
        tvPatientName.setText(patientEntity.name);
        tvPatientAge.setText(patientEntity.age);
        // The diagnosis gets a fixed label in front of it; a null diagnose is printed as "null"
        // after the label.
        tvPatientDesease.setText("诊断：" + patientEntity.diagnose);
        tvPatientSex.setText(patientEntity.sex);
    }
}
