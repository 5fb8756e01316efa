/*
 * Binds the views of a MaterialFragment layout to that fragment's fields and click handler, and
 * later clears those fields. inject asks the finder for each required view in source, stores three
 * of them in the fragment's fields, and gives four views a debouncing listener that forwards the
 * clicked view to target.onClick. reset nulls the same three fields. inject has to run before the
 * fragment reads those fields, and reset marks the point after which they must not be read.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MaterialFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialFragment target, Object source) {
    View view;
    // The quoted text names the field and method that need this view, so the lookup can report
    // which binding failed when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_apply_checkin_scrip, "field 'tvApplyCheckinScrip' and method 'onClick'");
    target.tvApplyCheckinScrip = (TextView) view;
    // DebouncingOnClickListener calls doClick only for clicks that its debounce lets through, and
    // then hands the view on to the fragment's shared onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTv_reward_standard = (TextView) finder.findRequiredView(source, R.id.tv_reward_standard, "field 'mTv_reward_standard'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLl_bottom'");
    target.mLl_bottom = (android.widget.LinearLayout) view;
    // The QR-code row only gets a click listener and is never stored in a field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_qrcode, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_material_apply_reward, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_material_apply_share, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the stored fields are nulled here, and the click listeners set by inject stay on their
   * views.
   */
  public static void reset(com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialFragment target) {
    target.tvApplyCheckinScrip = null;
    target.mTv_reward_standard = null;
    target.mLl_bottom = null;
  }
}
