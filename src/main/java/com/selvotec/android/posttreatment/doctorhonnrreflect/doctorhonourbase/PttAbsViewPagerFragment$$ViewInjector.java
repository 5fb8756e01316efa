/*
 * Binds the tab strip and the pager of a PttAbsViewPagerFragment by id, and reset nulls both.
 * findRequiredView fails with the quoted description if either id is absent, which matters for
 * subclasses that override getContentLayout.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.views.LazyViewPager;

public class PttAbsViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.PttAbsViewPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (LazyViewPager) view;
  }

  public static void reset(com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.PttAbsViewPagerFragment target) {
    target.tabs = null;
    target.pager = null;
  }
}
