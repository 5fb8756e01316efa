/*
 * Binds the incomplete-sign-in dialog's layout to its fragment. Five required views are cast into
 * fields, and btn_first, tv_other and the close icon get debouncing listeners that all call the
 * fragment's onClick. There is no second button here, so the injector binds one field fewer than
 * the inactive dialog does. reset nulls the five fields and leaves the listeners in place.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientSigninIncompleteDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientSigninIncompleteDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_not_update_desc, "field 'tvNotUpdateDesc'");
    target.tvNotUpdateDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_question_desc, "field 'tvQuestionDesc'");
    target.tvQuestionDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onClick'");
    target.btnFirst = (TextView) view;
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
    // The close icon is bound only for its click and has no field, so reset does not touch it.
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
   * Clears exactly the five fields that inject set, so the fragment keeps no references to an old
   * layout.
   */
  public static void reset(PatientSigninIncompleteDialogFragment target) {
    target.tvDesc = null;
    target.tvNotUpdateDesc = null;
    target.tvQuestionDesc = null;
    target.btnFirst = null;
    target.tvOther = null;
  }
}
