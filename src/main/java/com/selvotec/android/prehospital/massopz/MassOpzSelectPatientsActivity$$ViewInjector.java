/*
 * Binds the five views that MassOpzSelectPatientsActivity uses. inject looks up each ID in the
 * source through the ButterKnife finder, casts the view and stores it in the matching field, and
 * reset sets those fields back to null. The activity calls ButterKnife.inject in init, before it
 * touches any of these bar views.
 */
package com.selvotec.android.prehospital.massopz;

import android.view.View;

import butterknife.ButterKnife;

public class MassOpzSelectPatientsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.massopz.MassOpzSelectPatientsActivity target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, and the quoted field name labels the error raised
    // when the view is absent.
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_notice_bar, "field 'tvNoticeBar'");
    target.tvNoticeBar = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_selected_num, "field 'tvSelectedNum'");
    target.tvSelectedNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.rl_mass_select_bar, "field 'rlMassSelectBar'");
    target.rlMassSelectBar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.divider_line_top, "field 'dividerLineTop'");
    target.dividerLineTop = view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.divider_line_below, "field 'dividerLineBelow'");
    target.dividerLineBelow = view;
  }

  public static void reset(com.selvotec.android.prehospital.massopz.MassOpzSelectPatientsActivity target) {
    target.tvNoticeBar = null;
    target.tvSelectedNum = null;
    target.rlMassSelectBar = null;
    target.dividerLineTop = null;
    target.dividerLineBelow = null;
  }
}
