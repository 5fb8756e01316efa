/*
 * Binds tvDisease, tvDoctor and tvData of a MedicalHistoryListItem from a source view through the
 * ButterKnife finder, casting each to TextView. The quoted field name is used in the error when an
 * id is missing. reset nulls the same three fields.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicalHistoryListItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MedicalHistoryListItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
        target.tvDisease = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_doctor, "field 'tvDoctor'");
        target.tvDoctor = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = (TextView) view;
    }

    public static void reset(MedicalHistoryListItem target) {
        target.tvDisease = null;
        target.tvDoctor = null;
        target.tvData = null;
    }
}
