/*
 * Binds and releases the two view fields of MyCouponListFragment: inject looks up the tab strip
 * and the view pager in the source view and casts them onto the target, and reset sets both to
 * null.
 */
package com.selvotec.android.biz.pay;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;
import com.selvotec.android.doctor.R;

public class MyCouponListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.pay.MyCouponListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabstrip, "field 'mTabStrip'");
    target.mTabStrip = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager_sickness_detail, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  /**
   * Clears both fields so the fragment keeps no references to views after its view is destroyed.
   */
  public static void reset(com.selvotec.android.biz.pay.MyCouponListFragment target) {
    target.mTabStrip = null;
    target.viewPager = null;
  }
}
