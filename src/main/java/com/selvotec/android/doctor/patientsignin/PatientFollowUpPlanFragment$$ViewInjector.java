/*
 * Binds the follow-up fragment's header views. inject looks up each view id in source through the
 * finder, casts the view and stores it in the matching field; reset clears those fields again. The
 * description given to findRequiredView names the field and, for the four task entries, the click
 * method. Those four TextViews also get a listener that forwards to the fragment's onClick. inject
 * must run after the content view exists and before any bound field is used.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientFollowUpPlanFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientFollowUpPlanFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_name, "field 'tvFollowUpPlanPatientName'");
    target.tvFollowUpPlanPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_sex, "field 'tvFollowUpPlanPatientSex'");
    target.tvFollowUpPlanPatientSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_age, "field 'tvFollowUpPlanPatientAge'");
    target.tvFollowUpPlanPatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_illness, "field 'tvFollowUpPlanPatientIllness'");
    target.tvFollowUpPlanPatientIllness = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_task, "field 'tvFollowUpPlanPatientReview' and method 'onClick'");
    target.tvFollowUpPlanPatientReview = (TextView) view;
    // Each task view gets its own listener instance, but all four call the same onClick, whose
    // switch on v.getId() tells the taps apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_subsequent_visit, "field 'tvFollowUpPlanPatientSubsequentVisit' and method 'onClick'");
    target.tvFollowUpPlanPatientSubsequentVisit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_inquery_paper, "field 'tvFollowUpPlanPatientInqueryPaper' and method 'onClick'");
    target.tvFollowUpPlanPatientInqueryPaper = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field name differs from the view id here: the care-to-remind view is stored in
    // tvFollowUpPlanPatientRecoveryPaper, and onClick routes it by its id.
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_care_to_remind, "field 'tvFollowUpPlanPatientRecoveryPaper' and method 'onClick'");
    target.tvFollowUpPlanPatientRecoveryPaper = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_follow_up_plan_empty, "field 'llFollowUpPlanEmpty'");
    target.llFollowUpPlanEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_follow_up_plan_divid_header_list, "field 'viewFollowUpPlanDividHeaderAndList'");
    target.viewFollowUpPlanDividHeaderAndList = view;
  }

  /**
   * Sets every bound field to null. The fragment calls this from onDestroyView, and after that the
   * header views must not be touched until inject runs again.
   */
  public static void reset(PatientFollowUpPlanFragment target) {
    target.tvFollowUpPlanPatientName = null;
    target.tvFollowUpPlanPatientSex = null;
    target.tvFollowUpPlanPatientAge = null;
    target.tvFollowUpPlanPatientIllness = null;
    target.tvFollowUpPlanPatientReview = null;
    target.tvFollowUpPlanPatientSubsequentVisit = null;
    target.tvFollowUpPlanPatientInqueryPaper = null;
    target.tvFollowUpPlanPatientRecoveryPaper = null;
    target.llFollowUpPlanEmpty = null;
    target.viewFollowUpPlanDividHeaderAndList = null;
  }
}
