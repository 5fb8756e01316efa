/*
 * Binds the four TextView fields of a SynDialogAsk to views looked up by id in the given source,
 * and reset clears them again.
 */
package com.selvotec.android.doctor.async;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SynDialogAsk$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.async.SynDialogAsk target, Object source) {
    View view;
    // findRequiredView is given the field name, so a missing view fails with a message naming that
    // field; each result is cast to TextView.
    view = finder.findRequiredView(source, R.id.dialog_syn_title, "field 'dialog_syn_title'");
    target.dialog_syn_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_syn_content, "field 'dialog_syn_content'");
    target.dialog_syn_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_syn_left, "field 'dialog_syn_left'");
    target.dialog_syn_left = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_syn_right, "field 'dialog_syn_right'");
    target.dialog_syn_right = (android.widget.TextView) view;
  }

  /**
   * Sets all four bound views to null so the target no longer refers to them.
   */
  public static void reset(com.selvotec.android.doctor.async.SynDialogAsk target) {
    target.dialog_syn_title = null;
    target.dialog_syn_content = null;
    target.dialog_syn_left = null;
    target.dialog_syn_right = null;
  }
}
