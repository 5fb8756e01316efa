/*
 * Binds each view that VIPOrderDetailFragment declares with @InjectView to its field, and clears
 * those fields again. inject looks up every view by resource id in source through the ButterKnife
 * Finder, casts it to the field's declared type and stores it on target. Four of the views
 * (rlCommunicateHistory, rlBlZl, rlCjBl, btnCommitHelper) also get a click listener that forwards
 * to target.onClick. reset nulls the same fields so the fragment stops holding the views. inject
 * must run before the fragment reads any of these fields, and after reset they stay null until
 * inject runs again.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * Holds only static helpers; ButterKnife finds this class by the $$ViewInjector suffix on the
 * target class name when the fragment calls ButterKnife.inject.
 */
public class VIPOrderDetailFragment$$ViewInjector {
  /**
   * target is final because the anonymous listeners below capture it; source is the root view the
   * fragment passes in (its contentView), and the Finder decides how lookups run on it. The single
   * local view is reused for every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final VIPOrderDetailFragment target, Object source) {
    View view;
    // findRequiredView throws an exception that carries the quoted description if the layout has
    // no view with this id, so a missing or renamed id stops injection at the first absent view
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    // The cast is not checked at compile time; if the layout puts a different widget type under
    // this id, a ClassCastException is thrown here.
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderState, "field 'tvOrderState'");
    target.tvOrderState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSerialNum, "field 'tvSerialNum'");
    target.tvSerialNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlOrderState, "field 'rlOrderState'");
    target.rlOrderState = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_gender, "field 'tvPatientGender'");
    target.tvPatientGender = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
    target.tvPatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_location, "field 'tvPatientLocation'");
    target.tvPatientLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_phone, "field 'tvPatientPhone'");
    target.tvPatientPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
    target.tvDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_disease, "field 'tvPatientDisease'");
    target.tvPatientDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_problem, "field 'tvProblem'");
    target.tvProblem = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_problem, "field 'tvPatientProblem'");
    target.tvPatientProblem = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlSerialNum, "field 'rlSerialNum'");
    target.rlSerialNum = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
    target.tvOrderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlOrderTime, "field 'rlOrderTime'");
    target.rlOrderTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
    target.tvPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderPlace, "field 'tvOrderPlace'");
    target.tvOrderPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlOrderPlace, "field 'rlOrderPlace'");
    target.rlOrderPlace = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tvCertificate, "field 'tvCertificate'");
    target.tvCertificate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderCertificate, "field 'tvOrderCertificate'");
    target.tvOrderCertificate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlOrderCertificate, "field 'rlOrderCertificate'");
    target.rlOrderCertificate = (RelativeLayout) view;
    // The description names both the field and the method because this view is also a click
    // source; the same view object is stored and then given the listener.
    view = finder.findRequiredView(source, R.id.rlCommunicateHistory, "field 'rlCommunicateHistory' and method 'onClick'");
    target.rlCommunicateHistory = (RelativeLayout) view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a fast double tap on this row reaches onClick once. Setting a click listener
    // also makes the view clickable, which the fragment later overrides with setClickable
    // depending on the loaded data.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          // All four listeners call the same target.onClick with the clicked view, and the
          // fragment tells them apart by view id.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rlBlZl, "field 'rlBlZl' and method 'onClick'");
    target.rlBlZl = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rlCjBl, "field 'rlCjBl' and method 'onClick'");
    target.rlCjBl = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    // In the fragment this id leads to the contact-assistant dialog.
    view = finder.findRequiredView(source, R.id.btnCommitHelper, "field 'btnCommitHelper' and method 'onClick'");
    target.btnCommitHelper = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ivPatientHead, "field 'ivPatientHead'");
    target.ivPatientHead = (ImageView) view;
    // line6 is bound as a TextView, so the layout must declare a TextView under line_6 or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.line_6, "field 'line6'");
    target.line6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_arrow_history, "field 'ivArrowHistory'");
    target.ivArrowHistory = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_arrow_upload_bl, "field 'ivArrowUploadBl'");
    target.ivArrowUploadBl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_arrow_sc_bl, "field 'ivArrowScBl'");
    target.ivArrowScBl = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_upload, "field 'tvPatientUpload'");
    target.tvPatientUpload = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sc_bl, "field 'tvScBl'");
    target.tvScBl = (TextView) view;
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay attached to the views,
   * and the views themselves are untouched. After this call any fragment code that reads these
   * fields sees null.
   */
  public static void reset(VIPOrderDetailFragment target) {
    target.tvState = null;
    target.tvOrderState = null;
    target.tvSerialNum = null;
    target.rlOrderState = null;
    target.tvPatientName = null;
    target.tvPatientGender = null;
    target.tvPatientAge = null;
    target.tvLocation = null;
    target.tvPatientLocation = null;
    target.tvPhone = null;
    target.tvPatientPhone = null;
    target.tvDisease = null;
    target.tvPatientDisease = null;
    target.tvProblem = null;
    target.tvPatientProblem = null;
    target.rlSerialNum = null;
    target.tvTime = null;
    target.tvOrderTime = null;
    target.rlOrderTime = null;
    target.tvPlace = null;
    target.tvOrderPlace = null;
    target.rlOrderPlace = null;
    target.tvCertificate = null;
    target.tvOrderCertificate = null;
    target.rlOrderCertificate = null;
    target.rlCommunicateHistory = null;
    target.rlBlZl = null;
    target.rlCjBl = null;
    target.tvTip = null;
    target.btnCommitHelper = null;
    target.ivPatientHead = null;
    target.line6 = null;
    target.ivArrowHistory = null;
    target.ivArrowUploadBl = null;
    target.ivArrowScBl = null;
    target.tvHistory = null;
    target.tvPatientUpload = null;
    target.tvScBl = null;
  }
}
