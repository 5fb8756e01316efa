/*
 * Binds the back button, swipe-refresh layout, list view and empty layout of
 * MyMessageListActivity, and clears them again in reset.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.brandcollege.views.ScrollMonitorListView;

public class MyMessageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.MyMessageListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_actionbar_left, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    // This id comes from the com.suirui.zhumu R class rather than the app's own R, so the layout
    // must declare the list under that id.
    view = finder.findRequiredView(source, com.suirui.zhumu.R.id.listView, "field 'listView'");
    target.listView = (ScrollMonitorListView) view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = view;
  }

  /**
   * Nulls each field that inject sets, so the activity keeps none of those view references
   * afterwards.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.MyMessageListActivity target) {
    target.btnBack = null;
    target.swipeLayout = null;
    target.listView = null;
    target.layoutEmpty = null;
  }
}
