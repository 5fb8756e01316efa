/*
 * Binds the views of a SettingFragment layout to the fragment's fields and wires its click
 * targets. inject looks up each id in source through the Finder, casts it to the field's declared
 * type and stores it on target. Four ids (standard_to_apply, problems, call, tv_modify) also get a
 * listener that forwards to target.onClick. reset nulls the 18 bound fields again.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SettingFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids makes the Finder fail, and the
   * quoted description names the field or method in that error. A view of a different widget type
   * fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final SettingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.standard_price, "field 'mStandardPrice'");
    target.mStandardPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.active_price, "field 'mActivePrice'");
    target.mActivePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.active_pay_price, "field 'mActivePayPrice'");
    target.mActivePayPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.active_hdf_price, "field 'mActiveHdfPrice'");
    target.mActiveHdfPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.active_hdf_price_title, "field 'mActiveHdfPriceTitle'");
    target.mActiveHdfPriceTitle = (TextView) view;
    // This one view is both stored as mApply and used as a click target, which is why its
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.standard_to_apply, "field 'mApply' and method 'onClick'");
    target.mApply = (TextView) view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.booking_time_week, "field 'mBookingTimeWeek'");
    target.mBookingTimeWeek = (TextView) view;
    view = finder.findRequiredView(source, R.id.standard_vip_price_layout, "field 'mStandardPriceLay'");
    target.mStandardPriceLay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_1 = view;
    view = finder.findRequiredView(source, R.id.active_vip_price_layout, "field 'mActivePriceLay'");
    target.mActivePriceLay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.booking_time_week_layout, "field 'mBookingTimeWeekLay'");
    target.mBookingTimeWeekLay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.between_standard_and_active_line, "field 'mBetweenLine'");
    target.mBetweenLine = view;
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_timelist_title, "field 'tvTimelist'");
    target.tvTimelist = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_one_timelist_title, "field 'tvOneTimelist'");
    target.tvOneTimelist = (TextView) view;
    view = finder.findRequiredView(source, R.id.timelist, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.one_timelist, "field 'mOnelistview'");
    target.mOnelistview = (ListView) view;
    view = finder.findRequiredView(source, R.id.standard_pay_price_title, "field 'tvStandardPayPriceTitle'");
    target.tvStandardPayPriceTitle = (TextView) view;
    // problems, call and tv_modify are bound for clicks only and have no field on the fragment.
    view = finder.findRequiredView(source, R.id.problems, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on their views.
   */
  public static void reset(SettingFragment target) {
    target.mStandardPrice = null;
    target.mActivePrice = null;
    target.mActivePayPrice = null;
    target.mActiveHdfPrice = null;
    target.mActiveHdfPriceTitle = null;
    target.mApply = null;
    target.mBookingTimeWeek = null;
    target.mStandardPriceLay = null;
    target.line_1 = null;
    target.mActivePriceLay = null;
    target.mBookingTimeWeekLay = null;
    target.mBetweenLine = null;
    target.timeLayout = null;
    target.tvTimelist = null;
    target.tvOneTimelist = null;
    target.listview = null;
    target.mOnelistview = null;
    target.tvStandardPayPriceTitle = null;
  }
}
