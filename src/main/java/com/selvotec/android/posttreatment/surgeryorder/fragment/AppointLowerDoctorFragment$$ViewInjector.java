/*
 * Copies fifteen views from the given source into the matching fields of an
 * AppointLowerDoctorFragment, and clears those same fields again on reset. For each field, inject
 * looks the view up by resource id and casts it to the field's declared type. The ids and field
 * names here must stay in step with the @InjectView annotations on the fragment.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.surgeryorder.view.SelectLowerDoctorLayout;

public class AppointLowerDoctorFragment$$ViewInjector
{
    /**
     * Each lookup goes through ButterKnife's findRequiredView, which fails when the id is absent
     * from the source and uses the quoted text to name the field in the error. A view of a
     * different type fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.surgeryorder.fragment.AppointLowerDoctorFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.appoint_patient_info, "field 'appoint_patient_info'");
        target.appoint_patient_info = (TextView) view;
        view = finder.findRequiredView(source, R.id.appoint_patient_location, "field 'appoint_patient_location'");
        target.appoint_patient_location = (TextView) view;
        view = finder.findRequiredView(source, R.id.appoint_preliminary, "field 'appoint_preliminary'");
        target.appoint_preliminary = (TextView) view;
        view = finder.findRequiredView(source, R.id.appoint_fitting_operation, "field 'appoint_fitting_operation'");
        target.appoint_fitting_operation = (TextView) view;
        view = finder.findRequiredView(source, R.id.appoint_surgery_hospital, "field 'appoint_surgery_hospital'");
        target.appoint_surgery_hospital = (TextView) view;
        view = finder.findRequiredView(source, R.id.appoint_call_free, "field 'appoint_call_free'");
        target.appoint_call_free = (TextView) view;
        view = finder.findRequiredView(source, R.id.appoint_call_free_num, "field 'appoint_call_free_num'");
        target.appoint_call_free_num = (TextView) view;
        // The resource id and the field name differ here, as they do for add_lower_doctor,
        // determine and select_lower_doctor. The third argument always names the field, not the
        // id.
        view = finder.findRequiredView(source, R.id.ptt_appoint_promt, "field 'appoint_promt'");
        target.appoint_promt = (TextView) view;
        view = finder.findRequiredView(source, R.id.not_lower_doctor_tv, "field 'not_lower_doctor_tv'");
        target.not_lower_doctor_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.surgery_add_lower_doctor_tv, "field 'add_lower_doctor'");
        target.add_lower_doctor = (TextView) view;
        view = finder.findRequiredView(source, R.id.appoint_selector_tiem, "field 'appoint_selector_tiem'");
        target.appoint_selector_tiem = (TextView) view;
        view = finder.findRequiredView(source, R.id.ptt_appoint_determine_bt, "field 'determine'");
        target.determine = (Button) view;
        // The custom SelectLowerDoctorLayout class is the cast target, so the layout must declare
        // that class for this id.
        view = finder.findRequiredView(source, R.id.select_lower_doctor_view, "field 'select_lower_doctor'");
        target.select_lower_doctor = (SelectLowerDoctorLayout) view;
        view = finder.findRequiredView(source, R.id.expect_operation_time_layout, "field 'expect_operation_time_layout'");
        target.expect_operation_time_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.expect_operation_time, "field 'expect_operation_time'");
        target.expect_operation_time = (TextView) view;
    }

    /**
     * Sets every field that inject assigned back to null, in the same order. Until inject runs
     * again, any use of these fields throws NullPointerException.
     */
    public static void reset(com.selvotec.android.posttreatment.surgeryorder.fragment.AppointLowerDoctorFragment target)
    {
        target.appoint_patient_info = null;
        target.appoint_patient_location = null;
        target.appoint_preliminary = null;
        target.appoint_fitting_operation = null;
        target.appoint_surgery_hospital = null;
        target.appoint_call_free = null;
        target.appoint_call_free_num = null;
        target.appoint_promt = null;
        target.not_lower_doctor_tv = null;
        target.add_lower_doctor = null;
        target.appoint_selector_tiem = null;
        target.determine = null;
        target.select_lower_doctor = null;
        target.expect_operation_time_layout = null;
        target.expect_operation_time = null;
    }
}
