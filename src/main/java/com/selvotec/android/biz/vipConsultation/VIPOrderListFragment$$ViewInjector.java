/*
 * Binds the order list fragment's five view fields by resource id from the given source, casting
 * each found view to the field's type. It also routes the help button's clicks to the fragment's
 * onClick. reset clears the same fields so the fragment stops referring to views after teardown.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.biz.vipConsultation.widget.PinnedHeaderListView;
import com.selvotec.android.biz.vipConsultation.widget.PullToRefreshView;
import com.selvotec.android.doctor.R;

public class VIPOrderListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VIPOrderListFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the description string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'");
    target.pinnedListView = (PinnedHeaderListView) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mainPullRefreshView'");
    target.mainPullRefreshView = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.tvPatientCount, "field 'tvPatientCount'");
    target.tvPatientCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDays, "field 'tvDays'");
    target.tvDays = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnCommitHelper, "field 'btnCommitHelper' and method 'onClick'");
    target.btnCommitHelper = (Button) view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(VIPOrderListFragment target) {
    target.pinnedListView = null;
    target.mainPullRefreshView = null;
    target.tvPatientCount = null;
    target.tvDays = null;
    target.btnCommitHelper = null;
  }
}
