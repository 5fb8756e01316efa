/*
 * Binds the required GridView with id pre_fragment_doctor_invited from the source view into
 * InviteListFragment's field on inject, and sets that field back to null on reset.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InviteListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InviteListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_fragment_doctor_invited, "field 'preFragmentDoctorInvited'");
    target.preFragmentDoctorInvited = (GridView) view;
  }

  public static void reset(InviteListFragment target) {
    target.preFragmentDoctorInvited = null;
  }
}
