/*
 * Binds views for ImproveOrderCheatsActivity with ButterKnife: inject assigns mTvTitle from
 * tv_title and sends taps on tv_back to onClick through a DebouncingOnClickListener, and reset
 * clears the title field. findRequiredView uses the quoted description in its error when a view is
 * missing.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ImproveOrderCheatsActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ImproveOrderCheatsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick();
        }
      });
  }

  public static void reset(ImproveOrderCheatsActivity target) {
    target.mTvTitle = null;
  }
}
