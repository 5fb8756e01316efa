/*
 * Binds the price-setting screen's views to the fields of a ServiceModePriceSetActivity and tears
 * those bindings down again. inject looks up each view by resource ID in the given source, casts
 * it to the field's declared type and stores it on the target. Nine of the views (the close and
 * reopen buttons of the three bundles, save, the price-detail link and the scroll view) also get a
 * click listener that forwards every click to the target's single OnClick method. inject must run
 * before any of these fields is read, and reset clears all 27 of them afterwards.
 */
package com.selvotec.android.biz.memberclub;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.biz.memberclub.widget.CusFrameLayout;
import com.selvotec.android.doctor.R;

/**
 * Holds only static methods, so it keeps no state of its own; everything it writes lands on the
 * target passed in.
 */
public class ServiceModePriceSetActivity$$ViewInjector {
  /**
   * The target parameter is final because the anonymous listeners below capture it and call back
   * into it long after inject returns. The source is the object the finder searches, so the same
   * code serves whatever finder the caller chooses.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.memberclub.ServiceModePriceSetActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the ID is absent, and the description
    // string is what the failure reports. A layout that drops any of these IDs therefore stops the
    // screen at binding time, not later with a null field.
    view = finder.findRequiredView(source, R.id.tv_tip_one, "field 'tvTipOne'");
    target.tvTipOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unit_one, "field 'tvUnitOne'");
    target.tvUnitOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip_three, "field 'tvTipThree'");
    target.tvTipThree = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_three, "field 'tvPriceThree'");
    target.tvPriceThree = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unit_three, "field 'tvUnitThree'");
    target.tvUnitThree = (TextView) view;
    // The description names both the field and the method because this view is stored and also
    // wired to OnClick. Both uses depend on the ID being present.
    view = finder.findRequiredView(source, R.id.tv_close_three, "field 'tvCloseThree' and method 'OnClick'");
    target.tvCloseThree = (TextView) view;
    // A DebouncingOnClickListener forwards the click through doClick. A second tap that arrives
    // before the first has been processed on the main thread is dropped, so one tap cannot trigger
    // OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reopen_three, "field 'tvReopenThree' and method 'OnClick'");
    target.tvReopenThree = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    // Views without a listener are cast and assigned in one step. The shared view variable is only
    // needed where a listener is attached afterwards.
    target.tvTipSix = (TextView) finder.findRequiredView(source, R.id.tv_tip_six, "field 'tvTipSix'");
    view = finder.findRequiredView(source, R.id.tv_price_six, "field 'tvPriceSix'");
    target.tvPriceSix = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unit_six, "field 'tvUnitSix'");
    target.tvUnitSix = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_six, "field 'tvCloseSix' and method 'OnClick'");
    target.tvCloseSix = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reopen_six, "field 'tvReopenSix' and method 'OnClick'");
    target.tvReopenSix = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    target.tvTipYear = (TextView) finder.findRequiredView(source, R.id.tv_tip_year, "field 'tvTipYear'");
    view = finder.findRequiredView(source, R.id.tv_price_year, "field 'tvPriceYear'");
    target.tvPriceYear = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unit_year, "field 'tvUnitYear'");
    target.tvUnitYear = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close_year, "field 'tvCloseYear' and method 'OnClick'");
    target.tvCloseYear = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reopen_year, "field 'tvReopenYear' and method 'OnClick'");
    target.tvReopenYear = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    target.llPrice = (LinearLayout) finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    view = finder.findRequiredView(source, R.id.et_one_price, "field 'edOnePrice'");
    target.edOnePrice = (EditText) view;
    // The scroll view is bound as a click target as well as a field, so taps on empty screen space
    // reach OnClick.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView' and method 'OnClick'");
    target.scrollView = (ScrollView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    target.fvRootView = (CusFrameLayout) finder.findRequiredView(source, R.id.fv_root_view, "field 'fvRootView'");
    view = finder.findRequiredView(source, R.id.tv_feat_three_tip, "field 'tvFeatThreeTip'");
    target.tvFeatThreeTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_feat_six_tip, "field 'tvFeatSixTip'");
    target.tvFeatSixTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_feat_year_tip, "field 'tvFeatYearTip'");
    target.tvFeatYearTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'OnClick'");
    target.tvSave = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
    target.tvPriceRangeTip = (TextView) finder.findRequiredView(source, R.id.tv_price_range_tip, "field 'tvPriceRangeTip'");
    view = finder.findRequiredView(source, R.id.tv_price_to_detail, "field 'tvPriceToDetail' and method 'OnClick'");
    target.tvPriceToDetail = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Sets every bound field back to null so the target no longer holds the view hierarchy. After
   * this call any of these fields must be treated as unset, and reading one through a method such
   * as OnClick would throw.
   */
  public static void reset(com.selvotec.android.biz.memberclub.ServiceModePriceSetActivity target) {
    target.tvTipOne = null;
    target.tvUnitOne = null;
    target.tvTipThree = null;
    target.tvPriceThree = null;
    target.tvUnitThree = null;
    target.tvCloseThree = null;
    target.tvReopenThree = null;
    target.tvTipSix = null;
    target.tvPriceSix = null;
    target.tvUnitSix = null;
    target.tvCloseSix = null;
    target.tvReopenSix = null;
    target.tvTipYear = null;
    target.tvPriceYear = null;
    target.tvUnitYear = null;
    target.tvCloseYear = null;
    target.tvReopenYear = null;
    target.llPrice = null;
    target.edOnePrice = null;
    target.scrollView = null;
    target.fvRootView = null;
    target.tvFeatThreeTip = null;
    target.tvFeatSixTip = null;
    target.tvFeatYearTip = null;
    target.tvSave = null;
    target.tvPriceRangeTip = null;
    target.tvPriceToDetail = null;
  }
}
