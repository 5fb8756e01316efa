/*
 * Shows one phone-invitation entry as a list row using the phone invite layout. init binds the
 * views, and bindData fills the date and name and shows or hides the new and old-patient markers
 * from string flags.
 */
package com.selvotec.android.biz.familydoctor.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.familydoctor.entity.PhoneInviteListEntity;
import com.selvotec.android.doctor.R;

public class PhoneInviteListItem extends AbsAdapterItem<PhoneInviteListEntity.PatientInviteListEntity> {

    @InjectView(R.id.tv_new)
    TextView mTvNew;
    @InjectView(R.id.tv_date)
    TextView mTvDate;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_old_patient)
    TextView mTvOldPatient;

    public PhoneInviteListItem() {
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_phone_invite_list;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(PhoneInviteListEntity.PatientInviteListEntity entity) {
        // A marker shows only for the exact flag "1"; a null flag or any other value hides it.
        // INVISIBLE rather than GONE keeps each row's layout the same whether or not the marker
        // shows.
        if ("1".equals(entity.isNew)) {
            mTvNew.setVisibility(View.VISIBLE);
        } else {
            mTvNew.setVisibility(View.INVISIBLE);
        }
        mTvDate.setText(entity.inviteTime);
        mTvName.setText(entity.patientName);
        if ("1".equals(entity.isOldPatient)) {
            mTvOldPatient.setVisibility(View.VISIBLE);
        } else {
            mTvOldPatient.setVisibility(View.INVISIBLE);
        }
    }
}
