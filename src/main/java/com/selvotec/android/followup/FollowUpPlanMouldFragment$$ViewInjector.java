/*
 * Binds the view fields of FollowUpPlanMouldFragment to views found in the given source and wires
 * two click targets to its onClick; reset nulls those fields again. inject has to run before the
 * fragment reads any of its view fields.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class FollowUpPlanMouldFragment$$ViewInjector {
  /**
   * Every lookup uses ButterKnife's findRequiredView, so an id missing from the layout throws, and
   * the description string names the field or method that needed it.
   */
  public static void inject(ButterKnife.Finder finder, final FollowUpPlanMouldFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = (TextView) view;
    view = finder.findRequiredView(source, R.id.plan_name, "field 'tvPlanName'");
    target.tvPlanName = (TextView) view;
    view = finder.findRequiredView(source, R.id.plan_time, "field 'tvPlanTime'");
    target.tvPlanTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_input_str, "field 'tvInputStr'");
    target.tvInputStr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_record_btn, "field 'tvRecordBtn' and method 'onClick'");
    target.tvRecordBtn = (TextView) view;
    // The record button is both stored in a field and given a debouncing listener that forwards to
    // target.onClick, so quick repeat taps are dropped by the base class.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_plan_task_add, "field 'llPlanTaskAdd'");
    target.llPlanTaskAdd = (LinearLayout) view;
    // ll_use_mould only gets a click handler and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_use_mould, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field that inject assigned; the click listeners set on the views stay in place.
   */
  public static void reset(FollowUpPlanMouldFragment target) {
    target.tvDoctorName = null;
    target.tvPlanName = null;
    target.tvPlanTime = null;
    target.tvInputStr = null;
    target.tvRecordBtn = null;
    target.llPlanTaskAdd = null;
  }
}
