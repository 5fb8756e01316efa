/*
 * Adapter row for a medicine order list, showing the patient's name and details, the disease, the
 * drugs and the amount. ButterKnife binds the annotated fields in init, and bindData then writes
 * each entity field into its TextView.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.MedicineEntity;

import org.apache.commons.lang.StringUtils;

/**
 * Generic adapter item typed on MedicineEntityInfo, which supplies the layout id, setup and
 * binding.
 */
public class MedicineItme extends AbsAdapterItem<MedicineEntity.MedicineEntityInfo> {

    @InjectView(R.id.patient_name)
    public TextView mPatientName;//病人基本信息
    @InjectView(R.id.tv_patient_info)
    public TextView mPatientInfo;
    @InjectView(R.id.tv_disease_name)
    public TextView mDiseaseName;//疾病
    @InjectView(R.id.tv_medicine_name)
    public TextView mMedicineName;//药品
    @InjectView(R.id.tv_medicine_price)
    public TextView mOrderPrice;//金额


    @Override
    public int getItemLayout() {
        return R.layout.item_medicine_layout;
    }

    @Override
    public void init(View contentView) {
        // Must run before bindData, because bindData writes to fields that start out null until
        // this call binds them.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(MedicineEntity.MedicineEntityInfo entity) {
        // A null entity leaves every view as it was.
        if(null !=entity){
            if(StringUtils.isNotEmpty(entity.getPatientName())){
                // Names longer than four characters are cut to three characters plus "...":
                // "ABCDE" shows as "ABC...", while a four-character name is shown whole.
                if(entity.getPatientName().length() > 4){
                    mPatientName.setText(entity.getPatientName().substring(0,3) + "...");
                }else{
                    mPatientName.setText(entity.getPatientName());
                }
            }else {
                mPatientName.setText("");
            }
            // Each empty or null field writes "" so a reused row does not keep text from an
            // earlier entity.
            if(StringUtils.isNotEmpty(entity.getDeseaseName())){
                mDiseaseName.setText(entity.getDeseaseName());
            }else {
                mDiseaseName.setText("");
            }
            if(StringUtils.isNotEmpty(entity.getDrugs())){
                mMedicineName.setText(entity.getDrugs());
            }else{
                mMedicineName.setText("");
            }
            if(StringUtils.isNotEmpty(entity.getClinicFree())){
                mOrderPrice.setText(entity.getClinicFree());
            }else{
                mOrderPrice.setText("");
            }

            // The info line is only written when sex, age and address are all present; otherwise
            // it is set to "".
            if(StringUtils.isNotEmpty(entity.getPatientSex()) && StringUtils.isNotEmpty(entity.getPatientAge())
                    && StringUtils.isNotEmpty(entity.getPatientAddr())){
                // The three values are joined by single spaces, for example sex "M", age "45" and
                // address "Shanghai" give "M 45 Shanghai".
                mPatientInfo.setText(entity.getPatientSex() + " " + entity.getPatientAge() + " " +entity.getPatientAddr());
            }else{
                mPatientInfo.setText("");
            }
        }
    }
}
