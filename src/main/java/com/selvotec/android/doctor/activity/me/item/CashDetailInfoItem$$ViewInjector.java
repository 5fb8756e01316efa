/*
 * Binds the six views of a cash-detail row to the fields of CashDetailInfoItem. inject looks each
 * view up by id in the source and casts it into its field, and reset sets every one of those
 * fields back to null.
 */
package com.selvotec.android.doctor.activity.me.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CashDetailInfoItem$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of the six ids makes findRequiredView throw,
   * with the quoted field name in the message. Each cast assumes the view at that id is a
   * TextView, or an ImageView for the tip.
   */
  public static void inject(ButterKnife.Finder finder, final CashDetailInfoItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.actual_income_account, "field 'actualIncome'");
    target.actualIncome = (TextView) view;
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) view;
    view = finder.findRequiredView(source, R.id.income_before_tax_account, "field 'beforeTaxAccount'");
    target.beforeTaxAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tax_detail_account, "field 'taxDetail'");
    target.taxDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.cash_info_tip, "field 'tip'");
    target.tip = (ImageView) view;
  }

  public static void reset(CashDetailInfoItem target) {
    target.date = null;
    target.actualIncome = null;
    target.state = null;
    target.beforeTaxAccount = null;
    target.taxDetail = null;
    target.tip = null;
  }
}
