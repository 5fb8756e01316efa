/*
 * Binds the accept-order screen's views into DefaultAcceptOrderActivity's fields and connects its
 * three clickable views to the activity's onClick. inject must run once the layout is in place,
 * because each lookup searches source by id. reset drops every reference again.
 */
package com.selvotec.android.onecase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DefaultAcceptOrderActivity$$ViewInjector {
    /**
     * Each view is looked up through finder in source. findRequiredView fails with the quoted
     * description when an id is absent, so every id here must exist in the layout. Each cast
     * throws ClassCastException if the view has another type.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onecase.DefaultAcceptOrderActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_binglis, "field 'rvBinglis'");
        target.rvBinglis = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tv_insurance_tip, "field 'tvInsuranceTip'");
        target.tvInsuranceTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_insurance, "field 'llInsurance' and method 'onClick'");
        target.llInsurance = (LinearLayout) view;
        // DebouncingOnClickListener forwards to doClick and drops clicks that come in quick
        // succession, so a double tap reaches onClick once. Both reply buttons below are wrapped
        // the same way.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_no_reply_problem, "field 'tvNoReplyProblem' and method 'onClick'");
        target.tvNoReplyProblem = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_reply_problem, "field 'tvReplyProblem' and method 'onClick'");
        target.tvReplyProblem = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_btns, "field 'llBtns'");
        target.llBtns = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
        // viewPadding is declared as a plain View, so it needs no cast.
        target.viewPadding = view;
    }

    /**
     * Nulls the same set of fields that inject assigns, so a new binding must be added to both
     * methods.
     */
    public static void reset(com.selvotec.android.onecase.DefaultAcceptOrderActivity target) {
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
