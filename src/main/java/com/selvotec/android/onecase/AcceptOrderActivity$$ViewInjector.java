/*
 * Binds the views of AcceptOrderActivity by resource id into its fields and wires its click
 * handlers. Calling inject looks up each required view in the source, casts it to the field's type
 * and stores it on the target. Three of those views also get a listener that forwards to the
 * target's onClick. Calling reset nulls every field that inject set.
 */
package com.selvotec.android.onecase;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AcceptOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onecase.AcceptOrderActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the description string names
    // the field and method, so a missing view can be traced back to its binding.
    view = finder.findRequiredView(source, R.id.rv_binglis, "field 'rvBinglis'");
    target.rvBinglis = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_insurance_tip, "field 'tvInsuranceTip'");
    target.tvInsuranceTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_insurance, "field 'llInsurance' and method 'onClick'");
    target.llInsurance = (android.widget.LinearLayout) view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on this view cannot start
    // two accept or refuse requests from onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_reply_problem, "field 'tvNoReplyProblem' and method 'onClick'");
    target.tvNoReplyProblem = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reply_problem, "field 'tvReplyProblem' and method 'onClick'");
    target.tvReplyProblem = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cast is applied straight to the lookup result because llBtns has no listener, so the
    // shared view variable is not needed.
    target.llBtns = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_btns, "field 'llBtns'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    target.viewPadding = view;
  }

  /**
   * Nulls the same nine fields that inject assigns; a field added to inject must also be cleared
   * here.
   */
  public static void reset(com.selvotec.android.onecase.AcceptOrderActivity target) {
    target.rvBinglis = null;
    target.tvInsuranceTip = null;
    target.llInsurance = null;
    target.tvNoReplyProblem = null;
    target.tvReplyProblem = null;
    target.llBtns = null;
    target.llRoot = null;
    target.llBottom = null;
    target.viewPadding = null;
  }
}
