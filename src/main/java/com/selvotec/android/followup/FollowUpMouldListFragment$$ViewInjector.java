/*
 * Binds FollowUpMouldListFragment's five view fields to views in a layout through ButterKnife's
 * Finder, and clears them again. `inject` is called from the fragment's `init` and `reset` from
 * its `onDestroyView`, so the fields are non-null only between those two calls.
 */
package com.selvotec.android.followup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.listview.XListView;
import com.selvotec.android.doctor.R;

public class FollowUpMouldListFragment$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails here, before any field is cast. The string
   * names the field for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.FollowUpMouldListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_special_name, "field 'tvSpecialName'");
    target.tvSpecialName = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_specal, "field 'lvSpecal'");
    target.lvSpecal = (XListView) view;
    view = finder.findRequiredView(source, R.id.ll_special_view, "field 'llSpecialView'");
    target.llSpecialView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_all, "field 'lvAll'");
    target.lvAll = (XListView) view;
  }

  /**
   * Nulling every field is what lets the fragment's async callback detect a destroyed view by
   * checking `llSpecialView` against null.
   */
  public static void reset(com.selvotec.android.followup.FollowUpMouldListFragment target) {
    target.tvSpecialName = null;
    target.lvSpecal = null;
    target.llSpecialView = null;
    target.tvAll = null;
    target.lvAll = null;
  }
}
