/*
 * Binds RewardRuleDialog's four view fields to views found by id within a source, and clears them
 * again. findRequiredView takes a field description used in its error when an id is absent. reset
 * nulls every field so the dialog no longer holds the views after teardown.
 */
package com.selvotec.android.basic.me.servicestar.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RewardRuleDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.me.servicestar.dialog.RewardRuleDialog target, Object source) {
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

  public static void reset(com.selvotec.android.basic.me.servicestar.dialog.RewardRuleDialog target) {
    target.mIv_Close = null;
    target.mLl_rules = null;
    target.mTv_tag = null;
    target.mTv_title = null;
  }
}
