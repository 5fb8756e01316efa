/*
 * Wires the search screen's views: inject stores the search EditText, the clear icon and the
 * empty-result layout in the activity, and routes clicks on the clear icon and the cancel view to
 * onClick. Each click goes through ButterKnife's DebouncingOnClickListener, which suppresses rapid
 * repeated clicks.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;

import com.selvotec.android.doctor.R;

/**
 * Field and method binding for Butter Knife's annotation processor.
 */
public class DoctorsKeySearchActivity$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder,
      final com.selvotec.android.posttreatment.casefolder.patients.DoctorsKeySearchActivity target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_home, "field 'mSearchEdit'");
    target.mSearchEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.iv_search_home_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_doctor_empty, "field 'mDoctorEmpty'");
    target.mDoctorEmpty = (android.widget.LinearLayout) view;
    // The cancel view gets only a click listener; it has no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_search_list_cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the three fields only; the listeners set by inject stay on their views.
   */
  public static void reset(com.selvotec.android.posttreatment.casefolder.patients.DoctorsKeySearchActivity target) {
    target.mSearchEdit = null;
    target.mSearchClear = null;
    target.mDoctorEmpty = null;
  }
}
