/*
 * Binds the fifteen views of the patient share dialog onto the fragment's public fields: two
 * buttons, nine patient text views and four row containers. reset nulls all fifteen.
 * ButterKnife.inject finds this class from the target's class name, so the fields are usable only
 * after it runs.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogFragmentShareDoctor$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.base.components.dialog.DialogFragmentShareDoctor target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name in its message when the id is missing. A
    // layout lacking any of these views therefore fails at inject rather than on first use.
    view = finder.findRequiredView(source, R.id.dialog_edit_left, "field 'dialogLeft'");
    target.dialogLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_edit_right, "field 'dialogRight'");
    target.dialogRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tvPatientSex'");
    target.tvPatientSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
    target.tvPatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_num, "field 'tvPatientNum'");
    target.tvPatientNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_dia, "field 'tvPatientDia'");
    target.tvPatientDia = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_province, "field 'tvPatientProvince'");
    target.tvPatientProvince = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_city, "field 'tvPatientCity'");
    target.tvPatientCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_phone, "field 'tvPatientPhone'");
    target.tvPatientPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_card, "field 'tvPatientCard'");
    target.tvPatientCard = (TextView) view;
    // These four are row containers that the fragment hides when the matching value is empty. The
    // cast requires each id to be a LinearLayout in the layout, or inject throws a
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.ll_patient_num, "field 'llPatientNum'");
    target.llPatientNum = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_patient_card, "field 'llPatientCard'");
    target.llPatientCard = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_patient_province, "field 'llPatientProvince'");
    target.llPatientProvince = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_patient_phone, "field 'llPatientPhone'");
    target.llPatientPhone = (LinearLayout) view;
  }

  /**
   * After reset every field is null, so using any of them before the next inject throws a
   * NullPointerException.
   */
  public static void reset(com.selvotec.android.base.components.dialog.DialogFragmentShareDoctor target) {
    target.dialogLeft = null;
    target.dialogRight = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvPatientNum = null;
    target.tvPatientDia = null;
    target.tvPatientProvince = null;
    target.tvPatientCity = null;
    target.tvPatientPhone = null;
    target.tvPatientCard = null;
    target.llPatientNum = null;
    target.llPatientCard = null;
    target.llPatientProvince = null;
    target.llPatientPhone = null;
  }
}
