/*
 * Binds DialogAffirmSomething's two TextViews by id when ButterKnife.inject runs on it, and reset
 * clears them again. findRequiredView fails if an id is missing from the inflated layout, and the
 * string argument names the field in that error.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogAffirmSomething$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.base.components.dialog.DialogAffirmSomething target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_affirm, "field 'mTvAffirm'");
    target.mTvAffirm = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_affirm_tips, "field 'mTvAffirmTips'");
    target.mTvAffirmTips = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.base.components.dialog.DialogAffirmSomething target) {
    target.mTvAffirm = null;
    target.mTvAffirmTips = null;
  }
}
