/*
 * Binds the history row's name TextView: inject finds the required view in the given source (the
 * row's content view, when called from the item's init) and stores it in the target, and reset
 * sets it back to null.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;

import com.selvotec.android.doctor.R;

/**
 * Field and method binding for Butter Knife's annotation processor.
 */
public class DoctorSelectHistoryFragment$DoctorSelectHistoryAdapterItem$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder,
      final com.selvotec.android.posttreatment.casefolder.patients.DoctorSelectHistoryFragment.DoctorSelectHistoryAdapterItem target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_history_name, "field 'mHistoryName'");
    target.mHistoryName = (android.widget.TextView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.casefolder.patients.DoctorSelectHistoryFragment.DoctorSelectHistoryAdapterItem target) {
    target.mHistoryName = null;
  }
}
