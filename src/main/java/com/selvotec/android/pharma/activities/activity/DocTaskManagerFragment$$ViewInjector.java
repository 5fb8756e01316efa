/*
 * Connects DocTaskManagerFragment's fields to views under source by id. For each id, inject finds
 * the required view through the finder and casts it into the field. Only the follow-up-plan row
 * gets a click binding, a DebouncingOnClickListener that calls onPublishSuifangPlan. reset nulls
 * all six fields, and the fragment calls it from onDestroyView.
 */
package com.selvotec.android.pharma.activities.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class DocTaskManagerFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DocTaskManagerFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_review_check, "field 'tvReviewCheck'");
        target.tvReviewCheck = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_care_remind, "field 'tvCareRemind'");
        target.tvCareRemind = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title_1, "field 'tvTitle1'");
        target.tvTitle1 = (TextView) view;
        // The only view given a click here; the review and reminder rows get their listeners in
        // the fragment's init.
        view = finder.findRequiredView(source, R.id.ll_publish_suifang_plan, "field 'llPublishSuifangPlan' and method 'onPublishSuifangPlan'");
        target.llPublishSuifangPlan = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onPublishSuifangPlan(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title_2, "field 'tvTitle2'");
        target.tvTitle2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title_3, "field 'tvTitle3'");
        target.tvTitle3 = (TextView) view;
    }

    /**
     * Called through ButterKnife.reset in onDestroyView, so the fragment does not keep views after
     * they are torn down.
     */
    public static void reset(DocTaskManagerFragment target) {
        target.tvReviewCheck = null;
        target.tvCareRemind = null;
        target.tvTitle1 = null;
        target.llPublishSuifangPlan = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
    }
}
