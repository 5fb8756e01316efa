/*
 * Binds the views of MedicalCommitActivity's layout to the activity's fields, sends their clicks
 * to its onCLick handler, and can clear those fields again. inject looks up each id in source
 * through the ButterKnife Finder, casts the view to the field's type and stores it on target. Five
 * views get a debounced click listener that forwards to target.onCLick: the two sex buttons, the
 * birthday label, the privacy switch and the content area. reset nulls the same fields once the
 * views are no longer needed.
 */
package com.selvotec.android.medicalimage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.XGridView;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;

public class MedicalCommitActivity$$ViewInjector {
  /**
   * Every lookup here is required: if an id is missing from the view tree, findRequiredView
   * throws, and the quoted description (field name, method name or both) goes into the error
   * message. A view of a different class fails the cast with ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final MedicalCommitActivity target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView call replaces the reference.
    View view;
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_man, "field 'btnMan' and method 'onCLick'");
    target.btnMan = (Button) view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched
    // and the listener re-enables itself on the main thread, so a quick double tap reaches onCLick
    // once. The clicked view is passed through so onCLick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCLick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_woman, "field 'btnWoman' and method 'onCLick'");
    target.btnWoman = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCLick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.llDate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edt_diagnose_input, "field 'edtDiagnoseInput'");
    // Both text inputs are cast to EditTextPlus, so the layout must use that widget class at these
    // ids or the cast throws.
    target.edtDiagnoseInput = (EditTextPlus) view;
    view = finder.findRequiredView(source, R.id.ll_patient_diagnose, "field 'llPatientDiagnose'");
    target.llPatientDiagnose = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edt_disease_input, "field 'edtDiseaseInput'");
    target.edtDiseaseInput = (EditTextPlus) view;
    view = finder.findRequiredView(source, R.id.ll_patient_disease, "field 'llPatientDisease'");
    target.llPatientDisease = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_set_open, "field 'llSetOpen'");
    target.llSetOpen = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_dicom_add, "field 'llAddDicom'");
    target.llAddDicom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_photo, "field 'llAddPhoto'");
    target.llAddPhoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bir, "field 'tvBir' and method 'onCLick'");
    target.tvBir = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCLick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ibtn_open, "field 'btnOpen' and method 'onCLick'");
    // The privacy switch sits under id ibtn_open but is held in a TextView field; the cast
    // succeeds for any TextView subclass, Button included.
    target.btnOpen = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCLick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = (EditText) view;
    view = finder.findRequiredView(source, R.id.dicom_added_list, "field 'dicomAddedList'");
    target.dicomAddedList = (XGridView) view;
    view = finder.findRequiredView(source, R.id.ll_dicom_added, "field 'llDicomAdded'");
    target.llDicomAdded = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.dicom_add_list, "field 'dicomAddList'");
    target.dicomAddList = (XGridView) view;
    view = finder.findRequiredView(source, R.id.tv_woman, "field 'tvWoman'");
    target.tvWoman = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex_tip, "field 'tvSexTip'");
    target.tvSexTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_alter_patient_info, "field 'llAterPatientInfo'");
    target.llAterPatientInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_create_patient_info, "field 'llCreatePatientInfo'");
    target.llCreatePatientInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_alter_name, "field 'tvAlterName'");
    target.tvAlterName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_alter_sex, "field 'tvAlterSex'");
    target.tvAlterSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_alter_bir, "field 'tvAlterBir'");
    target.tvAlterBir = (TextView) view;
    // ll_content only gets a click handler and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_content, "method 'onCLick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCLick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity stops referencing the views. The click
   * listeners stay on the views themselves, and any later read of these fields sees null.
   */
  public static void reset(MedicalCommitActivity target) {
    target.llName = null;
    target.btnMan = null;
    target.btnWoman = null;
    target.llSex = null;
    target.llDate = null;
    target.edtDiagnoseInput = null;
    target.llPatientDiagnose = null;
    target.edtDiseaseInput = null;
    target.llPatientDisease = null;
    target.llSetOpen = null;
    target.llAddDicom = null;
    target.llAddPhoto = null;
    target.tvBir = null;
    target.btnOpen = null;
    target.edName = null;
    target.dicomAddedList = null;
    target.llDicomAdded = null;
    target.dicomAddList = null;
    target.tvWoman = null;
    target.tvSexTip = null;
    target.llAterPatientInfo = null;
    target.llCreatePatientInfo = null;
    target.tvAlterName = null;
    target.tvAlterSex = null;
    target.tvAlterBir = null;
  }
}
