/*
 * A ButterKnife injector that binds the fragment's protected view fields. inject looks up each
 * view by id in the source and casts it to the field's type. reset sets the same five fields back
 * to null.
 */
package com.selvotec.android.onlineprescribe.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RedPointViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.view.RedPointViewPagerFragment target, Object source) {
    View view;
    // The third argument names the field, so a missing view can be reported against it. Each cast
    // expects the layout to hold a view of that class under the id.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (com.selvotec.android.onlineprescribe.view.RedPointPagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (com.selvotec.android.onlineprescribe.view.LazyViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_top_banner, "field 'rlTopBanner'");
    target.rlTopBanner = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = (ImageView) view;
  }

  /**
   * Nulls the fields so the fragment does not keep references to views it no longer uses.
   */
  public static void reset(com.selvotec.android.onlineprescribe.view.RedPointViewPagerFragment target) {
    target.tabs = null;
    target.pager = null;
    target.rlTopBanner = null;
    target.tvTip = null;
    target.ivClose = null;
  }
}
