/*
 * Binds the dialog's views to its fields and sends both button clicks to its onClick method.
 * inject runs with the inflated dialog view as source, and reset clears the same fields when that
 * view is torn down.
 */
package com.selvotec.android.internethospital.checklist.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CheckSheetCommitDialog$$ViewInjector {
  /**
   * Each findRequiredView call takes an id and a description of the member it feeds, and a missing
   * required view fails the binding. Each cast must match the widget type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.internethospital.checklist.dialog.CheckSheetCommitDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_hospital_group, "field 'rgHospitalGroup'");
    target.rgHospitalGroup = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_third_hospital, "field 'rbThirdHospital'");
    target.rbThirdHospital = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_second_above_hospital, "field 'rbSecondAboveHospital'");
    target.rbSecondAboveHospital = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_hospital_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    // Both buttons share one onClick, which tells them apart by view id. DebouncingOnClickListener
    // forwards a click to doClick and ignores taps that follow in quick succession.
    view = finder.findRequiredView(source, R.id.tv_bt_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {    target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bt_confirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {    target.onClick(p0);
          
        }
      });
  }

  /**
   * Clears only the four view fields; the click listeners set by inject are not removed from their
   * views.
   */
  public static void reset(com.selvotec.android.internethospital.checklist.dialog.CheckSheetCommitDialog target) {
    target.rgHospitalGroup = null;
    target.rbThirdHospital = null;
    target.rbSecondAboveHospital = null;
    target.tvTitle = null;
  }
}
