/*
 * Binds QRCodeAndMaterialApplyFragment's views from its layout and wires its clicks. inject looks
 * up each required view by id. It stores the three apply buttons, the reward-standard text and the
 * bottom bar in the fragment's fields, and attaches debouncing listeners that all forward to the
 * fragment's single onClick. reset nulls those five field references; listeners stay on the views.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class QRCodeAndMaterialApplyFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the
   * binding in that failure. target is final because every anonymous listener below captures it.
   */
  public static void inject(ButterKnife.Finder finder, final QRCodeAndMaterialApplyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_apply_business_card, "field 'tvApplyBusinessCard' and method 'onClick'");
    target.tvApplyBusinessCard = (TextView) view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // cannot start two apply flows. doClick passes the clicked view on so onClick can switch on
    // its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply_table_card, "field 'tvApplyTableCard' and method 'onClick'");
    target.tvApplyTableCard = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply_checkin_scrip, "field 'tvApplyCheckinScrip' and method 'onClick'");
    target.tvApplyCheckinScrip = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reward_standard, "field 'mTv_reward_standard'");
    target.mTv_reward_standard = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLl_bottom'");
    target.mLl_bottom = (LinearLayout) view;
    // rl_qrcode, tv_material_apply_reward and btn_material_apply_share are bound for clicks only:
    // no field keeps them, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_qrcode, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_material_apply_reward, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_material_apply_share, "method 'onClick'");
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
   * Clears only the five stored fields, leaving the click listeners on the views; the fragment
   * must not read these fields after this call.
   */
  public static void reset(QRCodeAndMaterialApplyFragment target) {
    target.tvApplyBusinessCard = null;
    target.tvApplyTableCard = null;
    target.tvApplyCheckinScrip = null;
    target.mTv_reward_standard = null;
    target.mLl_bottom = null;
  }
}
