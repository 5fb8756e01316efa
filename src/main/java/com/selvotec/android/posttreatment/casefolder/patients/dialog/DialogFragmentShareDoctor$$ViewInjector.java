/*
 * Fills DialogFragmentShareDoctor's three TextView fields with the views found by id in the given
 * source; reset sets them back to null.
 */
package com.selvotec.android.posttreatment.casefolder.patients.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogFragmentShareDoctor$$ViewInjector {
  /**
   * Must run before the dialog touches these fields; DialogFragmentShareDoctor.init triggers it
   * through ButterKnife.inject.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patients.dialog.DialogFragmentShareDoctor target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_edit_left, "field 'dialogLeft'");
    target.dialogLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_edit_right, "field 'dialogRight'");
    target.dialogRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_edit_title, "field 'tvShareContent'");
    target.tvShareContent = (TextView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.casefolder.patients.dialog.DialogFragmentShareDoctor target) {
    target.dialogLeft = null;
    target.dialogRight = null;
    target.tvShareContent = null;
  }
}
