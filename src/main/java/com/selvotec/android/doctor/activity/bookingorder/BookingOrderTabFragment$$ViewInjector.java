/*
 * Binds the booking-order tab fragment's views and click handlers from an inflated view hierarchy
 * into its package-private fields, and clears them again. ButterKnife dispatches to inject when
 * the fragment calls ButterKnife.inject in onViewCreated, and to reset from onDestroyView, so the
 * fields are only valid between those two calls. Every click listener forwards the clicked view to
 * the fragment's onMyClick, so a single switch on the view id in the fragment decides what each
 * tap does.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class BookingOrderTabFragment$$ViewInjector {
  /**
   * The single local view is reused for each lookup. findRequiredView fails with the given
   * description if the id is absent from the layout, and each cast throws if the layout uses a
   * different widget type than the field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_queueing, "field 'tvQueueing'");
    target.tvQueueing = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_queueing, "field 'rlQueueing' and method 'onMyClick'");
    target.rlQueueing = (RelativeLayout) view;
    // DebouncingOnClickListener drops a rapid repeated click before calling doClick, so fast
    // double taps do not switch tabs twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_NeedApprove, "field 'tvNeedApprove'");
    target.tvNeedApprove = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_NeedApproveCount, "field 'tvNeedApproveCount'");
    target.tvNeedApproveCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_NeedApprove, "field 'rlNeedApprove' and method 'onMyClick'");
    target.rlNeedApprove = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_case_come, "field 'tvCaseCome'");
    target.tvCaseCome = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_case_history, "field 'tvCaseHistory'");
    target.tvCaseHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_indicator, "field 'viewIndicator'");
    target.viewIndicator = view;
    view = finder.findRequiredView(source, R.id.viewpager_show, "field 'viewpagerShow'");
    target.viewpagerShow = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.booking_order_bottom_btn_layout, "field 'bottomBtnLayout'");
    target.bottomBtnLayout = (LinearLayout) view;
    // The remaining four ids get only a click handler and no field, which is why reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.rl_case_come, "method 'onMyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_case_history, "method 'onMyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lxyz, "method 'onMyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fabu_tingzhen, "method 'onMyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMyClick(p0);
        }
      });
  }

  /**
   * Only the ten bound fields are nulled; the click listeners stay attached to the views, which
   * are discarded with the destroyed view hierarchy.
   */
  public static void reset(com.selvotec.android.doctor.activity.bookingorder.BookingOrderTabFragment target) {
    target.tvQueueing = null;
    target.rlQueueing = null;
    target.tvNeedApprove = null;
    target.tvNeedApproveCount = null;
    target.rlNeedApprove = null;
    target.tvCaseCome = null;
    target.tvCaseHistory = null;
    target.viewIndicator = null;
    target.viewpagerShow = null;
    target.bottomBtnLayout = null;
  }
}
