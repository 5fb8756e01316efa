/*
 * Wires the click handlers for BookingOrderTabActivity: the title back button and the right-hand
 * settings view both forward to target.onMyClick through debouncing listeners. findRequiredView
 * requires each view to be present in source, and reset has nothing to clear because no fields are
 * injected.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class BookingOrderTabActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final BookingOrderTabActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'onMyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tilte_layout_setting_right, "method 'onMyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMyClick(p0);
        }
      });
  }

  public static void reset(BookingOrderTabActivity target) {
  }
}
