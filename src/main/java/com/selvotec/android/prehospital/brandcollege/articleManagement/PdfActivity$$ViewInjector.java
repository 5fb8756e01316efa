/*
 * Binds PdfActivity's views. It stores the title TextView in mTvTitle and sends clicks on the back
 * and delete views to PdfActivity.onClick through debouncing listeners, which drop repeat clicks
 * that arrive in quick succession. inject must run before mTvTitle is used, and reset only clears
 * that field.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PdfActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PdfActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all
    // three ids.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PdfActivity target) {
    target.mTvTitle = null;
  }
}
