/*
 * Binds the six views of the PushClinicActivity push screen. inject looks up each required view in
 * source by its layout id through the ButterKnife finder and casts it into the matching field of
 * the target. reset sets those same fields back to null so the activity no longer holds the views.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PushClinicActivity$$ViewInjector {
    /**
     * Each findRequiredView call carries a field description that the finder reports when the id
     * is absent, and each cast needs the layout to declare a view of that exact type.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.clinic.PushClinicActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.clinic_push_normal, "field 'mClinicPushNormal'");
        target.mClinicPushNormal = (TextView) view;
        view = finder.findRequiredView(source, R.id.clinic_check_note, "field 'mClinicCheckNote'");
        target.mClinicCheckNote = (TextView) view;
        view = finder.findRequiredView(source, R.id.clinic_push_edit, "field 'mClinicPushEdit'");
        target.mClinicPushEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.clinic_push_time, "field 'mClinicPushTime'");
        target.mClinicPushTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.clinic_push_time_selector, "field 'mClinicPushTimeSelector'");
        target.mClinicPushTimeSelector = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.clinic_push_send, "field 'mClinicPushSend'");
        target.mClinicPushSend = (TextView) view;
    }

    public static void reset(com.selvotec.android.doctor.activity.clinic.PushClinicActivity target) {
        target.mClinicPushNormal = null;
        target.mClinicCheckNote = null;
        target.mClinicPushEdit = null;
        target.mClinicPushTime = null;
        target.mClinicPushTimeSelector = null;
        target.mClinicPushSend = null;
    }
}
