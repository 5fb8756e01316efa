/*
 * Binds the fourteen views of the unpaid-order screen into target: inject looks up each id in
 * source through finder and casts it to TextView or LinearLayout, and reset nulls the same fields.
 * Several field names differ from their ids, such as doctment_number from doctment_number_tv and
 * patient_info from ptt_surgery_patient_info. The quoted text names the field in the error
 * findRequiredView raises when a view is absent.
 */
package com.selvotec.android.posttreatment.surgeryorder.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NotPayReservationFragment$$ViewInjector {
  /**
   * Each lookup is required, so the layout must contain every id here, and the cast must match the
   * view's real class or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.surgeryorder.fragment.NotPayReservationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctment_number_tv, "field 'doctment_number'");
    target.doctment_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.open_time_tv, "field 'open_time'");
    target.open_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.ptt_surgery_patient_info, "field 'patient_info'");
    target.patient_info = (TextView) view;
    view = finder.findRequiredView(source, R.id.ptt_surgery_patient_location, "field 'patient_location'");
    target.patient_location = (TextView) view;
    view = finder.findRequiredView(source, R.id.preliminary_tv, "field 'preliminary'");
    target.preliminary = (TextView) view;
    view = finder.findRequiredView(source, R.id.fitting_operation_tv, "field 'fitting_operation'");
    target.fitting_operation = (TextView) view;
    view = finder.findRequiredView(source, R.id.surgery_tell_tv, "field 'surgery_tell'");
    target.surgery_tell = (TextView) view;
    view = finder.findRequiredView(source, R.id.document_status_tv, "field 'document_status'");
    target.document_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.surgery_hospital_tv, "field 'surgery_hospital'");
    target.surgery_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.notpay_contact_assistant_tv, "field 'notpay_contact_assistant_tv'");
    target.notpay_contact_assistant_tv = (TextView) view;
    // These three ids are containers cast to LinearLayout; the fragment hides them as whole rows
    // instead of clearing their text.
    view = finder.findRequiredView(source, R.id.surgery_tell_layout, "field 'surgery_tell_layout'");
    target.surgery_tell_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.surgery_hospital_layout, "field 'surgery_hospital_layout'");
    target.surgery_hospital_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expect_operation_time_layout, "field 'expect_operation_time_layout'");
    target.expect_operation_time_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expect_operation_time, "field 'expect_operation_time'");
    target.expect_operation_time = (TextView) view;
  }

  /**
   * After reset every bound field is null, so the fragment must not touch its views again until
   * inject runs.
   */
  public static void reset(com.selvotec.android.posttreatment.surgeryorder.fragment.NotPayReservationFragment target) {
    target.doctment_number = null;
    target.open_time = null;
    target.patient_info = null;
    target.patient_location = null;
    target.preliminary = null;
    target.fitting_operation = null;
    target.surgery_tell = null;
    target.document_status = null;
    target.surgery_hospital = null;
    target.notpay_contact_assistant_tv = null;
    target.surgery_tell_layout = null;
    target.surgery_hospital_layout = null;
    target.expect_operation_time_layout = null;
    target.expect_operation_time = null;
  }
}
