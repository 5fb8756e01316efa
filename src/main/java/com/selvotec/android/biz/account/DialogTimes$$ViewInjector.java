/*
 * Binds the three views of DialogTimes by id from a source view and later clears them again.
 * inject must run before anything in the dialog reads these fields, and reset nulls the same three
 * fields.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogTimes$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DialogTimes target, Object source) {
    View view;
    // findRequiredView gets a description naming the field, which appears in the error it raises
    // when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.tv_dialog_horizontal_contentr, "field 'dialogContent'");
    target.dialogContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_horizontal_leftr, "field 'dialogLeft'");
    target.dialogLeft = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_horizontal_titler, "field 'dialogTitle'");
    target.dialogTitle = (TextView) view;
  }

  public static void reset(DialogTimes target) {
    target.dialogContent = null;
    target.dialogLeft = null;
    target.dialogTitle = null;
  }
}
