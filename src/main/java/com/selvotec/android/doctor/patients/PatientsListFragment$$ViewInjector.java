/*
 * Binds the fragment's mTvPatientNone text view, found by a required lookup in source, and sends
 * its clicks through ButterKnife's debouncing listener to the fragment's onClick; reset sets the
 * field back to null.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientsListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientsListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_patient_tv, "field 'mTvPatientNone' and method 'onClick'");
    target.mTvPatientNone = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PatientsListFragment target) {
    target.mTvPatientNone = null;
  }
}
