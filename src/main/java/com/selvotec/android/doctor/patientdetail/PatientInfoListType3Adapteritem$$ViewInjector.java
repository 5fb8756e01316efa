/*
 * Binds the five views of a PatientInfoListType3Adapteritem row: the type, time and text labels,
 * the HorizontalListViewNew strip list_new and the imgtext image. Each lookup goes through
 * findRequiredView, so the row layout must hold all five ids; reset nulls the same fields.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientInfoListType3Adapteritem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientInfoListType3Adapteritem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    // list_new is cast to the custom HorizontalListViewNew that the item later fills with the
    // entry's list.
    view = finder.findRequiredView(source, R.id.list_new, "field 'list_new'");
    target.list_new = (HorizontalListViewNew) view;
    view = finder.findRequiredView(source, R.id.imgtext, "field 'imgtext'");
    target.imgtext = (ImageView) view;
  }

  public static void reset(PatientInfoListType3Adapteritem target) {
    target.type = null;
    target.time = null;
    target.text = null;
    target.list_new = null;
    target.imgtext = null;
  }
}
