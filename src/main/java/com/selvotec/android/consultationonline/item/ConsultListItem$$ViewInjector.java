/*
 * Binds the seven view fields of ConsultListItem to views found by id in a row, and clears them
 * again in reset. Each lookup carries the field's name, which ButterKnife reports if that view is
 * missing from the layout.
 */
package com.selvotec.android.consultationonline.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ConsultListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConsultListItem target, Object source) {
    View view;
    // Each cast must match the widget type in the layout, or a ClassCastException is thrown here.
    view = finder.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.redDot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_hospital, "field 'doctorInfo'");
    target.doctorInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.disease, "field 'diseaseInfo'");
    target.diseaseInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.patient_info, "field 'patientInfo'");
    target.patientInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.consultaion_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_vip_tel_tag, "field 'mVipTelTag'");
    target.mVipTelTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
  }

  /**
   * Nulls every bound field so the item no longer refers to the row's views.
   */
  public static void reset(ConsultListItem target) {
    target.redDot = null;
    target.doctorInfo = null;
    target.diseaseInfo = null;
    target.patientInfo = null;
    target.type = null;
    target.mVipTelTag = null;
    target.tv_time = null;
  }
}
