/*
 * Renders one doctor row in a list: onViewCreated finds the text view in the
 * item_referral_doctor_search layout, and onDataBind casts the bound object to a doctor entity and
 * writes one styled HTML line into that view.
 */
package com.selvotec.android.internethospital.checklist.adapteritem;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.entity.ReferralDoctorListEntity;

public class DepartmentDoctorItem extends ListViewItem {

    private TextView mDoctorInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.item_referral_doctor_search;
    }

    @Override
    protected void onViewCreated(View view) {
        mDoctorInfo = (TextView) view.findViewById(R.id.ptt_item_tv);
    }

    @Override
    protected void onDataBind(Object object, int position) {
        ReferralDoctorListEntity.DoctorEntity content = (ReferralDoctorListEntity.DoctorEntity) object;

        String doctorName = content.doctorName;
        // Names longer than 12 characters are cut to their first 12 plus "...", so a 15-character
        // name becomes 15 characters shown; a null name is left as is and concatenates as the text
        // "null".
        if (doctorName != null && doctorName.length() > 12) {
            doctorName = doctorName.substring(0, 12) + "...";
        }
        // The name is black, then two non-breaking spaces, then grade and educateGrade in gray.
        mDoctorInfo.setText(Html.fromHtml("<font color='#000000'>" + doctorName + "</font>&nbsp;&nbsp;"
                + "<font color='#666666'>" + content.grade + "&nbsp;&nbsp;" + content.educateGrade + "</font>"));
    }
}
