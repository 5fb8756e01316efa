/*
 * Binds the views of FreeCallV2Activity for ButterKnife.inject. inject looks up each required view
 * by id in the source and casts it into the matching field, and reset sets the same fields back to
 * null. Each lookup carries a description that names the target field, which ButterKnife puts in
 * its error when the view is missing.
 */
package com.selvotec.android.flow.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class FreeCallV2Activity$$ViewInjector {
  /**
   * Each cast assumes the view type in the layout. If an id pointed at a view of another class,
   * the cast would throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final FreeCallV2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_doctor_number, "field 'mChangeDoctorNumber'");
    target.mChangeDoctorNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_change_patient_number, "field 'mChangePatientNumber'");
    target.mChangePatientNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_tel_number, "field 'mDoctorNumberTextView'");
    target.mDoctorNumberTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_tel_number, "field 'mPatientNumberTextView'");
    target.mPatientNumberTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.riv_doctor_icon, "field 'mDoctorHeader'");
    target.mDoctorHeader = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'mPatientName'");
    target.mPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.reminder, "field 'mReminderTextView'");
    target.mReminderTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_call_paitent_btn, "field 'mCallButton'");
    target.mCallButton = (ImageView) view;
  }

  /**
   * Drops the view references so the activity no longer holds them. The fields must be injected
   * again before they are used.
   */
  public static void reset(FreeCallV2Activity target) {
    target.mChangeDoctorNumber = null;
    target.mChangePatientNumber = null;
    target.mDoctorNumberTextView = null;
    target.mPatientNumberTextView = null;
    target.mDoctorHeader = null;
    target.mPatientName = null;
    target.mReminderTextView = null;
    target.mCallButton = null;
  }
}
