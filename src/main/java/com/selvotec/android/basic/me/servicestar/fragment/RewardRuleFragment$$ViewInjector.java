/*
 * Binds RewardRuleFragment's tag text, title text and rule container by id, and reset nulls those
 * three fields once the views are released.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RewardRuleFragment$$ViewInjector {
  /**
   * No listeners are attached here; findRequiredView fails if any of the three ids is missing.
   */
  public static void inject(ButterKnife.Finder finder, final RewardRuleFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTv_tag'");
    target.mTv_tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'");
    target.mTv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_rule_list, "field 'mLl_rules'");
    target.mLl_rules = (LinearLayout) view;
  }

  public static void reset(RewardRuleFragment target) {
    target.mTv_tag = null;
    target.mTv_title = null;
    target.mLl_rules = null;
  }
}
