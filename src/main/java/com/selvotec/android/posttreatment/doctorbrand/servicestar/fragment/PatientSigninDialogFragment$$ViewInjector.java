/*
 * Binds the sign-in dialog fragment's fields to views in its inflated layout, and sends clicks on
 * the close icon, the reward-rule link, the invite button and the my-invite link to the fragment's
 * single onClick. inject must run after the layout is inflated, because every lookup is required.
 * reset clears the same thirteen fields.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientSigninDialogFragment$$ViewInjector {
  /**
   * source is the root view passed from onCreateView, and finder resolves each id inside it. Each
   * description string names the field, and the method if there is one, that a missing view would
   * break.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninDialogFragment target, Object source) {
    View view;
    // The close icon gets both a field and a click listener, so the found view is kept in view
    // long enough to attach the listener.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIv_Close' and method 'onClick'");
    target.mIv_Close = (ImageView) view;
    // The debouncing listener drops a second click posted before the first is handled. The
    // fragment's onClick adds its own fast-click check on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view is only stored, with no listener, so the cast is applied straight to the lookup.
    target.mIv_Close_Line = (ImageView) finder.findRequiredView(source, R.id.iv_close_line, "field 'mIv_Close_Line'");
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
    view = finder.findRequiredView(source, R.id.ll_reward_rule, "field 'mLlRewardRule'");
    target.mLlRewardRule = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_reward_rule, "field 'mTv_rewardRule'");
    target.mTv_rewardRule = (TextView) view;
    // The reward-rule link goes to the same onClick, which tells the views apart by id.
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
    // The invite button also goes to the shared onClick, which starts the share-info request.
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
    // The my-invite link also goes to the shared onClick, which reads the phase tag set on this
    // view.
    view = finder.findRequiredView(source, R.id.tv_goto_myinvite, "field 'mTvGotoMyInvite' and method 'onClick'");
    target.mTvGotoMyInvite = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // mLl_content is the panel that the fragment's entry and exit animations slide. It is looked
    // up last and has no listener.
    target.mLl_content = (LinearLayout) finder.findRequiredView(source, R.id.ll_content, "field 'mLl_content'");
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order, so the fragment does not
   * keep its views after teardown.
   */
  public static void reset(com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninDialogFragment target) {
    target.mIv_Close = null;
    target.mIv_Close_Line = null;
    target.mDialogTitle = null;
    target.mMoney = null;
    target.mTip = null;
    target.mTv_patientSigninCountYesterday = null;
    target.mTv_patientSigninCountMonth = null;
    target.mLlRewardRule = null;
    target.mTv_rewardRule = null;
    target.mTv_gotoRewardRule = null;
    target.mBtn_invite = null;
    target.mTvGotoMyInvite = null;
    target.mLl_content = null;
  }
}
