/*
 * Binds the fourth tip page's views once its layout exists. inject looks up three required views
 * by id, casts each into the matching activity field and routes debounced taps on tv_next to the
 * activity's onClick. reset clears the same three fields to null.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class TipFourForFamilyDoctorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.TipFourForFamilyDoctorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'");
    target.tvTopTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_price_container, "field 'llPriceContainer'");
    target.llPriceContainer = (LinearLayout) view;
    // The description names both the field and the click handler, and findRequiredView puts it in
    // the exception it throws when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = (TextView) view;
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
   * Only fields are cleared here, and the listener set on tv_next stays on that view.
   */
  public static void reset(com.selvotec.android.biz.familydoctor.TipFourForFamilyDoctorActivity target) {
    target.tvTopTip = null;
    target.llPriceContainer = null;
    target.tvNext = null;
  }
}
