/*
 * Binds RewardDialogFragment's views from its layout. inject stores twelve views in the fragment's
 * fields: the close icons, the title, the money and tip texts, the sign-in count texts, the rule
 * texts, the invite button and the content container. Four of them get debouncing listeners that
 * forward to the fragment's single onClick: the close icon, the go-to-rule text, the invite button
 * and the go-to-my-invite text. reset nulls all twelve fields.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RewardDialogFragment$$ViewInjector {
  /**
   * Each findRequiredView fails when its id is absent from source, and the quoted text names the
   * binding. A missing view stops injection at that point, leaving later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final RewardDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIv_Close' and method 'onClick'");
    target.mIv_Close = (ImageView) view;
    // Debouncing ignores a tap that follows another too closely, so a quick double tap on close or
    // invite runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // mIv_Close_Line is stored without a listener; only iv_close handles the close tap.
    view = finder.findRequiredView(source, R.id.iv_close_line, "field 'mIv_Close_Line'");
    target.mIv_Close_Line = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'mDialogTitle'");
    target.mDialogTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_money, "field 'mMoney'");
    target.mMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTip'");
    target.mTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.patientsignin_count_yesterday, "field 'mTv_patientSigninCountYesterday'");
    target.mTv_patientSigninCountYesterday = (TextView) view;
    view = finder.findRequiredView(source, R.id.patientsignin_count_month, "field 'mTv_patientSigninCountMonth'");
    target.mTv_patientSigninCountMonth = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reward_rule, "field 'mTv_rewardRule'");
    target.mTv_rewardRule = (TextView) view;
    view = finder.findRequiredView(source, R.id.goto_reward_rule, "field 'mTv_gotoRewardRule' and method 'onClick'");
    target.mTv_gotoRewardRule = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'mBtn_invite' and method 'onClick'");
    target.mBtn_invite = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goto_myinvite, "field 'mTv_gotoMyInvite' and method 'onClick'");
    target.mTv_gotoMyInvite = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLl_content'");
    target.mLl_content = (LinearLayout) view;
  }

  /**
   * Clears only the field references; the listeners on the views are left in place.
   */
  public static void reset(RewardDialogFragment target) {
    target.mIv_Close = null;
    target.mIv_Close_Line = null;
    target.mDialogTitle = null;
    target.mMoney = null;
    target.mTip = null;
    target.mTv_patientSigninCountYesterday = null;
    target.mTv_patientSigninCountMonth = null;
    target.mTv_rewardRule = null;
    target.mTv_gotoRewardRule = null;
    target.mBtn_invite = null;
    target.mTv_gotoMyInvite = null;
    target.mLl_content = null;
  }
}
