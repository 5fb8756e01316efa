/*
 * Binds SelectArticleCategoryFragment's views: inject fills the two selection-dot text views and
 * the charge info text, and attaches debounced click listeners to the free and charge mode rows,
 * which both call onSelectMode and are told apart there by view id. reset clears only the three
 * stored fields.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SelectArticleCategoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectArticleCategoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_free_left_select, "field 'freeLeftSelect'");
    target.freeLeftSelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_charge_left_select, "field 'chargeLeftSelect'");
    target.chargeLeftSelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_charge_info, "field 'tvChargeInfo'");
    target.tvChargeInfo = (TextView) view;
    // The two mode rows are required but kept in no field; after injection only their listeners
    // refer to them.
    view = finder.findRequiredView(source, R.id.rl_free_mode, "method 'onSelectMode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectMode(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_charge_mode, "method 'onSelectMode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectMode(p0);
        }
      });
  }

  public static void reset(SelectArticleCategoryFragment target) {
    target.freeLeftSelect = null;
    target.chargeLeftSelect = null;
    target.tvChargeInfo = null;
  }
}
