/*
 * Wires RecruitmentActivity's views from the source. The title and right-title TextViews go into
 * mTvTitle and mTvTitleRight. Clicks on the right title and on the back icon both reach
 * target.onClick through DebouncingOnClickListener. findRequiredView fails if an id is missing.
 * The back icon gets a listener but no field, so reset nulls only the two TextView fields.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RecruitmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.recruit.RecruitmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'onClick'");
    target.mTvTitleRight = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.recruit.RecruitmentActivity target) {
    target.mTvTitle = null;
    target.mTvTitleRight = null;
  }
}
