/*
 * Binds CommitPaitentSuccessActivity's title-bar views into its fields and sends clicks on
 * tv_back_to_flow to backToFlow.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CommitPaitentSuccessActivity$$ViewInjector {
  /**
   * If an id is missing, findRequiredView fails and names the quoted description, so all five ids
   * must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final CommitPaitentSuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'");
    target.ivSettings = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) view;
    // This view is bound only for its click and has no field, which is why reset leaves it alone.
    // The debouncing listener drops clicks that follow each other too quickly.
    view = finder.findRequiredView(source, R.id.tv_back_to_flow, "method 'backToFlow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.backToFlow();
        }
      });
  }

  public static void reset(CommitPaitentSuccessActivity target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivSettings = null;
    target.rlTitle = null;
  }
}
