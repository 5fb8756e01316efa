/*
 * Binds the views of the medicine price screen to fields of MedicinePriceActivity and clears them
 * again. inject looks up each view by its resource id in the given source and casts it into the
 * matching field. reset sets those same fields back to null. inject has to run before the activity
 * reads any of these fields, and after reset the fields cannot be used until inject runs again.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.listview.XListView;
import com.selvotec.android.doctor.R;

/**
 * Holds no state; both methods are static and act only on the target passed in.
 */
public class MedicinePriceActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call is a description that ButterKnife puts in its
   * error when the id is absent from source. A layout missing any of these eighteen ids therefore
   * fails here, not later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final MedicinePriceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_medicine_list, "field 'rvMedicineList'");
    target.rvMedicineList = (XListView) view;
    view = finder.findRequiredView(source, R.id.ll_medicine_price_buy_success_layout, "field 'llMedicinePriceBuySuccessLayout'");
    target.llMedicinePriceBuySuccessLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_modify, "field 'llModify'");
    target.llModify = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_success_title, "field 'tvSuccessTitle'");
    target.tvSuccessTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_success_desc, "field 'tvSuccessDesc'");
    target.tvSuccessDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_to_detail, "field 'tvToDetail'");
    target.tvToDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_back, "field 'tvGoBack'");
    target.tvGoBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_modify, "field 'tvModify'");
    target.tvModify = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_buy_channel1, "field 'llBuyChannel1'");
    target.llBuyChannel1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_buy_channel2, "field 'llBuyChannel2'");
    target.llBuyChannel2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_buy_channel3, "field 'llBuyChannel3'");
    target.llBuyChannel3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_buy_channel_text1, "field 'tvBuyChannelText1'");
    target.tvBuyChannelText1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy_channel_text2, "field 'tvBuyChannelText2'");
    target.tvBuyChannelText2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy_channel_text3, "field 'tvBuyChannelText3'");
    target.tvBuyChannelText3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_out, "field 'tvStockOut'");
    target.tvStockOut = (TextView) view;
    // viewDrugLine is stored as a plain View with no cast, since the field is declared as View.
    view = finder.findRequiredView(source, R.id.view_drug_line, "field 'viewDrugLine'");
    target.viewDrugLine = view;
    view = finder.findRequiredView(source, R.id.tv_newYear_hint, "field 'tv_newYear_hint'");
    target.tv_newYear_hint = (TextView) view;
    view = finder.findRequiredView(source, R.id.sv_root, "field 'sv_root'");
    target.sv_root = (ScrollView) view;
  }

  /**
   * Clears the same eighteen fields that inject sets, so the activity stops holding references to
   * its views.
   */
  public static void reset(MedicinePriceActivity target) {
    target.rvMedicineList = null;
    target.llMedicinePriceBuySuccessLayout = null;
    target.llModify = null;
    target.tvSuccessTitle = null;
    target.tvSuccessDesc = null;
    target.tvToDetail = null;
    target.tvGoBack = null;
    target.tvModify = null;
    target.llBuyChannel1 = null;
    target.llBuyChannel2 = null;
    target.llBuyChannel3 = null;
    target.tvBuyChannelText1 = null;
    target.tvBuyChannelText2 = null;
    target.tvBuyChannelText3 = null;
    target.tvStockOut = null;
    target.viewDrugLine = null;
    target.tv_newYear_hint = null;
    target.sv_root = null;
  }
}
