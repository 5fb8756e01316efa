/*
 * Binds TelOrderCaseDetailFragment's seven view fields to views in its layout and clears them
 * again. inject looks up each id through the ButterKnife finder and casts the view to the field's
 * type. reset sets every field back to null, and the fragment's ButterKnife.reset call in
 * onDestroyView leads here.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TelOrderCaseDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.telorder.TelOrderCaseDetailFragment target, Object source) {
    View view;
    // findRequiredView fails with the given field description when an id is missing from source,
    // so all seven views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_case_detail, "field 'mTvCaseDetail'");
    target.mTvCaseDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_purpose, "field 'mTvPurpose'");
    target.mTvPurpose = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_position, "field 'mTvDiseasePosition'");
    target.mTvDiseasePosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'mTvDiseaseName'");
    target.mTvDiseaseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_disease_imgs, "field 'mLlDiseaseImgs'");
    target.mLlDiseaseImgs = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_disease_history, "field 'mTvDiseaseHistory'");
    target.mTvDiseaseHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_seeray, "field 'mLlSeeray'");
    target.mLlSeeray = (LinearLayout) view;
  }

  public static void reset(TelOrderCaseDetailFragment target) {
    target.mTvCaseDetail = null;
    target.mTvPurpose = null;
    target.mTvDiseasePosition = null;
    target.mTvDiseaseName = null;
    target.mLlDiseaseImgs = null;
    target.mTvDiseaseHistory = null;
    target.mLlSeeray = null;
  }
}
