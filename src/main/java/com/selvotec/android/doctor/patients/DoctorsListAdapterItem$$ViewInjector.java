/*
 * Binds DoctorsListAdapterItem's four TextViews and one ImageView to their layout ids, and reset
 * nulls them all.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorsListAdapterItem$$ViewInjector {

    /**
     * findRequiredView looks each id up in source and fails when it is absent; each cast must
     * match the view type declared in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final DoctorsListAdapterItem target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'mTvFormName'");
        target.mTvFormName = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_have_share, "field 'tvHaveShare'");
        target.tvHaveShare = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_doctor_title, "field 'mDoctorTitle'");
        target.mDoctorTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_patient_hospital, "field 'mDoctorHospital'");
        target.mDoctorHospital = (TextView) view;

        view = finder.findRequiredView(source, R.id.iv_index_doctor_photo, "field 'mDoctorPhoto'");
        target.mDoctorPhoto = (ImageView) view;

    }

    /**
     * Clears each binding so the item holds no views once it is reset.
     */
    public static void reset(DoctorsListAdapterItem target) {
        target.mTvFormName = null;

        target.tvHaveShare = null;

        target.mDoctorTitle = null;

        target.mDoctorHospital = null;

        target.mDoctorPhoto = null;

    }
}
