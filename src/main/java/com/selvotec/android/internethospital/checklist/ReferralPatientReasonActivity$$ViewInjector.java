/*
 * Binds the reason screen's views into the activity's fields and routes their clicks to its single
 * onClick handler, using ButterKnife's Finder to look each id up in the source. inject runs once
 * after the layout exists, and reset clears the stored references again. Every lookup is required,
 * so a layout that lacks any of these ids fails during inject rather than later with a null field.
 */
package com.selvotec.android.internethospital.checklist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ReferralPatientReasonActivity$$ViewInjector {
  /**
   * Fields are assigned in lookup order. tv_commit is both stored and given a listener. The
   * voice-input button and the four reason rows only get listeners and are never kept as fields.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.internethospital.checklist.ReferralPatientReasonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_other_reason, "field 'et_other_reason'");
    target.et_other_reason = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rl_input'");
    target.rl_input = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_check1, "field 'iv_check1'");
    target.iv_check1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_check2, "field 'iv_check2'");
    target.iv_check2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_check3, "field 'iv_check3'");
    target.iv_check3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_check4, "field 'iv_check4'");
    target.iv_check4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = (TextView) view;
    // DebouncingOnClickListener hands the click to doClick and suppresses rapid repeated clicks,
    // so a quick double tap on commit reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tv_doctor_name'");
    target.tv_doctor_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_doctor_face, "field 'ivDoctorImg'");
    target.ivDoctorImg = (ImageView) view;
    // The description names only the method because this view is looked up just to attach the
    // listener; no field receives it.
    view = finder.findRequiredView(source, R.id.iv_voice_input, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reason1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reason2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reason3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reason4, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the ten fields that inject stored. Listener-only views were never assigned to
   * fields, so there is nothing to clear for them. After reset, any code that reads these fields
   * gets null.
   */
  public static void reset(com.selvotec.android.internethospital.checklist.ReferralPatientReasonActivity target) {
    target.et_other_reason = null;
    target.rl_input = null;
    target.iv_check1 = null;
    target.iv_check2 = null;
    target.iv_check3 = null;
    target.iv_check4 = null;
    target.tv_commit = null;
    target.tv_doctor_name = null;
    target.tv_hospital = null;
    target.ivDoctorImg = null;
  }
}
