/*
 * Fills and clears the four TextView fields that SelvotecDialogContact's onCreateDialog uses;
 * inject has to run before those fields get click listeners, and reset leaves them null.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Binds the four button views of SelvotecDialogContact. findRequiredView fails if an id is missing
 * from the layout.
 */
public class SelvotecDialogContact$$ViewInjector {
  /**
   * Each lookup is cast to TextView, so the views at these ids must be TextViews or subclasses of
   * it.
   */
  public static void inject(ButterKnife.Finder finder, final SelvotecDialogContact target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_assistant, "field 'mTv_assistant'");
    target.mTv_assistant = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_leave_word, "field 'mTv_leave_word'");
    target.mTv_leave_word = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_cancel, "field 'mTv_cancel'");
    target.mTv_cancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_contact_doc_assistant_call, "field 'mTv_call'");
    target.mTv_call = (TextView) view;
  }

  /**
   * After reset, setVisibility on the dialog would find mTv_call null.
   */
  public static void reset(SelvotecDialogContact target) {
    target.mTv_assistant = null;
    target.mTv_leave_word = null;
    target.mTv_cancel = null;
    target.mTv_call = null;
  }
}
