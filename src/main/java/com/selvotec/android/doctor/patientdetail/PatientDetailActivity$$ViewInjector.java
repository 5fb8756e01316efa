/*
 * Binds the layout's required popup_position view to the activity's popupPostion field on inject,
 * and clears that field on reset.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PatientDetailActivity target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the view is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.popup_position, "field 'popupPostion'");
        target.popupPostion = (TextView) view;
    }

    public static void reset(PatientDetailActivity target) {
        target.popupPostion = null;
    }
}
