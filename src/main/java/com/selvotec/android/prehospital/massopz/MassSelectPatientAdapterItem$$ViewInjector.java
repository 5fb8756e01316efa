/*
 * Binds the five views of one patient row to the fields of its adapter item: the selection icon
 * and the name, sex, age and diagnosis texts. inject fetches each by id as a required view and
 * casts it to its field's type.
 */
package com.selvotec.android.prehospital.massopz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MassSelectPatientAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MassSelectPatientAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mass_select_icon, "field 'ivMassSelectIcon'");
    target.ivMassSelectIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tvPatientSex'");
    target.tvPatientSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
    target.tvPatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_desease, "field 'tvPatientDesease'");
    target.tvPatientDesease = (TextView) view;
  }

  /**
   * Mirrors inject and nulls the same five fields, so the item holds no views after a reset.
   */
  public static void reset(MassSelectPatientAdapterItem target) {
    target.ivMassSelectIcon = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvPatientDesease = null;
  }
}
