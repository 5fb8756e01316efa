/*
 * Binds four views of the patient-selection screen to fields of SelectPatientsActivity and sends
 * clicks on three of them to its single onClick method. inject looks up each view in source, casts
 * it to the field's type and, where a click handler is bound, wraps onClick in ButterKnife's
 * debouncing listener, which drops rapid repeat clicks. reset clears the same four fields.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SelectPatientsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patients.SelectPatientsActivity target, Object source) {
    View view;
    // The description string names the field and method being bound, so a missing view fails with
    // a message that says what it was for.
    view = finder.findRequiredView(source, R.id.tv_all_checked_des, "field 'mTvAllCheckedDes' and method 'onClick'");
    target.mTvAllCheckedDes = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_all_patients_checked, "field 'mCbAllChecked' and method 'onClick'");
    target.mCbAllChecked = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The checked-count text is only assigned and gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_checked_patients_num, "field 'mTvCheckedPatientsNum'");
    target.mTvCheckedPatientsNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_patients_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = (Button) view;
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
   * Only the fields are nulled; the click listeners set in inject stay on the views.
   */
  public static void reset(com.selvotec.android.doctor.patients.SelectPatientsActivity target) {
    target.mTvAllCheckedDes = null;
    target.mCbAllChecked = null;
    target.mTvCheckedPatientsNum = null;
    target.mBtnDone = null;
  }
}
