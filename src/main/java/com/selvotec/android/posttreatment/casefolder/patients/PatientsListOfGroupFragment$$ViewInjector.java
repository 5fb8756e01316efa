/*
 * Binds and unbinds the one TextView field mTvPatientNone of a PatientsListOfGroupFragment. inject
 * looks up view no_patient_tv as a required view through the ButterKnife finder and casts it;
 * reset sets the field back to null.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientsListOfGroupFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientsListOfGroupFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_patient_tv, "field 'mTvPatientNone'");
    target.mTvPatientNone = (TextView) view;
  }

  public static void reset(PatientsListOfGroupFragment target) {
    target.mTvPatientNone = null;
  }
}
