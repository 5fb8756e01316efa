/*
 * Binds the coupon list and its empty-state layout of a CouponListFragment by id, and reset clears
 * both fields.
 */
package com.selvotec.android.biz.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CouponListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CouponListFragment target, Object source) {
    View view;
    // Fails when the view is missing, naming the field in the error.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.list_empty_layout, "field 'listEmptyLayout'");
    target.listEmptyLayout = (RelativeLayout) view;
  }

  /**
   * Clears both views so the fragment does not keep them after its view is gone.
   */
  public static void reset(CouponListFragment target) {
    target.listview = null;
    target.listEmptyLayout = null;
  }
}
