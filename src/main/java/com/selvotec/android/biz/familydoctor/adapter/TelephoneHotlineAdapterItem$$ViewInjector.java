/*
 * Binds the six view fields of TelephoneHotlineAdapterItem to views in an inflated row, and can
 * clear them again. inject looks up each id through the ButterKnife finder and casts the view to
 * the field's type. findRequiredView fails with the quoted field description when an id is
 * missing, so the layout must contain all six ids. reset nulls the same fields so the item holds
 * no views after release.
 */
package com.selvotec.android.biz.familydoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TelephoneHotlineAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TelephoneHotlineAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotline_doctor_image, "field 'mIvHeader'");
    target.mIvHeader = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hotline_doctor_name, "field 'mTvDrName'");
    target.mTvDrName = (TextView) view;
    view = finder.findRequiredView(source, R.id.hotline_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.hotline_doctor_hospital, "field 'mTvHospital'");
    target.mTvHospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.hotline_patient_name, "field 'mTvPatientName'");
    target.mTvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.hotline_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
  }

  public static void reset(TelephoneHotlineAdapterItem target) {
    target.mIvHeader = null;
    target.mTvDrName = null;
    target.mTvStatus = null;
    target.mTvHospital = null;
    target.mTvPatientName = null;
    target.mTvTime = null;
  }
}
