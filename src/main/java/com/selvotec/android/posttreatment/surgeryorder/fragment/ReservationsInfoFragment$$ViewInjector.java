/*
 * Binds every view ReservationsInfoFragment uses to its field by resource id, and clears those
 * bindings again. inject asks the finder to look up each id in source, casts the result to the
 * field's widget type (TextView or LinearLayout) and stores it on the target. reset sets the same
 * twenty-three fields back to null. ReservationsInfoFragment.init runs inject through
 * ButterKnife.inject before touching any of these fields. inject and reset must cover the same
 * field list, or a reset leaves a view reference behind.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ReservationsInfoFragment$$ViewInjector {
  /**
   * Each lookup reuses the single local view, and each cast must match the field's declared type,
   * or the assignment throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, ReservationsInfoFragment target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is absent from source. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.detail_order_number_tv, "field 'detail_order_number'");
    target.detail_order_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_order_time_tv, "field 'detail_order_time'");
    target.detail_order_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_lower_doctor_have_tv, "field 'detail_lower_doctor_have'");
    target.detail_lower_doctor_have = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_order_patient_info_tv, "field 'detail_order_patient_info'");
    target.detail_order_patient_info = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_order_patient_location_tv, "field 'detail_order_patient_location'");
    target.detail_order_patient_location = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_preliminary_tv, "field 'detail_preliminary'");
    target.detail_preliminary = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_fitting_operation_tv, "field 'detail_fitting_operation'");
    target.detail_fitting_operation = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_surgery_tell_tv, "field 'detail_surgery_tell'");
    target.detail_surgery_tell = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_call_free_tv, "field 'detail_call_free'");
    target.detail_call_free = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_call_free_number_tv, "field 'detail_call_free_number'");
    target.detail_call_free_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_surgery_hospital_tv, "field 'detail_surgery_hospital'");
    target.detail_surgery_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_fitting_operation_date_tv, "field 'detail_fitting_operation_date'");
    target.detail_fitting_operation_date = (TextView) view;
    // The field name here drops the detail_ prefix the id carries, so the message names
    // fitting_operation_date_layout rather than the id.
    view = finder.findRequiredView(source, R.id.detail_fitting_operation_date_layout, "field 'fitting_operation_date_layout'");
    target.fitting_operation_date_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_lower_doctor_layout, "field 'detail_lower_doctor_layout'");
    target.detail_lower_doctor_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_lower_doctor_tv, "field 'detail_lower_doctor'");
    target.detail_lower_doctor = (TextView) view;
    // The in_hospitail fields keep that spelling on both the id and the field side, so a rename
    // has to change both the layout and the fragment.
    view = finder.findRequiredView(source, R.id.detail_in_hospitail_tv, "field 'in_hospitail_tv'");
    target.in_hospitail_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_in_hospitail_layout, "field 'in_hospitail_layout'");
    target.in_hospitail_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_surgery_prompt_tv, "field 'surgery_prompt'");
    target.surgery_prompt = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_discuss_illness_tv, "field 'detail_discuss_illness'");
    target.detail_discuss_illness = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_contact_assistant_tv, "field 'detail_contact_assistant'");
    target.detail_contact_assistant = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_surgery_tell_layout, "field 'detail_surgery_tell_layout'");
    target.detail_surgery_tell_layout = (LinearLayout) view;
    // These two ids have no detail_ prefix, unlike most of the others, and must exist in the same
    // layout as the rest.
    view = finder.findRequiredView(source, R.id.expect_operation_time_layout, "field 'expect_operation_time_layout'");
    target.expect_operation_time_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expect_operation_time, "field 'expect_operation_time'");
    target.expect_operation_time = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject sets, in the same order, so the target holds no view from the
   * layout once it has been torn down.
   */
  public static void reset(ReservationsInfoFragment target) {
    target.detail_order_number = null;
    target.detail_order_time = null;
    target.detail_lower_doctor_have = null;
    target.detail_order_patient_info = null;
    target.detail_order_patient_location = null;
    target.detail_preliminary = null;
    target.detail_fitting_operation = null;
    target.detail_surgery_tell = null;
    target.detail_call_free = null;
    target.detail_call_free_number = null;
    target.detail_surgery_hospital = null;
    target.detail_fitting_operation_date = null;
    target.fitting_operation_date_layout = null;
    target.detail_lower_doctor_layout = null;
    target.detail_lower_doctor = null;
    target.in_hospitail_tv = null;
    target.in_hospitail_layout = null;
    target.surgery_prompt = null;
    target.detail_discuss_illness = null;
    target.detail_contact_assistant = null;
    target.detail_surgery_tell_layout = null;
    target.expect_operation_time_layout = null;
    target.expect_operation_time = null;
  }
}
