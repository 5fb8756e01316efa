/*
 * Binds and unbinds the single view field of the date row item: inject stores the cell_content
 * view as a TextView, and reset clears it.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientSigninDateAdapteritem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientsignin.PatientSigninDateAdapteritem target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws when the layout lacks this id, and the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.cell_content, "field 'cellContent'");
        target.cellContent = (android.widget.TextView) view;
    }

    public static void reset(com.selvotec.android.doctor.patientsignin.PatientSigninDateAdapteritem target) {
        target.cellContent = null;
    }
}
