/*
 * Binds NoticeListActivity's right title action to its field and routes clicks on it and on the
 * back view to myClick. Both use DebouncingOnClickListener, which filters out rapid repeated
 * clicks. Reset clears only tvTitleRightAction, because the back view is bound to a method rather
 * than a field.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NoticeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.NoticeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_right_action, "field 'tvTitleRightAction' and method 'myClick'");
    target.tvTitleRightAction = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.myClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.home.NoticeListActivity target) {
    target.tvTitleRightAction = null;
  }
}
