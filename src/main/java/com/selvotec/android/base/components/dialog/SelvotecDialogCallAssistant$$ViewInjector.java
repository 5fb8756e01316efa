/*
 * Binds the call and cancel text views of SelvotecDialogCallAssistant by id into its public
 * fields, and reset nulls both again; findRequiredView fails on a missing id rather than leaving a
 * field null.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SelvotecDialogCallAssistant$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelvotecDialogCallAssistant target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_doc_assistant_call, "field 'mTv_call'");
    target.mTv_call = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_doc_assistant_cancel, "field 'mTv_cancel'");
    target.mTv_cancel = (TextView) view;
  }

  public static void reset(SelvotecDialogCallAssistant target) {
    target.mTv_call = null;
    target.mTv_cancel = null;
  }
}
