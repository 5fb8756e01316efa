/*
 * Binds the nine views of BeautyOrderListActivity's layout to its fields by resource id, wires the
 * two tab containers to the activity's tab handlers, and clears those fields again in reset.
 * inject must run after the layout is set, since every lookup here is a required one and fails
 * when the id is absent from the source.
 */
package com.selvotec.android.beauty;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class BeautyOrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BeautyOrderListActivity target, Object source) {
    View view;
    // The trailing string only names the field and method for the error raised when the id is not
    // found.
    view = finder.findRequiredView(source, R.id.tv_doing, "field 'tvDoing'");
    target.tvDoing = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doing_red, "field 'tvDoingRed'");
    target.tvDoingRed = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_doing, "field 'rlDoing' and method 'onTabDoing'");
    target.rlDoing = (RelativeLayout) view;
    // Debouncing drops a second tap that follows too closely, so a fast double tap on the tab
    // reaches onTabDoing once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabDoing(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.v_divider_interrogation, "field 'vDividerInterrogation'");
    target.vDividerInterrogation = view;
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tvDone'");
    target.tvDone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_done_red_count, "field 'tvDoneRedCount'");
    target.tvDoneRedCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_done, "field 'rlDone' and method 'onTabDone'");
    target.rlDone = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTabDone(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.view_tel_indicator, "field 'viewTelIndicator'");
    target.viewTelIndicator = view;
    view = finder.findRequiredView(source, R.id.viewpager_show, "field 'viewpagerShow'");
    target.viewpagerShow = (ViewPager) view;
  }

  /**
   * Nulls every field that inject set; the click listeners stay attached to the views themselves.
   */
  public static void reset(BeautyOrderListActivity target) {
    target.tvDoing = null;
    target.tvDoingRed = null;
    target.rlDoing = null;
    target.vDividerInterrogation = null;
    target.tvDone = null;
    target.tvDoneRedCount = null;
    target.rlDone = null;
    target.viewTelIndicator = null;
    target.viewpagerShow = null;
  }
}
