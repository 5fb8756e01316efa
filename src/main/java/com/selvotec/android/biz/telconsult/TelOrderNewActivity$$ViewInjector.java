/*
 * Binds the activity's layout views to its fields and sends their clicks to its one onClick
 * handler. inject finds each view by resource id in the given source and casts it to the field's
 * type. For clickable ids it also attaches a debouncing listener that passes the clicked view to
 * target.onClick, which then switches on the view id. reset clears the same field references
 * later. The listeners stay attached to the views themselves.
 */
package com.selvotec.android.biz.telconsult;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TelOrderNewActivity$$ViewInjector {
  /**
   * Every lookup here is required. findRequiredView fails with the quoted description when an id
   * is missing from source, so the layout must contain all twenty ids. That holds even for views
   * the activity later hides, such as the in-progress header.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.telconsult.TelOrderNewActivity target, Object source) {
    View view;
    // The single view local is reused for every lookup. Each value is copied into its field, or
    // given a listener, before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.rl_call_waiting_in, "field 'rlCallWaitingIn' and method 'onClick'");
    target.rlCallWaitingIn = (RelativeLayout) view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_in_the_interrogation, "field 'rlInTheInterrogation' and method 'onClick'");
    target.rlInTheInterrogation = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // No cast is needed because the field is declared as plain View. The cast lines elsewhere
    // throw ClassCastException if the layout element has a different type.
    view = finder.findRequiredView(source, R.id.v_divider_interrogation, "field 'vDividerInterrogation'");
    target.vDividerInterrogation = view;
    view = finder.findRequiredView(source, R.id.tv_in_the_interrogation, "field 'tvInTheInterrogation'");
    target.tvInTheInterrogation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_call_waiting_in, "field 'tvCallWaitingIn'");
    target.tvCallWaitingIn = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_tel_indicator, "field 'mViewIndicator'");
    target.mViewIndicator = view;
    view = finder.findRequiredView(source, R.id.viewpager_show, "field 'mViewPagerShow'");
    target.mViewPagerShow = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_already_finish, "field 'tvAlreadyFinish'");
    target.tvAlreadyFinish = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_call_waiting_in_count, "field 'tvCallWaitingInCount'");
    target.tvCallWaitingInCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_in_the_interrogation_count, "field 'tvInTheInterrogationCount'");
    target.tvInTheInterrogationCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bottom_left, "field 'tvBottomLeft' and method 'onClick'");
    target.tvBottomLeft = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bottom_right, "field 'tvBottomRight' and method 'onClick'");
    target.tvBottomRight = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_top_tip_banner, "field 'rlTopTipBanner'");
    target.rlTopTipBanner = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_settings_new, "field 'tvSettingsNew'");
    target.tvSettingsNew = view;
    // These four ids are bound only for clicks and have no field. reset therefore has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back_tel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_already_finish, "method 'onClick'");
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
   * Nulls exactly the sixteen fields that inject assigned. Click listeners stay on the views, so a
   * click after reset still calls target.onClick.
   */
  public static void reset(com.selvotec.android.biz.telconsult.TelOrderNewActivity target) {
    target.rlCallWaitingIn = null;
    target.rlInTheInterrogation = null;
    target.vDividerInterrogation = null;
    target.tvInTheInterrogation = null;
    target.tvCallWaitingIn = null;
    target.mViewIndicator = null;
    target.mViewPagerShow = null;
    target.tvAlreadyFinish = null;
    target.tvCallWaitingInCount = null;
    target.tvInTheInterrogationCount = null;
    target.tvBottomLeft = null;
    target.tvBottomRight = null;
    target.llBottom = null;
    target.rlTopTipBanner = null;
    target.tvTip = null;
    target.tvSettingsNew = null;
  }
}
