/*
 * Binds the views of IncreaseDiaTimeFragment's layout to its fields and routes clicks on four rows
 * to its one onClick method, which tells them apart by view id. inject must run after the layout
 * is inflated, because every lookup is required and fails when its id is absent from source; reset
 * drops the field references afterwards.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class IncreaseDiaTimeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.vipConsultation.IncreaseDiaTimeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start_time_content, "field 'tvStartTime'");
    target.tvStartTime = (TextView) view;
    // The start-time row is both stored in a field and given a click handler, so a single lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.tv_start_time_layout, "field 'layStartTime' and method 'onClick'");
    target.layStartTime = (RelativeLayout) view;
    // Each click listener is debouncing, so a quick second tap is dropped rather than opening a
    // selection screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_no_place, "field 'tvNoPlace'");
    target.tvNoPlace = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_moudle_one, "field 'rdOne'");
    target.rdOne = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_moudle_repeat, "field 'rdRepeat'");
    target.rdRepeat = (RadioButton) view;
    // The place row and the two radio rows are looked up only for their click handlers; the
    // fragment keeps no field for them.
    view = finder.findRequiredView(source, R.id.tv_place_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_rb_moudle_one, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_rb_moudle_repeat, "method 'onClick'");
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
   * Nulls only the seven field references; the click listeners set by inject stay on their views.
   */
  public static void reset(com.selvotec.android.biz.vipConsultation.IncreaseDiaTimeFragment target) {
    target.tvDate = null;
    target.tvStartTime = null;
    target.layStartTime = null;
    target.tvPlace = null;
    target.tvNoPlace = null;
    target.rdOne = null;
    target.rdRepeat = null;
  }
}
