/*
 * A list row that shows one patient. getItemLayout gives the row layout, init injects the four
 * text views from the inflated row, and bindData fills them from a PatientInfo. init has to run
 * before bindData, because the view fields stay null until injection.
 */
package com.selvotec.android.posttreatment.flyknife.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flyknife.entity.PatientListResponse;

public class PatientInfoItem extends AbsAdapterItem<PatientListResponse.PatientInfo> {
    @InjectView(R.id.tv_name)          TextView tvName;
    @InjectView(R.id.tv_base_info)     TextView tv_base_info;
    @InjectView(R.id.tv_des_value)     TextView tv_des_value;
    @InjectView(R.id.tv_time_value)    TextView tv_time_value;

    @Override
    public int getItemLayout() {
        return R.layout.patient_info_item;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(PatientListResponse.PatientInfo patientInfo) {
        // Name, disease and time are set exactly as returned, without the empty checks used for
        // the base-info line.
        tvName.setText(patientInfo.getPatientName());

        StringBuilder sb = new StringBuilder();
        if (sb.length() > 0) {
            sb.delete(0,sb.length());
        }
        // Sex, age and area are each added only when non-empty, with two spaces after sex and
        // after age. For example, sex "M", an empty age and area "X" give "M  X". A row with only
        // sex gives "M  " with trailing spaces.
        if (!TextUtils.isEmpty(patientInfo.getPatientSex())) sb.append(patientInfo.getPatientSex()).append("  ");
        if (!TextUtils.isEmpty(patientInfo.getAge()))        sb.append(patientInfo.getAge()).append("  ");
        if (!TextUtils.isEmpty(patientInfo.getArea())) sb.append(patientInfo.getArea());
        tv_base_info.setText(sb.toString());

        tv_des_value.setText(patientInfo.getDiseaseName());
        tv_time_value.setText(patientInfo.getMentingTime());
    }
}
