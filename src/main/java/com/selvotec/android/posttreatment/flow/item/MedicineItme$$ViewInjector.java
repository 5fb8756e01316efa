/*
 * Binds MedicineItme's five TextView fields to views found in a source, and clears them again. It
 * looks up each field by its layout id through ButterKnife's Finder.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MedicineItme$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing, and the description names the field in its
   * message.
   */
  public static void inject(ButterKnife.Finder finder, final MedicineItme target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.patient_name, "field 'mPatientName'");
    target.mPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'mPatientInfo'");
    target.mPatientInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'mDiseaseName'");
    target.mDiseaseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_medicine_name, "field 'mMedicineName'");
    target.mMedicineName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_medicine_price, "field 'mOrderPrice'");
    target.mOrderPrice = (TextView) view;
  }

  /**
   * Clears every bound field so the item stops holding its views after they are released.
   */
  public static void reset(MedicineItme target) {
    target.mPatientName = null;
    target.mPatientInfo = null;
    target.mDiseaseName = null;
    target.mMedicineName = null;
    target.mOrderPrice = null;
  }
}
