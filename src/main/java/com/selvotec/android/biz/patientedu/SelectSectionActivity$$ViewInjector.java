/*
 * Binds the two title-bar buttons of SelectSectionActivity by id and clears them again;
 * findRequiredView fails with the given field description if a view is missing.
 */
package com.selvotec.android.biz.patientedu;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SelectSectionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectSectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft'");
    target.btnTitleLeft = view;
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight'");
    target.btnTitleRight = view;
  }

  /**
   * Nulls both fields so the activity no longer holds the views.
   */
  public static void reset(SelectSectionActivity target) {
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
  }
}
