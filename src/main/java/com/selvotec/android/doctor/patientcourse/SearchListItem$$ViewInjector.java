/*
 * Binds the six view fields of SearchListItem from a row view and clears them again. inject looks
 * up each id through the ButterKnife finder, which fails when a required view is missing and puts
 * the field description in the message, then casts the view to TextView or ImageView. reset nulls
 * every field so the item no longer holds the views.
 */
package com.selvotec.android.doctor.patientcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SearchListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchListItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'mTv_name'");
    target.mTv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'mTv_sex'");
    target.mTv_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'mTv_age'");
    target.mTv_age = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'mIv_attention'");
    target.mIv_attention = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_diagnose, "field 'mTv_diagnose'");
    target.mTv_diagnose = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient_ct, "field 'mTv_patient_ct'");
    target.mTv_patient_ct = (TextView) view;
  }

  public static void reset(SearchListItem target) {
    target.mTv_name = null;
    target.mTv_sex = null;
    target.mTv_age = null;
    target.mIv_attention = null;
    target.mTv_diagnose = null;
    target.mTv_patient_ct = null;
  }
}
