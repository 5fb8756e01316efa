/*
 * Binds OtherDoctorAdviceFragment's annotated views by id into its fields and routes taps on its
 * two buttons to its onClick, each through a debouncing click listener. inject must run before
 * those fields are used. reset clears the seven view fields but leaves the click listeners on the
 * views.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class OtherDoctorAdviceFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and its description names the field
   * or method the view was meant for.
   */
  public static void inject(ButterKnife.Finder finder, final OtherDoctorAdviceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_check_detail_title, "field 'tvCheckDetailTitle'");
    target.tvCheckDetailTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_inspection_name, "field 'tvInspectionName'");
    target.tvInspectionName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_address, "field 'tvPatientAddress'");
    target.tvPatientAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_doctor_advice, "field 'etDoctorAdvice'");
    target.etDoctorAdvice = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_apply_doctor_name, "field 'tvApplyDoctorName'");
    target.tvApplyDoctorName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_doctor_advice, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its reset, posted after the previous
    // click, has run on the main thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Shares the voice button's handler; onClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the button listeners still hold target for as long as the views
   * live.
   */
  public static void reset(OtherDoctorAdviceFragment target) {
    target.tvCheckDetailTitle = null;
    target.tvInspectionName = null;
    target.tvPatientName = null;
    target.tvPatientAddress = null;
    target.etDoctorAdvice = null;
    target.tvApplyDoctorName = null;
    target.tvApplyTime = null;
  }
}
