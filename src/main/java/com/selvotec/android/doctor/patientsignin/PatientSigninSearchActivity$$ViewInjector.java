/*
 * Binds the search activity's text field and clear icon. inject finds each required view by id
 * through the finder and assigns it to the activity's field, and reset sets both fields back to
 * null.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientSigninSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientSigninSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_patient_edit, "field 'mSearchText'");
    target.mSearchText = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_search_text_clear, "field 'mSearchClear'");
    target.mSearchClear = (ImageView) view;
  }

  public static void reset(PatientSigninSearchActivity target) {
    target.mSearchText = null;
    target.mSearchClear = null;
  }
}
