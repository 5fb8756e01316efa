/*
 * Wires the prescription confirmation screen's views into the activity's public fields. It looks
 * up the medicine list container, the patient info text and the diagnosis input by id, and makes
 * taps on the sign button reach the activity's onClick. reset nulls those three fields again.
 */
package com.selvotec.android.pharma.activities.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PrescriptionEnsureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.pharma.activities.activity.PrescriptionEnsureActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_medicine_list, "field 'mLayoutMedicineList'");
    target.mLayoutMedicineList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'mTvPatientInfo'");
    target.mTvPatientInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_disease_diagnose, "field 'mEvDiagnose'");
    target.mEvDiagnose = (EditText) view;
    // The sign button is never stored in a field; only its listener is set, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Clicks pass through DebouncingOnClickListener first, so rapid repeated taps do not all
          // reach onClick.
          target.onClick(p0);
        }
      });
  }
  public static void reset(com.selvotec.android.pharma.activities.activity.PrescriptionEnsureActivity target) {
    target.mLayoutMedicineList = null;
    target.mTvPatientInfo = null;
    target.mEvDiagnose = null;
  }
}
