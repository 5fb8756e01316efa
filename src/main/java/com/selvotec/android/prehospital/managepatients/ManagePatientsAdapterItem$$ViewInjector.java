/*
 * Binds a ManagePatientsAdapterItem to its row view. inject looks up each of the five required
 * views by id in source through the ButterKnife finder and casts it into the matching field. The
 * quoted text names that field in any lookup error. reset sets the same fields back to null so the
 * item no longer holds the views.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ManagePatientsAdapterItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ManagePatientsAdapterItem target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pre_cb_is_select, "field 'preCbIsSelect'");
        target.preCbIsSelect = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) view;
    }

    public static void reset(ManagePatientsAdapterItem target)
    {
        target.preCbIsSelect = null;
        target.tvPatientName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvContent = null;
    }
}
