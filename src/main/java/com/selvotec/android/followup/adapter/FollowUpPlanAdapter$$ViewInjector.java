/*
 * Binds the plan-title and patient-count fields of a FollowUpPlanAdapter to views found by id, and
 * nulls them on reset; both methods must list the same fields.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FollowUpPlanAdapter$$ViewInjector {
  /**
   * Fails when either id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.adapter.FollowUpPlanAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_plan_title, "field 'tvPlanTitle'");
    target.tvPlanTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_num, "field 'tvPatientNum'");
    target.tvPatientNum = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.followup.adapter.FollowUpPlanAdapter target) {
    target.tvPlanTitle = null;
    target.tvPatientNum = null;
  }
}
