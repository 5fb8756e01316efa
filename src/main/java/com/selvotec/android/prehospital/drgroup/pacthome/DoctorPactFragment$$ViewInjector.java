/*
 * Binds the container RelativeLayout that DoctorPactFragment fills with a child fragment, raising
 * an error if the id is missing; reset nulls it again.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorPactFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.per_pact_content, "field 'per_pact_content'");
    target.per_pact_content = (android.widget.RelativeLayout) view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroup.pacthome.DoctorPactFragment target) {
    target.per_pact_content = null;
  }
}
