/*
 * Binds the five view fields of MyClusterListActivity to views looked up by id in a source object,
 * and can clear them again. inject must run before the activity uses those fields, and reset
 * releases them.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MyClusterListActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than leaving a
   * field null. The quoted text names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final MyClusterListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pha_get_cooperation_and_clusterlist_ll_select_all, "field 'llSelectAll'");
    target.llSelectAll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pha_get_cooperation_and_clusterlist_btn_confirm, "field 'sure'");
    target.sure = (Button) view;
    view = finder.findRequiredView(source, R.id.pha_get_cooperation_and_clusterlist_rl_select_all, "field 'rl_ctrl'");
    target.rl_ctrl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_search, "field 'rlLaySearch'");
    target.rlLaySearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pha_get_cooperation_and_clusterlist_iv_select_all, "field 'selectIcon'");
    target.selectIcon = (ImageView) view;
  }

  /**
   * Sets all five bound fields back to null, so the target no longer holds references to the
   * views.
   */
  public static void reset(MyClusterListActivity target) {
    target.llSelectAll = null;
    target.sure = null;
    target.rl_ctrl = null;
    target.rlLaySearch = null;
    target.selectIcon = null;
  }
}
