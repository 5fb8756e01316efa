/*
 * Copies the three annotated views of DoctorCertificationFailedV1Activity from a layout source
 * into its fields, and nulls them again in reset.
 */
package com.selvotec.android.doctor.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorCertificationFailedV1Activity$$ViewInjector {
  /**
   * Each lookup goes through finder on source and is cast to the field's type. The description
   * string names the field, so a missing id can be reported by name.
   */
  public static void inject(ButterKnife.Finder finder, final DoctorCertificationFailedV1Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_identification_failed, "field 'mIvIdentificationFailed'");
    target.mIvIdentificationFailed = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_certification_title, "field 'mTvDoctorCertificationTitle'");
    target.mTvDoctorCertificationTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_identification_failed_conternt, "field 'mTvIdentificationFailedConternt'");
    target.mTvIdentificationFailedConternt = (TextView) view;
  }

  public static void reset(DoctorCertificationFailedV1Activity target) {
    target.mIvIdentificationFailed = null;
    target.mTvDoctorCertificationTitle = null;
    target.mTvIdentificationFailedConternt = null;
  }
}
