/*
 * Binds the rating-header container and the sign text of TelOrderFinishListFragment from the
 * header view passed as source, and clears both fields in reset. Both lookups are required, so
 * that layout must contain both ids.
 */
package com.selvotec.android.biz.telconsult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TelOrderFinishListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.telconsult.TelOrderFinishListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_tel_order_rating_header, "field 'llTelOrderRatingHeader'");
    target.llTelOrderRatingHeader = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = (TextView) view;
  }

  public static void reset(com.selvotec.android.biz.telconsult.TelOrderFinishListFragment target) {
    target.llTelOrderRatingHeader = null;
    target.tvSign = null;
  }
}
