/*
 * Binds the four views of a type-1 patient-info row to the fields of
 * PatientInfoListType1Adapteritem and clears them again. inject looks up linehead, title, time and
 * remarks in source through the Finder, which fails if any id is absent, and reset nulls the same
 * four fields.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientInfoListType1Adapteritem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientInfoListType1Adapteritem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linehead, "field 'linehead'");
    target.linehead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = (TextView) view;
  }

  public static void reset(PatientInfoListType1Adapteritem target) {
    target.linehead = null;
    target.title = null;
    target.time = null;
    target.remarks = null;
  }
}
