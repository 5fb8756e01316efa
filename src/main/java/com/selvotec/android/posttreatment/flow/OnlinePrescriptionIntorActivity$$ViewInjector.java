/*
 * Binds OnlinePrescriptionIntorActivity's back image. inject finds the required iv_back view in
 * source and casts it into mIvBack. reset nulls that field.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OnlinePrescriptionIntorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.OnlinePrescriptionIntorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.flow.OnlinePrescriptionIntorActivity target) {
    target.mIvBack = null;
  }
}
