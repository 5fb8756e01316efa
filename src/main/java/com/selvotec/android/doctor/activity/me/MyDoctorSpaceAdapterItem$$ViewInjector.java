/*
 * Binds and unbinds the content TextView of a MyDoctorSpaceAdapterItem: inject finds the required
 * view in source and stores it in mTvContent, and reset sets it back to null.
 */
package com.selvotec.android.doctor.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class MyDoctorSpaceAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyDoctorSpaceAdapterItem target, Object source) {
    View view;
    // The field name passed here is used to report the view if it is not found.
    view = finder.findRequiredView(source, R.id.tv_my_doctor_space_content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
  }

  public static void reset(MyDoctorSpaceAdapterItem target) {
    target.mTvContent = null;
  }
}
