/*
 * Connects seven view fields of a FollowUpAdapter row to views found by id in a source object, and
 * clears them again. Both methods list the same fields, so a field added to the adapter needs a
 * line in each.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FollowUpAdapter$$ViewInjector {
  /**
   * Each lookup fails when its id is missing, naming the field; the cast requires every found view
   * to be a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.adapter.FollowUpAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_step, "field 'tvTotalStep'");
    target.tvTotalStep = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_current_step, "field 'tvCurrentStep'");
    target.tvCurrentStep = (android.widget.TextView) view;
  }

  /**
   * Afterwards the adapter holds no views, and bindData would fail at its first field.
   */
  public static void reset(com.selvotec.android.followup.adapter.FollowUpAdapter target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPatientName = null;
    target.tvContent = null;
    target.tvTotalStep = null;
    target.tvProgress = null;
    target.tvCurrentStep = null;
  }
}
