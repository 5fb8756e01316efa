/*
 * Binds the two buttons and the error message view of the share-failure dialog onto the fragment's
 * fields, and nulls all three in reset.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogFragmentShareFail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.base.components.dialog.DialogFragmentShareFail target, Object source) {
    View view;
    // Each required lookup throws, naming the field, if its id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.dialog_edit_left, "field 'dialogLeft'");
    target.dialogLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_edit_right, "field 'dialogRight'");
    target.dialogRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
    target.tvErrorMsg = (TextView) view;
  }

  public static void reset(com.selvotec.android.base.components.dialog.DialogFragmentShareFail target) {
    target.dialogLeft = null;
    target.dialogRight = null;
    target.tvErrorMsg = null;
  }
}
