/*
 * Binds the title, time and remarks views of a PatientInfoListType2Adapteritem row from source,
 * and reset nulls them. The item uses the type-1 layout, but linehead is not bound here, so the
 * line image keeps whatever the layout sets.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientInfoListType2Adapteritem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientInfoListType2Adapteritem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = (TextView) view;
  }

  public static void reset(PatientInfoListType2Adapteritem target) {
    target.title = null;
    target.time = null;
    target.remarks = null;
  }
}
