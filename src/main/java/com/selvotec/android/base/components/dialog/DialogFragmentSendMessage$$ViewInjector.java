/*
 * Binds the four views of the send-message dialog onto the fragment's public fields, and nulls
 * them again in reset. ButterKnife.inject finds this class from the target's class name, so the
 * fields can only be read after inject has run.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogFragmentSendMessage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.base.components.dialog.DialogFragmentSendMessage target, Object source) {
    View view;
    // Each lookup throws with the quoted field name in its message if the id is missing. The cast
    // fails if the view at that id has another type.
    view = finder.findRequiredView(source, R.id.dialog_edit_left, "field 'dialogLeft'");
    target.dialogLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_edit_right, "field 'dialogRight'");
    target.dialogRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_edit_title, "field 'dialogTitle'");
    target.dialogTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_dialog_edit, "field 'dialogSendMessage'");
    target.dialogSendMessage = (EditText) view;
  }

  public static void reset(com.selvotec.android.base.components.dialog.DialogFragmentSendMessage target) {
    target.dialogLeft = null;
    target.dialogRight = null;
    target.dialogTitle = null;
    target.dialogSendMessage = null;
  }
}
