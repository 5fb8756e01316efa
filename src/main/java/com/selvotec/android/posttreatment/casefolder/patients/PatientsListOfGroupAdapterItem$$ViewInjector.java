/*
 * Binds the views of the patient row layout into a PatientsListOfGroupAdapterItem, and clears them
 * again. inject looks up each view id through the Finder, casts the view to the field's type and
 * stores it. The checkbox also gets a debouncing click listener that calls the item's no-argument
 * onClick. reset sets every bound field back to null, so the item holds no views after it is
 * released.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientsListOfGroupAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientsListOfGroupAdapterItem target, Object source) {
    View view;
    // The description string names the field and the method that need this id. The Finder uses it
    // to report a view that is missing from the source.
    view = finder.findRequiredView(source, R.id.cb_patients_checked, "field 'mChecked' and method 'onClick'");
    target.mChecked = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    target.mName = (TextView) finder.findRequiredView(source, R.id.tv_patient_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.ll_patient_sex_age, "field 'mSexAge'");
    target.mSexAge = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'mSex'");
    target.mSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'mAge'");
    target.mAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'mAttention'");
    // The view with id iv_attention is stored as a TextView, so the layout must give that id a
    // TextView or subclass, or this cast throws ClassCastException.
    target.mAttention = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_is_discuss, "field 'mIsDiscuss'");
    // In the same way, the view with id tv_is_discuss must be an ImageView.
    target.mIsDiscuss = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_diagnose, "field 'mDiagnose'");
    target.mDiagnose = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_ct, "field 'mTvCt'");
    target.mTvCt = (TextView) view;
  }

  public static void reset(PatientsListOfGroupAdapterItem target) {
    target.mChecked = null;
    target.mName = null;
    target.mSexAge = null;
    target.mSex = null;
    target.mAge = null;
    target.mAttention = null;
    target.mIsDiscuss = null;
    target.mDiagnose = null;
    target.mTvCt = null;
  }
}
