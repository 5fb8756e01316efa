package com.selvotec.android.basic.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Handles view injection for a particular class.
 */
public class ServiceTopItem$$ViewInjector {
  /**
   * Injects views specifically referenced by {@code target} of type {@link com.selvotec.android.basic.me.ServiceTopItem}.
   *
   * @param finder The object providing utility methods for views injection.
   * @param target The target object that holds the views that will be injected.
   * @param source The view hierarchy root to use as the source for injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.me.ServiceTopItem target, Object source) {
    View view;
    // All five views are required in ptt_item_top_list; a missing id fails with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.tv_top_list_rank, "field 'tv_topListRank'");
    target.tv_topListRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tv_doctorName'");
    target.tv_doctorName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_grade, "field 'tv_doctorGrade'");
    target.tv_doctorGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_section, "field 'tv_section'");
    target.tv_section = (TextView) view;
  }

  /**
   * Resets injected views on {@code target} of type {@link com.selvotec.android.basic.me.ServiceTopItem}.
   *
   * @param target The target object that holds the views that will be reset.
   */
  public static void reset(com.selvotec.android.basic.me.ServiceTopItem target) {
    // Drops the view references after reset.
    target.tv_topListRank = null;
    target.tv_doctorName = null;
    target.tv_doctorGrade = null;
    target.tv_hospital = null;
    target.tv_section = null;
  }
}
