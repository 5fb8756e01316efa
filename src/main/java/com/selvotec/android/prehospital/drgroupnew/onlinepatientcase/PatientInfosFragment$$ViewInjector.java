/*
 * Copies view references out of an inflated patient-info layout into the matching fields of
 * PatientInfosFragment, and clears them again. inject runs one findRequiredView lookup per widget
 * id and casts the result to TextView, or to LinearLayout for the layout container. reset nulls
 * the same fourteen fields. Calling inject with the fragment's root view is what fills the fields
 * read by the fragment's updateUI, and reset lets the views be released when that root goes away.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientInfosFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description if
   * the id is absent from source, so every listed id must exist in the layout before any field is
   * assigned. The cast after each lookup must match the declared field type, or a
   * ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.PatientInfosFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_patient_sex, "field 'prePatientSex'");
    target.prePatientSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_patient_age, "field 'prePatientAge'");
    target.prePatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_patient_contacts, "field 'prePatientContacts'");
    target.prePatientContacts = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_record_num, "field 'preRecordNum'");
    target.preRecordNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_card_num, "field 'preCardNum'");
    target.preCardNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_patient_name, "field 'prePatientName'");
    target.prePatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_diagnose, "field 'preDiagnose'");
    target.preDiagnose = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_p_info_important, "field 'preIsImportant'");
    target.preIsImportant = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_patient_province, "field 'prePatientProvince'");
    target.prePatientProvince = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_patient_city, "field 'prePatientCity'");
    target.prePatientCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_pen, "field 'prePen'");
    target.prePen = (TextView) view;
    view = finder.findRequiredView(source, R.id.patient_infos_layout, "field 'patientInfosLayout'");
    target.patientInfosLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_record_notes, "field 'preRecordNotes'");
    target.preRecordNotes = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_in_group, "field 'preInGroup'");
    target.preInGroup = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns. Keep both lists in step when a view field is
   * added or removed, so no stale view reference outlives its layout.
   */
  public static void reset(com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.PatientInfosFragment target) {
    target.prePatientSex = null;
    target.prePatientAge = null;
    target.prePatientContacts = null;
    target.preRecordNum = null;
    target.preCardNum = null;
    target.prePatientName = null;
    target.preDiagnose = null;
    target.preIsImportant = null;
    target.prePatientProvince = null;
    target.prePatientCity = null;
    target.prePen = null;
    target.patientInfosLayout = null;
    target.preRecordNotes = null;
    target.preInGroup = null;
  }
}
