/*
 * Binds the nine view fields of a DocFollowUpInfoAdapter row to views found by id inside a source
 * object, and clears them again. The adapter's bindData reads these fields, so inject must run
 * first. Both methods name the same field set, so a new field needs a line in each.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DocFollowUpInfoAdapter$$ViewInjector {
  /**
   * Each lookup goes through the finder, so one body serves any source type. findRequiredView
   * fails when an id is absent, and the quoted field name in the message says which field. The
   * cast then requires the view at that id to match the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.adapter.DocFollowUpInfoAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tvPatientSex'");
    target.tvPatientSex = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
    target.tvPatientAge = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.p_info, "field 'pInfo'");
    target.pInfo = (com.selvotec.android.doctor.patientsignin.PatientInfoLayout) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_step, "field 'tvTotalStep'");
    target.tvTotalStep = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_current_step, "field 'tvCurrentStep'");
    target.tvCurrentStep = (android.widget.TextView) view;
  }

  /**
   * Nulling every field drops the row's references to its views; a later bindData would fail on
   * the first field it reads.
   */
  public static void reset(com.selvotec.android.followup.adapter.DocFollowUpInfoAdapter target) {
    target.tvState = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.pInfo = null;
    target.tvTime = null;
    target.tvTotalStep = null;
    target.tvProgress = null;
    target.tvCurrentStep = null;
  }
}
