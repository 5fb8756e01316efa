/*
 * Binds NewAddMedicalActivity's five view fields by looking each id up in the given source and
 * casting it to the field's type, and reset sets the same fields back to null. Each lookup is
 * passed a label naming the field it fills.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NewAddMedicalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.NewAddMedicalActivity target, Object source) {
    View view;
    // The two title buttons are typed as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft'");
    target.btnTitleLeft = view;
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight'");
    target.btnTitleRight = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'll_complete'");
    target.ll_complete = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject set, so the activity keeps no view references
   * afterwards.
   */
  public static void reset(com.selvotec.android.onlineprescribe.activity.NewAddMedicalActivity target) {
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.tvTitle = null;
    target.ll_complete = null;
    target.tv_count = null;
  }
}
