/*
 * Wires the check-sheet fragment to its layout. `inject` looks up sixteen views by ID and stores
 * them in the fragment's fields. It also gives five views a click listener, and each listener
 * forwards the click to the fragment's single `onClick` method. `reset` clears those sixteen
 * fields again. Injection must happen before the fragment touches any of these fields, and every
 * field is null again after reset.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CreateCheckSheetFragment$$ViewInjector {
  /**
   * `source` is the object the views are searched in, and each lookup is required. The description
   * string names the field or method, and it appears in the error raised when a view with that ID
   * is missing, so a layout change that drops an ID fails here.
   */
  public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.internethospital.checklist.CreateCheckSheetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_tentative_diagnosis, "field 'etTentativeDiagnosis'");
    target.etTentativeDiagnosis = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_inspection_subject, "field 'etInspectionSubject'");
    target.etInspectionSubject = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_subject_tip, "field 'tvSubjectTip'");
    target.tvSubjectTip = (android.widget.TextView) view;
    // This view is both stored and clickable. The debouncing listener collapses rapid repeated
    // taps, then calls `target.onClick`, which branches on the view's ID.
    view = finder.findRequiredView(source, R.id.bt_sound_remark, "field 'bt_sound_remark' and method 'onClick'");
    target.bt_sound_remark = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_sound_tentative_diagnosis, "field 'bt_sound_tentative_diagnosis' and method 'onClick'");
    target.bt_sound_tentative_diagnosis = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same lookup-and-cast as the other fields, written without the shared `view` variable.
    target.tvPatientName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo'");
    target.tvPatientInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_area, "field 'tvPatientArea'");
    target.tvPatientArea = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_first_length, "field 'tvFirstLength'");
    target.tvFirstLength = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rg_check_hospital, "field 'rgCheckHospital'");
    target.rgCheckHospital = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.et_hospital_specific, "field 'etHospitalSpecific'");
    target.etHospitalSpecific = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_other_length, "field 'tvOtherLength'");
    target.tvOtherLength = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_check_length, "field 'tvCheckLength'");
    target.tvCheckLength = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fl_check_second, "field 'flCheckSecond'");
    target.flCheckSecond = (com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout) view;
    view = finder.findRequiredView(source, R.id.iv_sound_check_items, "field 'ivSoundCheckItems' and method 'onClick'");
    target.ivSoundCheckItems = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The next button and the add-subject text are bound only for clicks and get no field, so
    // `reset` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_subject, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same sixteen fields `inject` assigned, and nothing else. The click listeners stay
   * attached to the views.
   */
  public static void reset(com.selvotec.android.internethospital.checklist.CreateCheckSheetFragment target) {
    target.etTentativeDiagnosis = null;
    target.etInspectionSubject = null;
    target.etRemark = null;
    target.tvSubjectTip = null;
    target.bt_sound_remark = null;
    target.bt_sound_tentative_diagnosis = null;
    target.tvPatientName = null;
    target.tvPatientInfo = null;
    target.tvPatientArea = null;
    target.tvFirstLength = null;
    target.rgCheckHospital = null;
    target.etHospitalSpecific = null;
    target.tvOtherLength = null;
    target.tvCheckLength = null;
    target.flCheckSecond = null;
    target.ivSoundCheckItems = null;
  }
}
