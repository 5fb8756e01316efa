/*
 * Binds the header views of ReceivedInsuranceListFragment to its fields, and clears them again.
 * inject looks up each id in source through the ButterKnife finder and casts the result to the
 * field's type. The third argument names the field for the finder's failure message when a
 * required view is missing. reset nulls the same twelve fields, so the fragment stops referring to
 * views from a discarded header.
 */
package com.selvotec.android.posttreatment.insurance.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ReceivedInsuranceListFragment$$ViewInjector {
  /**
   * The fragment passes its inflated header as source, so every id below must exist in the header
   * layout; a missing id makes findRequiredView fail with an error naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final ReceivedInsuranceListFragment target, Object source) {
    View view;
    // Each lookup and cast is independent of the others, so their order does not matter.
    view = finder.findRequiredView(source, R.id.tv_top_notice, "field 'mTvTopNotice'");
    target.mTvTopNotice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_valid_num1, "field 'mTvValidInsuranceNum1'");
    target.mTvValidInsuranceNum1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_valid_num2, "field 'mTvValidInsuranceNum2'");
    target.mTvValidInsuranceNum2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_valid_notice1, "field 'mTvValidInsuranceNotice1'");
    target.mTvValidInsuranceNotice1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_valid_notice2, "field 'mTvValidInsuranceNotice2'");
    target.mTvValidInsuranceNotice2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_insurance_amount1, "field 'mTvValidInsuranceAmount1'");
    target.mTvValidInsuranceAmount1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_insurance_amount2, "field 'mTvValidInsuranceAmount2'");
    target.mTvValidInsuranceAmount2 = (TextView) view;
    // The ll_ ids are cast to LinearLayout, so the layout must declare them as LinearLayout or the
    // cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.ll_insurance_amount1, "field 'mLlValidInsuranceAmount1'");
    target.mLlValidInsuranceAmount1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_insurance_amount2, "field 'mLlValidInsuranceAmount2'");
    target.mLlValidInsuranceAmount2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_insurance_num1, "field 'mLlValidInsuranceNum1'");
    target.mLlValidInsuranceNum1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_insurance_num2, "field 'mLlValidInsuranceNum2'");
    target.mLlValidInsuranceNum2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'mLlNotice'");
    target.mLlNotice = (LinearLayout) view;
  }

  /**
   * Only the fragment's references are dropped; the views themselves are not changed.
   */
  public static void reset(ReceivedInsuranceListFragment target) {
    target.mTvTopNotice = null;
    target.mTvValidInsuranceNum1 = null;
    target.mTvValidInsuranceNum2 = null;
    target.mTvValidInsuranceNotice1 = null;
    target.mTvValidInsuranceNotice2 = null;
    target.mTvValidInsuranceAmount1 = null;
    target.mTvValidInsuranceAmount2 = null;
    target.mLlValidInsuranceAmount1 = null;
    target.mLlValidInsuranceAmount2 = null;
    target.mLlValidInsuranceNum1 = null;
    target.mLlValidInsuranceNum2 = null;
    target.mLlNotice = null;
  }
}
