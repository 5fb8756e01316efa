/*
 * Binds the seven views of a patient list row onto PatientsListAdapterItem's fields by id, failing
 * if any of them is missing. The checkbox also gets a DebouncingOnClickListener that calls
 * target.onClick(), which hands the row's patient to the registered listener; reset nulls all
 * seven fields.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientsListAdapterItem$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final PatientsListAdapterItem target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.cb_patients_checked, "field 'mChecked' and method 'onClick'");
    target.mChecked = ((CheckBox)view);
    // Debouncing ignores further clicks in quick succession until the listener re-enables itself
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick();
      }
    });
    target.mName = ((TextView)finder.findRequiredView(source, R.id.tv_patient_name, "field 'mName'"));
    target.mSex = ((TextView)finder.findRequiredView(source, R.id.tv_patient_sex, "field 'mSex'"));
    target.mAge = ((TextView)finder.findRequiredView(source, R.id.tv_patient_age, "field 'mAge'"));
    target.mAttention = ((ImageView)finder.findRequiredView(source, R.id.iv_attention, "field 'mAttention'"));
    target.mDiagnose = ((TextView)finder.findRequiredView(source, R.id.tv_patient_diagnose, "field 'mDiagnose'"));
    target.mTvCt = ((TextView)finder.findRequiredView(source, R.id.tv_patient_ct, "field 'mTvCt'"));
  }
  
  public static void reset(PatientsListAdapterItem target)
  {
    target.mChecked = null;
    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mAttention = null;
    target.mDiagnose = null;
    target.mTvCt = null;
  }
}
