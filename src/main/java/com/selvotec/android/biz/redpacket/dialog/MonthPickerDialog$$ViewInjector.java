/*
 * Binds MonthPickerDialog's views for ButterKnife. inject looks up the two wheels and the cancel
 * and confirm labels in the inflated source and stores them in the dialog's fields. It routes both
 * labels' clicks to the dialog's single onClick. reset nulls those same four fields, so the dialog
 * keeps no view references after teardown.
 */
package com.selvotec.android.biz.redpacket.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.widget.WheelView;

public class MonthPickerDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.redpacket.dialog.MonthPickerDialog target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.wheel_year, "field 'mWheelYear'");
    target.mWheelYear = (com.selvotec.android.posttreatment.widget.WheelView) view;
    view = finder.findRequiredView(source, R.id.wheel_month, "field 'mWheelMonth'");
    target.mWheelMonth = (com.selvotec.android.posttreatment.widget.WheelView) view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = (android.widget.TextView) view;
    // DebouncingOnClickListener drops clicks that follow closely on one already being handled, so
    // a double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Must mirror inject: every field it sets is cleared here.
   */
  public static void reset(com.selvotec.android.biz.redpacket.dialog.MonthPickerDialog target) {
    target.mWheelYear = null;
    target.mWheelMonth = null;
    target.mTvCancel = null;
    target.mConfirm = null;
  }
}
