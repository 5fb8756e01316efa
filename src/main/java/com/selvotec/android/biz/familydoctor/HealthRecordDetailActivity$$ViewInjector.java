/*
 * Binds HealthRecordDetailActivity's title-bar views to its fields and wires up the back button.
 * inject finds each required view by id and casts it to the field's widget type. reset sets all
 * four fields to null.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class HealthRecordDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HealthRecordDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'backClick'");
        target.tvBack = (android.widget.TextView) view;
        // Taps on the back view reach backClick through a debouncing listener, which ignores taps
        // that arrive in quick succession.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.backClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'");
        target.ivSettings = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (android.widget.RelativeLayout) view;
    }

    public static void reset(HealthRecordDetailActivity target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.ivSettings = null;
        target.rlTitle = null;
    }
}
