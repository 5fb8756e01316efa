/*
 * Draws one prescription history entry in a ListViewItem list. onViewCreated binds the three text
 * fields from the root view through ButterKnife, and only then can onDataBind fill them. The data
 * must be a HisPrescriptionList, or the cast fails.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.DrugHistoryEntity;

/**
 * 处方历史
 */
public class MedicalHistoryListItem extends ListViewItem {

    @InjectView(R.id.tv_disease)
    TextView tvDisease;
    @InjectView(R.id.tv_doctor)
    TextView tvDoctor;
    @InjectView(R.id.tv_data)
    TextView tvData;


    @Override
    protected int getLayoutId() {
        return R.layout.item_medical_history_list;
    }

    @Override
    protected void onViewCreated(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    protected void onDataBind(Object data, int position) {
        DrugHistoryEntity.HisPrescriptionList bean = (DrugHistoryEntity.HisPrescriptionList) data;
        tvDisease.setText(bean.diseases);
        // Joins doctor, hospital and faculty with single spaces; a null part appears as the text
        // "null" through string concatenation.
        tvDoctor.setText(bean.doctorName+" "+bean.hospitalName+" "+bean.facultyName);
        // The creation time is shown exactly as stored, with no date formatting.
        tvData.setText(bean.ctime);
    }
}
