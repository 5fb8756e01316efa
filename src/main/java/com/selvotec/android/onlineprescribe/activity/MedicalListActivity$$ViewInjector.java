/*
 * Binds MedicalListActivity's three view fields to the views found by id in the given source, and
 * reset clears them again.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicalListActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails with the quoted field description
   * instead of leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.MedicalListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_title_left, "field 'btnTitleLeft'");
    target.btnTitleLeft = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    target.rl_search = (RelativeLayout) view;
  }

  public static void reset(com.selvotec.android.onlineprescribe.activity.MedicalListActivity target) {
    target.btnTitleLeft = null;
    target.tvTitle = null;
    target.rl_search = null;
  }
}
