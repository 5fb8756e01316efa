/*
 * Binds DialogFragmentAccess's title, content and three button views when ButterKnife.inject runs
 * on it, and reset nulls them. All five ids go through findRequiredView, so the layout must
 * contain every one of them even when only some buttons get text. A missing id makes the lookup
 * fail, and the string argument names the field.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogFragmentAccess$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.base.components.dialog.DialogFragmentAccess target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_access_title, "field 'tv_access_title'");
    target.tv_access_title = view;
    view = finder.findRequiredView(source, R.id.tv_access_content, "field 'tv_access_content'");
    target.tv_access_content = view;
    view = finder.findRequiredView(source, android.R.id.button1, "field 'button1'");
    target.button1 = view;
    view = finder.findRequiredView(source, android.R.id.button2, "field 'button2'");
    target.button2 = view;
    view = finder.findRequiredView(source, android.R.id.button3, "field 'button3'");
    target.button3 = view;
  }

  public static void reset(com.selvotec.android.base.components.dialog.DialogFragmentAccess target) {
    target.tv_access_title = null;
    target.tv_access_content = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
  }
}
