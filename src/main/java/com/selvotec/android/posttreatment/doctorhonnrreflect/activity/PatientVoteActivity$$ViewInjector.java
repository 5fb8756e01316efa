/*
 * Binds the four action-bar views of PatientVoteActivity. inject looks each one up by id in the
 * source and casts it into the matching field. reset sets the same fields back to null, so the
 * activity no longer holds those views.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientVoteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientVoteActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted field description when the id is
    // absent, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.action_back, "field 'mActionBack'");
    target.mActionBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'");
    target.mActionTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.action_bar_right_one, "field 'mActionBarRightOne'");
    target.mActionBarRightOne = (ImageView) view;
    view = finder.findRequiredView(source, R.id.action_bar_right_two, "field 'mActionBarRightTwo'");
    target.mActionBarRightTwo = (ImageView) view;
  }

  public static void reset(PatientVoteActivity target) {
    target.mActionBack = null;
    target.mActionTitle = null;
    target.mActionBarRightOne = null;
    target.mActionBarRightTwo = null;
  }
}
