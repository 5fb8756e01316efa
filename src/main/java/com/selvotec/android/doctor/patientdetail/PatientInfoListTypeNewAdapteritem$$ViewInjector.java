/*
 * Connects the row item's view fields to the views with matching ids in an inflated row and clears
 * them again. inject looks up each id through the finder and casts to TextView or GridView where
 * the field has that type; the quoted text names the field when a required view cannot be found.
 * reset sets every bound field back to null so the item stops holding the views.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class PatientInfoListTypeNewAdapteritem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientInfoListTypeNewAdapteritem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_patient_course_bg, "field 'view_patient_course_bg'");
    target.view_patient_course_bg = view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    // The tv_attachment_size id is bound to the field attachment_size, so the field name and the
    // id differ here.
    view = finder.findRequiredView(source, R.id.tv_attachment_size, "field 'attachment_size'");
    target.attachment_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.create_doctor_name, "field 'create_doctor_name'");
    target.create_doctor_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_new, "field 'list_new'");
    target.list_new = (GridView) view;
  }

  public static void reset(PatientInfoListTypeNewAdapteritem target) {
    target.type = null;
    target.view_patient_course_bg = null;
    target.time = null;
    target.text = null;
    target.attachment_size = null;
    target.create_doctor_name = null;
    target.list_new = null;
  }
}
