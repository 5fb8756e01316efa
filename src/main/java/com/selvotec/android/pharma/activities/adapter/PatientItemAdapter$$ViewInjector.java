/*
 * Connects PatientItemAdapter's five view fields to a row: inject looks up each view by id through
 * the ButterKnife Finder and casts it to the field's type, and reset sets all five fields back to
 * null. PatientItemAdapter.init reaches this class through ButterKnife.inject.
 */
package com.selvotec.android.pharma.activities.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientItemAdapter$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, PatientItemAdapter target, Object source)
    {
        View view;
        // findRequiredView fails when the id is not found in source, and the quoted field name
        // goes into that failure's message so the missing binding can be traced.
        view = finder.findRequiredView(source, R.id.iv_mass_select_icon, "field 'ivMassSelectIcon'");
        target.ivMassSelectIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tvPatientSex'");
        target.tvPatientSex = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
        target.tvPatientAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_desease, "field 'tvPatientDesease'");
        target.tvPatientDesease = (TextView) view;
    }

    /**
     * Clearing the fields drops the references to the row's views; after reset, bindData on the
     * same target would hit null fields until inject runs again.
     */
    public static void reset(PatientItemAdapter target)
    {
        target.ivMassSelectIcon = null;
        target.tvPatientName = null;
        target.tvPatientSex = null;
        target.tvPatientAge = null;
        target.tvPatientDesease = null;
    }
}
