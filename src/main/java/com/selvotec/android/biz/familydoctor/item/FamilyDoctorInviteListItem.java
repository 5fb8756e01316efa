/*
 * Shows one patient invitation as a list row. init binds the four text views of the invite-list
 * layout. bindData sets the date and name text, and shows or hides the new and old-patient markers
 * according to string flags on the entity.
 */
package com.selvotec.android.biz.familydoctor.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorInviteListEntity;
import com.selvotec.android.doctor.R;

public class FamilyDoctorInviteListItem extends AbsAdapterItem<FamilyDoctorInviteListEntity.PatientInviteListEntity> {

    @InjectView(R.id.tv_new)
    TextView mTvNew;
    @InjectView(R.id.tv_date)
    TextView mTvDate;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_old_patient)
    TextView mTvOldPatient;

    public FamilyDoctorInviteListItem() {
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_family_doctor_invite_list;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(FamilyDoctorInviteListEntity.PatientInviteListEntity entity) {
        // Only the exact string "1" shows a marker; any other value, null included, hides it.
        // INVISIBLE keeps the marker's space, so the date and name do not shift from one row to
        // the next.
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
