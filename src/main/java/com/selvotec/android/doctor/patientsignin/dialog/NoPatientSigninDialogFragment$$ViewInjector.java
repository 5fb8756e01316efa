/*
 * Binds the views of a NoPatientSigninDialogFragment. inject looks up each id in source through
 * the ButterKnife finder and stores six TextViews in the fragment's fields. It routes clicks on
 * btnFirst, btnSecond, tvOther and the iv_close view to the fragment's one onClick method. reset
 * nulls those six fields again, so inject belongs after the dialog's view exists and reset belongs
 * where it is torn down.
 */
package com.selvotec.android.doctor.patientsignin.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NoPatientSigninDialogFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source; the string argument names the field
   * or method in that error, so every id here must exist in the dialog's layout.
   */
  public static void inject(ButterKnife.Finder finder, final NoPatientSigninDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_not_update_desc, "field 'tvNotUpdateDesc'");
    target.tvNotUpdateDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_question_desc, "field 'tvQuestionDesc'");
    target.tvQuestionDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onClick'");
    target.btnFirst = (TextView) view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_second, "field 'btnSecond' and method 'onClick'");
    target.btnSecond = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClick'");
    target.tvOther = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // iv_close gets a listener but no field. All four listeners pass the clicked view to the same
    // onClick, which can tell them apart only through that view.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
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
   * Clears the same six fields inject set; the listeners stay on the views themselves.
   */
  public static void reset(NoPatientSigninDialogFragment target) {
    target.tvDesc = null;
    target.tvNotUpdateDesc = null;
    target.tvQuestionDesc = null;
    target.btnFirst = null;
    target.btnSecond = null;
    target.tvOther = null;
  }
}
