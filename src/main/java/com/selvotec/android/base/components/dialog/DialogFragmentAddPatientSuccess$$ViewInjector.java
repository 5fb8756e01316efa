/*
 * Binds DialogFragmentAddPatientSuccess's left and right TextViews by id when ButterKnife.inject
 * runs on it, and reset sets them back to null. findRequiredView fails if either id is missing
 * from the inflated layout, and its message names the field.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogFragmentAddPatientSuccess$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.base.components.dialog.DialogFragmentAddPatientSuccess target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_edit_left, "field 'dialogLeft'");
    target.dialogLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_edit_right, "field 'dialogRight'");
    target.dialogRight = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.base.components.dialog.DialogFragmentAddPatientSuccess target) {
    target.dialogLeft = null;
    target.dialogRight = null;
  }
}
