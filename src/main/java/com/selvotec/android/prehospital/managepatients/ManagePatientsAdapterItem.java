/*
 * Renders one patient row of the selection list. init binds the five annotated views through
 * ButterKnife, so it must run before bindData. bindData copies the entity's selection flag into
 * the check box and its name, sex, age and content into the text views. For a null entity it does
 * nothing, so the row keeps whatever it showed before.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.managepatients.entity.ManagePatientsEntity;

public class ManagePatientsAdapterItem extends AbsAdapterItem<ManagePatientsEntity.ContentEntity.InfosEntity> {

    @InjectView(R.id.pre_cb_is_select)
    CheckBox preCbIsSelect;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_age)
    TextView tvAge;
    @InjectView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getItemLayout() {
        return R.layout.pre_item_manager_patients_detail;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ManagePatientsEntity.ContentEntity.InfosEntity infosEntity) {
        if (null != infosEntity) {
            preCbIsSelect.setChecked(infosEntity.isSelect);
            tvPatientName.setText(infosEntity.name);
            tvSex.setText(infosEntity.sex);
            tvAge.setText(infosEntity.age);
            tvContent.setText(infosEntity.content);

        }
    }


}
