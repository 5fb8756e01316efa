/*
 * Binds the three action-bar TextViews of OrderDetailActivity to the views found by id in source,
 * and reset nulls them again. The fields stay null until inject runs. findRequiredView fails
 * instead of returning null when a view is missing.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.OrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'actionBarLeft'");
    target.actionBarLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_settings, "field 'actionBarRight'");
    target.actionBarRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'actionBarTitle'");
    target.actionBarTitle = (TextView) view;
  }

  public static void reset(com.selvotec.android.onlineprescribe.activity.OrderDetailActivity target) {
    target.actionBarLeft = null;
    target.actionBarRight = null;
    target.actionBarTitle = null;
  }
}
