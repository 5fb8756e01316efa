/*
 * Finds the activity's search header and its filter tab view by id in the source and stores them
 * in the target's fields. findRequiredView fails when an id is absent, so both views must exist in
 * the activity layout.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ExpandTabView;

public class PatientCaseInDiscussActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientCaseInDiscussActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_header_search, "field 'll_header_search'");
    target.ll_header_search = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'expandTabView'");
    target.expandTabView = (ExpandTabView) view;
  }

  /**
   * Clears both view references so the activity no longer holds the views.
   */
  public static void reset(PatientCaseInDiscussActivity target) {
    target.ll_header_search = null;
    target.expandTabView = null;
  }
}
