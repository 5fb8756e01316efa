/*
 * ButterKnife binder for MassSelectGroupActivity. inject looks up seven views by id in source and
 * stores them in the activity's package-visible fields, and reset clears them. The select icon and
 * the select-all text both forward clicks to the same onClick through a debouncing listener.
 */
package com.selvotec.android.prehospital.massopz;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MassSelectGroupActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MassSelectGroupActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so the layout must
    // keep every id looked up here.
    view = finder.findRequiredView(source, R.id.iv_is_selected, "field 'ivIsSelected' and method 'onClick'");
    target.ivIsSelected = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The selected-count text has no click handler, so it is cast and stored directly.
    target.tvSelectedNum = (TextView) finder.findRequiredView(source, R.id.tv_selected_num, "field 'tvSelectedNum'");
    view = finder.findRequiredView(source, R.id.rl_mass_select_all, "field 'rlMassSelectAll'");
    target.rlMassSelectAll = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_notice_bar, "field 'tvNoticeBar'");
    target.tvNoticeBar = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onClick'");
    target.tvSelectAll = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.g_divider_line_top, "field 'gDividerLineTop'");
    target.gDividerLineTop = view;
    view = finder.findRequiredView(source, R.id.g_divider_line_below, "field 'gDividerLineBelow'");
    target.gDividerLineBelow = view;
  }

  /**
   * Drops every view reference that inject set.
   */
  public static void reset(MassSelectGroupActivity target) {
    target.ivIsSelected = null;
    target.tvSelectedNum = null;
    target.rlMassSelectAll = null;
    target.tvNoticeBar = null;
    target.tvSelectAll = null;
    target.gDividerLineTop = null;
    target.gDividerLineBelow = null;
  }
}
