/*
 * Adapter row for the select-everyone entry of the remind list: it gives its own layout, binds the
 * check icon through ButterKnife in init, and copies the entity's selectable and selected flags
 * onto that icon in bindData.
 */
package com.selvotec.android.prehospital.brandcollege.communication.item;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.casediscuss.entity.DoctorSelectMemberEntity;

/**
 * 提醒的人
 */
public class RemindAllDoctorItem extends AbsAdapterItem<DoctorSelectMemberEntity> {
    @InjectView(R.id.iv_check)
    ImageView mIvCheck;


    @Override
    public int getItemLayout() {
        return R.layout.college_item_remind_doctor_all;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);

    }

    @Override
    public void bindData(DoctorSelectMemberEntity data) {
        // A null entity leaves the icon unchanged, keeping whatever state an earlier bind gave it.
        if (data != null) {
            mIvCheck.setEnabled(data.isSelectable() == true);
            mIvCheck.setSelected(data.isSelected());
        }
    }
}
