/*
 * Binds the inactive-sign-in dialog's inflated layout to its fragment. Six required views are
 * looked up by id and cast into the fragment's fields, and four of them get debouncing click
 * listeners that all forward to the fragment's single onClick, which then branches on the view id.
 * reset clears only the six fields and leaves the listeners on the views.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientSigninInactiveDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientSigninInactiveDialogFragment target, Object source) {
    View view;
    // The description string names the field or method that needs this id, so the failure reported
    // for a missing id says what it was bound to.
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_not_update_desc, "field 'tvNotUpdateDesc'");
    target.tvNotUpdateDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_question_desc, "field 'tvQuestionDesc'");
    target.tvQuestionDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onClick'");
    target.btnFirst = (TextView) view;
    // The debouncing listener drops a rapid repeat tap, so one quick double tap does not run
    // onClick and start an activity twice.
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
    // The close icon is bound only for its click, with no field, so reset has nothing to clear for
    // it.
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
   * Nulls the six view fields so the fragment holds no views from a destroyed layout; the click
   * listeners set in inject stay on the views.
   */
  public static void reset(PatientSigninInactiveDialogFragment target) {
    target.tvDesc = null;
    target.tvNotUpdateDesc = null;
    target.tvQuestionDesc = null;
    target.btnFirst = null;
    target.btnSecond = null;
    target.tvOther = null;
  }
}
