/*
 * Binds the views of CallPatientActivity's layout to its fields and routes two clickable views to
 * its OnClick handler. inject looks up each id through the Finder, casts the view to the field's
 * type and assigns it, then attaches the click listeners. reset clears the four view fields but
 * leaves the listeners in place.
 */
package com.selvotec.android.biz.telconsult;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class CallPatientActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.telconsult.CallPatientActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure.
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel_number, "field 'tvTelNumber'");
    target.tvTelNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.riv_doctor_icon, "field 'rivDoctorIcon'");
    target.rivDoctorIcon = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_call_paitent_btn, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_change_number, "method 'OnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.biz.telconsult.CallPatientActivity target) {
    target.tvPatientName = null;
    target.tvTelNumber = null;
    target.rivDoctorIcon = null;
    target.tvNotice = null;
  }
}
