/*
 * Shows one task entry. init binds the four text views through ButterKnife, then bindData writes
 * the type title, the time, the patient name, and the content followed by its status title.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.followup.entity.GetCenterBaseDataEntity;

public class TaskAdapter extends AbsAdapterItem<GetCenterBaseDataEntity.Content.ItemListEntity> {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;
    @InjectView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getItemLayout() {
        return R.layout.follow_up_adapter_task;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(GetCenterBaseDataEntity.Content.ItemListEntity content) {
        tvTitle.setText(content.getItemTypeTitle());
        tvTime.setText(content.getTime());
        tvPatientName.setText(content.getPatientName());
        // Two ideographic spaces (U+3000) separate content from status. Content "Take meds" with
        // status "Done" gives "Take meds", two full-width spaces, then "Done". A null part shows
        // as "null" through string concatenation.
        tvContent.setText(content.getContent()+"\u3000\u3000"+content.getStatusTitle());
    }
}
