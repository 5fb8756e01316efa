/*
 * Binds the content, title and two button views of the horizontal-button dialog onto the
 * fragment's fields, and nulls all four in reset. ButterKnife.inject reaches this class through
 * the target's class name.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogHorizontalButton$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.base.components.dialog.DialogHorizontalButton target, Object source) {
    View view;
    // A missing id throws with the quoted field name, and a non-TextView at any id fails the cast,
    // both during inject.
    view = finder.findRequiredView(source, R.id.tv_dialog_horizontal_content, "field 'dialogContent'");
    target.dialogContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_horizontal_left, "field 'dialogLeft'");
    target.dialogLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_horizontal_right, "field 'dialogRight'");
    target.dialogRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_horizontal_title, "field 'dialogTitle'");
    target.dialogTitle = (TextView) view;
  }

  public static void reset(com.selvotec.android.base.components.dialog.DialogHorizontalButton target) {
    target.dialogContent = null;
    target.dialogLeft = null;
    target.dialogRight = null;
    target.dialogTitle = null;
  }
}
