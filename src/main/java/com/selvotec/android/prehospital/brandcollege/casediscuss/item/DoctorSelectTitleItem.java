/*
 * Shows a section heading row in the selection list. init binds mTvTitle through ButterKnife, and
 * bindData then writes the given string into it.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class DoctorSelectTitleItem extends AbsAdapterItem<String> {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public int getItemLayout() {
        return R.layout.college_item_doctor_select_title;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(String item) {
        // A null item is passed straight to setText, which shows empty text for null.
        mTvTitle.setText(item);
    }
}
