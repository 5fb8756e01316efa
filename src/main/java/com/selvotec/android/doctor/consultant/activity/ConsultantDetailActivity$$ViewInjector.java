/*
 * Binds the detail activity's views after inflation. inject requires the title TextView and the
 * back arrow, and sends arrow clicks to the activity's onClick. reset clears the title reference.
 */
package com.selvotec.android.doctor.consultant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ConsultantDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.consultant.activity.ConsultantDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_actionbar_left, "method 'onClick'");
    // A debouncing listener drops repeat clicks that arrive before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(com.selvotec.android.doctor.consultant.activity.ConsultantDetailActivity target) {
    target.mTitle = null;
  }
}
