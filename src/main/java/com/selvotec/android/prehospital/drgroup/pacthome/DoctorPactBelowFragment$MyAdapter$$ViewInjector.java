/*
 * Binds the title and name TextViews of one expert grid cell into a MyAdapter's fields, failing
 * when either id is absent, and reset nulls both; because the adapter holds these fields itself,
 * each inject overwrites the previous cell's references.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorPactBelowFragment$MyAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorPactBelowFragment.MyAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_item_pact_below_savants_title, "field 'pre_item_pact_below_savants_title'");
    target.pre_item_pact_below_savants_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_item_pact_below_savants_name, "field 'pre_item_pact_below_savants_name'");
    target.pre_item_pact_below_savants_name = (android.widget.TextView) view;
  }

  public static void reset(DoctorPactBelowFragment.MyAdapter target) {
    target.pre_item_pact_below_savants_title = null;
    target.pre_item_pact_below_savants_name = null;
  }
}
