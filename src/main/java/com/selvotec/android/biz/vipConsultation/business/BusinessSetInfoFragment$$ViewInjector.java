/*
 * Binds the views of BusinessSetInfoFragment's layout to its fields and routes six clickable views
 * to the fragment's single onClick handler. inject looks up each id in source through the finder,
 * casts the view to the field's declared type and stores it. Views marked with "method 'onClick'"
 * also get a debouncing listener that forwards the tapped view. inject has to run before the
 * fragment reads any bound field, and reset drops those references once the views are no longer
 * needed.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class BusinessSetInfoFragment$$ViewInjector {
  /**
   * The third argument of each findRequiredView call names the field or method that needs the
   * view, so a missing id can be traced to what asked for it. The shared local view is reassigned
   * on each step and is only used until its field and listener are set.
   */
  public static void inject(ButterKnife.Finder finder, final BusinessSetInfoFragment target, Object source) {
    View view;
    // The same View object becomes the layPrice field and receives the click listener, so tapping
    // the whole price row reaches onClick with this view's id.
    view = finder.findRequiredView(source, R.id.set_info_price_layout, "field 'layPrice' and method 'onClick'");
    target.layPrice = (RelativeLayout) view;
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs. doClick hands the
    // clicked view p0 to the fragment's onClick, which switches on p0.getId() to pick the action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cast happens at inject time, so a layout whose view type differs from the field type
    // fails here rather than when the field is later used.
    target.tvPriceTip = (TextView) finder.findRequiredView(source, R.id.set_info_price_tip, "field 'tvPriceTip'");
    view = finder.findRequiredView(source, R.id.set_info_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_info_price_right, "field 'imPriceRight'");
    target.imPriceRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_info_modify, "field 'tvPriceModify'");
    target.tvPriceModify = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_info_call_help, "field 'tvCallHelp'");
    target.tvCallHelp = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_info_location_title_layout, "field 'layLocationTitle' and method 'onClick'");
    target.layLocationTitle = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvLocationTitle = (TextView) finder.findRequiredView(source, R.id.set_info_location_title, "field 'tvLocationTitle'");
    view = finder.findRequiredView(source, R.id.set_info_location_right, "field 'imLocationRight'");
    target.imLocationRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_info_locatio_layout, "field 'layLocation'");
    target.layLocation = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.set_info_locatiolist_layout, "field 'layLocationList'");
    target.layLocationList = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.set_info_locatiolist, "field 'locationListView'");
    target.locationListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.set_info_locatio_increace_layout, "field 'layLocationListBottom'");
    target.layLocationListBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.set_info_locatio_increace, "field 'tvIncreaceLocation' and method 'onClick'");
    target.tvIncreaceLocation = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvMorePoints = (TextView) finder.findRequiredView(source, R.id.set_info_locatio_points, "field 'tvMorePoints'");
    view = finder.findRequiredView(source, R.id.set_info_order_tip, "field 'tvOrderTitle'");
    target.tvOrderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_info_order_right, "field 'imOrderRight'");
    target.imOrderRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.set_info_order_title, "field 'layOrderListTitle'");
    target.layOrderListTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_info_orderlist, "field 'orderListView'");
    target.orderListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.set_info_order_null_tip, "field 'tvOrderNullTip'");
    target.tvOrderNullTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_info_order_points, "field 'tvOrderListPoints'");
    target.tvOrderListPoints = (TextView) view;
    // This id has only a click binding and no field, so the view is looked up solely to attach the
    // listener. reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.set_info_order_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_info_order_bottom_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // btn_help is bound only for clicks; onClick routes it to the fragment's showHelp.
    view = finder.findRequiredView(source, R.id.btn_help, "method 'onClick'");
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
   * reset sets every field that inject assigned back to null. It does not remove click listeners,
   * which stay on the views themselves.
   */
  public static void reset(BusinessSetInfoFragment target) {
    target.layPrice = null;
    target.tvPriceTip = null;
    target.tvPrice = null;
    target.imPriceRight = null;
    target.tvPriceModify = null;
    target.tvCallHelp = null;
    target.layLocationTitle = null;
    target.tvLocationTitle = null;
    target.imLocationRight = null;
    target.layLocation = null;
    target.layLocationList = null;
    target.locationListView = null;
    target.layLocationListBottom = null;
    target.tvIncreaceLocation = null;
    target.tvMorePoints = null;
    target.tvOrderTitle = null;
    target.imOrderRight = null;
    target.layOrderListTitle = null;
    target.orderListView = null;
    target.tvOrderNullTip = null;
    target.tvOrderListPoints = null;
  }
}
