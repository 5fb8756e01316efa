/*
 * Binds the top tip, three tip lines and apply view of TipFiveForFamilyDoctorActivity into its
 * fields, routing taps on the apply view to its onClick through a DebouncingOnClickListener.
 * ButterKnife.inject in onViewCreated triggers inject, and reset nulls all five fields.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class TipFiveForFamilyDoctorActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TipFiveForFamilyDoctorActivity target, Object source) {
        View view;
        // Each lookup fails with the quoted field name when the layout lacks the id.
        view = finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'");
        target.tvTopTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tip_one, "field 'tvTipOne'");
        target.tvTipOne = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tip_two, "field 'tvTipTwo'");
        target.tvTipTwo = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tip_three, "field 'tvTipThree'");
        target.tvTipThree = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
        target.tvApply = (TextView) view;
        // DebouncingOnClickListener suppresses further clicks briefly after one is handled,
        // limiting duplicate goNext requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    public static void reset(TipFiveForFamilyDoctorActivity target) {
        target.tvTopTip = null;
        target.tvTipOne = null;
        target.tvTipTwo = null;
        target.tvTipThree = null;
        target.tvApply = null;
    }
}
