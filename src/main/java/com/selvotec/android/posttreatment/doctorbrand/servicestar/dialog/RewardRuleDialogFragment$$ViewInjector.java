/*
 * Binds the four views of the reward-rule dialog's layout into fields on its fragment. No click
 * listeners are attached here, because the fragment sets the close icon's listener itself. reset
 * nulls the same four fields.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RewardRuleDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RewardRuleDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_dialog_close, "field 'mIv_Close'");
    target.mIv_Close = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_rule_list, "field 'mLl_rules'");
    target.mLl_rules = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTv_tag'");
    target.mTv_tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'");
    target.mTv_title = (TextView) view;
  }

  /**
   * Nulls each field set by inject so the fragment drops its references to the inflated views.
   */
  public static void reset(RewardRuleDialogFragment target) {
    target.mIv_Close = null;
    target.mLl_rules = null;
    target.mTv_tag = null;
    target.mTv_title = null;
  }
}
