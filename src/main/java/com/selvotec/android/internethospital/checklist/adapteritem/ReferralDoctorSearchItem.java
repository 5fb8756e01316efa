/*
 * Renders a doctor search result from a typed DoctorEntity into the same layout as the department
 * doctor row: init keeps the text view, and bindData writes one HTML line with the doctor's
 * hospital and faculty.
 */
package com.selvotec.android.internethospital.checklist.adapteritem;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.entity.ReferralDoctorListEntity;

public class ReferralDoctorSearchItem extends AbsAdapterItem<ReferralDoctorListEntity.DoctorEntity> {

    TextView mDoctorInfo;

    @Override
    public int getItemLayout() {
        return R.layout.item_referral_doctor_search;
    }

    @Override
    public void init(View contentView) {
        mDoctorInfo = (TextView) contentView.findViewById(R.id.ptt_item_tv);
    }

    @Override
    public void bindData(ReferralDoctorListEntity.DoctorEntity doctorEntity) {

        String doctorName = doctorEntity.doctorName;
        // Same rule as the department row: a 20-character name shows as its first 12 characters
        // plus "...", and a null name prints as "null".
        if (doctorName != null && doctorName.length() > 12) {
            doctorName = doctorName.substring(0, 12) + "...";
        }
        // The gray part carries hospitalName and hospitalFacultyName, separated by two
        // non-breaking spaces, where the department row shows grades.
        mDoctorInfo.setText(Html.fromHtml("<font color='#000000'>" + doctorName + "</font>&nbsp;&nbsp;"
                + "<font color='#666666'>" + doctorEntity.hospitalName + "&nbsp;&nbsp;" + doctorEntity.hospitalFacultyName + "</font>"));
    }
}
