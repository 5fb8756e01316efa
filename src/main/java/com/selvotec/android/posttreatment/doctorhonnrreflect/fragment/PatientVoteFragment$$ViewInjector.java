/*
 * Looks up the view stub with id patientVote_viewStub in the source and stores it in the
 * fragment's field, requiring that the view exists; reset clears the field again.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientVoteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PatientVoteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.patientVote_viewStub, "field 'mPatientVoteViewStub'");
    target.mPatientVoteViewStub = (ViewStub) view;
  }

  public static void reset(PatientVoteFragment target) {
    target.mPatientVoteViewStub = null;
  }
}
