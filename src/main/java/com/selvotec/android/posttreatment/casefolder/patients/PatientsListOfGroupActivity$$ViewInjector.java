/*
 * Binds the two views the list screen needs and clears them again: inject looks each one up by id
 * in source and casts it into the target field, and reset nulls both fields. The quoted field
 * names label the error findRequiredView raises when an id is missing.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view.ExpandTabView;

public class PatientsListOfGroupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'expandTabView_top'");
    target.expandTabView_top = (ExpandTabView) view;
    view = finder.findRequiredView(source, R.id.rl_create_patient, "field 'expandtab_view_top_layout'");
    target.expandtab_view_top_layout = (RelativeLayout) view;
  }

  public static void reset(com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity target) {
    target.expandTabView_top = null;
    target.expandtab_view_top_layout = null;
  }
}
