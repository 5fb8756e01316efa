/*
 * Binds the fragment's single ListView by id in inject and nulls it in reset; findRequiredView
 * fails if lv_reward_rule is missing.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RewardRuleListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RewardRuleListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_reward_rule, "field 'mLv_rules'");
    target.mLv_rules = (ListView) view;
  }

  public static void reset(RewardRuleListFragment target) {
    target.mLv_rules = null;
  }
}
