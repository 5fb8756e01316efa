/*
 * Section-title row of the remind-doctor list whose data is a plain String: init binds the title
 * view through ButterKnife and bindData copies the string into it.
 */
package com.selvotec.android.prehospital.brandcollege.communication.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

/**
 * 提醒医生列表的标题
 */
public class RemindDoctorTitleItem extends AbsAdapterItem<String> {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public int getItemLayout() {
        return R.layout.college_item_remind_doctor_title;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(String data) {
        // A null string goes straight to setText, which shows an empty title.
        mTvTitle.setText(data);
    }
}
