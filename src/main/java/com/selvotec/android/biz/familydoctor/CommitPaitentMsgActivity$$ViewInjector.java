/*
 * Binds CommitPaitentMsgActivity's title-bar views into its fields and sends clicks on the back
 * view to backClick. inject must run before those fields are used, and reset clears them again.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CommitPaitentMsgActivity$$ViewInjector {
  /**
   * If an id is missing from source, findRequiredView fails and names the quoted field, so any
   * missing one of these four ids stops injection at that view.
   */
  public static void inject(ButterKnife.Finder finder, final CommitPaitentMsgActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'backClick'");
    target.tvBack = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'");
    target.ivSettings = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) view;
  }

  /**
   * Clears only the fields; the click listener already set on the back view stays attached.
   */
  public static void reset(CommitPaitentMsgActivity target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivSettings = null;
    target.rlTitle = null;
  }
}
