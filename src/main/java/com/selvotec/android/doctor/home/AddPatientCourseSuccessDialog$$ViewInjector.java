/*
 * Binds the dialog's single "know" TextView in inject, and reset clears that field; the click
 * listener is attached by the dialog itself.
 */
package com.selvotec.android.doctor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AddPatientCourseSuccessDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddPatientCourseSuccessDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_patientcourse_success_know, "field 'mTv_know'");
    target.mTv_know = (TextView) view;
  }

  public static void reset(AddPatientCourseSuccessDialog target) {
    target.mTv_know = null;
  }
}
