/*
 * Binds ChooseNetPropertyActivity's annotated view fields. inject looks up four views in the
 * source by id, failing with the quoted field name if one is missing. It also routes clicks on the
 * next-step view to the activity's onClick. reset nulls the same four fields.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ChooseNetPropertyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.publishconsultation.activity.ChooseNetPropertyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_net_name, "field 'mTvNetName'");
    target.mTvNetName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rbtn_common_net, "field 'mRbtnCommonNet'");
    target.mRbtnCommonNet = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rbtn_unmeant_net, "field 'mRbtnUnmeantNet'");
    target.mRbtnUnmeantNet = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mLlNextStep' and method 'onClick'");
    target.mLlNextStep = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Reached through ButterKnife.reset in the activity's onDestroy; after it, the four fields are
   * null.
   */
  public static void reset(com.selvotec.android.posttreatment.publishconsultation.activity.ChooseNetPropertyActivity target) {
    target.mTvNetName = null;
    target.mRbtnCommonNet = null;
    target.mRbtnUnmeantNet = null;
    target.mLlNextStep = null;
  }
}
