/*
 * Binds the fragment's header and footer TextViews by resource ID: inject looks up each required
 * view in the given source, casts it and stores it in the target's field, and reset clears both
 * fields again.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;

import com.selvotec.android.doctor.R;

/**
 * Field and method binding for Butter Knife's annotation processor.
 */
public class DoctorSelectHistoryFragment$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder,
      final com.selvotec.android.posttreatment.casefolder.patients.DoctorSelectHistoryFragment target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptt_id_history_footer_layout, "field 'mFooterLayout'");
    target.mFooterLayout = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ptt_id_history_header_layout, "field 'mHeaderLayout'");
    target.mHeaderLayout = (android.widget.TextView) view;
  }

  /**
   * After reset, showHeaderAndFooterLayout in the fragment skips its visibility changes, because
   * it checks both fields for null.
   */
  public static void reset(com.selvotec.android.posttreatment.casefolder.patients.DoctorSelectHistoryFragment target) {
    target.mFooterLayout = null;
    target.mHeaderLayout = null;
  }
}
