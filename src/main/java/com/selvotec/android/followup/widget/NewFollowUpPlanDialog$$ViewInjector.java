/*
 * Copies the five views NewFollowUpPlanDialog needs from an inflated layout into its fields, and
 * clears them again. inject looks up each view by resource id through the Finder and casts it to
 * the field's type. The quoted field name only describes a missing view in the resulting error.
 * reset nulls the same five fields so the dialog stops holding the views.
 */
package com.selvotec.android.followup.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NewFollowUpPlanDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewFollowUpPlanDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add_new_plan, "field 'tvAddNewPlan'");
    target.tvAddNewPlan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add_template, "field 'tvAddTemplate'");
    target.tvAddTemplate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_out, "field 'layoutOut'");
    target.layoutOut = (RelativeLayout) view;
  }

  public static void reset(NewFollowUpPlanDialog target) {
    target.tvCancel = null;
    target.tvAddNewPlan = null;
    target.tvAddTemplate = null;
    target.tvContact = null;
    target.layoutOut = null;
  }
}
