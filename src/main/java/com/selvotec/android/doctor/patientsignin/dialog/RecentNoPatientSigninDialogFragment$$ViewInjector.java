/*
 * Binds the views of a RecentNoPatientSigninDialogFragment. inject finds five TextViews by id in
 * source and stores them in the fragment's fields. It sends clicks on btnFirst, tvOther and the
 * iv_close view to the fragment's single onClick. reset nulls the five fields. Unlike the
 * NoPatientSigninDialogFragment binding, there is no second button here.
 */
package com.selvotec.android.doctor.patientsignin.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RecentNoPatientSigninDialogFragment$$ViewInjector {
  /**
   * Each findRequiredView fails if its id is missing from source, with the string naming the
   * binding, so the dialog's layout must contain all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final RecentNoPatientSigninDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_not_update_desc, "field 'tvNotUpdateDesc'");
    target.tvNotUpdateDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_question_desc, "field 'tvQuestionDesc'");
    target.tvQuestionDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onClick'");
    target.btnFirst = (TextView) view;
    // The debouncing listener drops a click that comes before the previous one is handled, so
    // repeated taps give one onClick.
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
    // The close view is bound only for clicks; onClick receives it as p0, the same way as the
    // other two clickable views.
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
   * Undoes the five field bindings from inject; click listeners remain attached to the views.
   */
  public static void reset(RecentNoPatientSigninDialogFragment target) {
    target.tvDesc = null;
    target.tvNotUpdateDesc = null;
    target.tvQuestionDesc = null;
    target.btnFirst = null;
    target.tvOther = null;
  }
}
