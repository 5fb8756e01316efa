/*
 * Binds SignatureActivity's title text onto mTvTitle and sends debounced taps on the back view to
 * onClick, which takes no view argument. reset clears only the title, because the back view is
 * never stored in a field.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SignatureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.SignatureActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    // The back view is looked up only to attach the listener, but a missing id still fails here.
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(com.selvotec.android.onlineprescribe.activity.SignatureActivity target) {
    target.mTvTitle = null;
  }
}
