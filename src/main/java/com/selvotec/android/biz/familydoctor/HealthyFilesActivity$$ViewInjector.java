/*
 * Binds HealthyFilesActivity's title, back and settings views to its fields and sends back taps to
 * onClick. reset sets all three fields to null and is reached through ButterKnife.reset in the
 * activity's onDestroy.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class HealthyFilesActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HealthyFilesActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
        target.mTvBack = (android.widget.TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // Passes the tapped view along, so onClick can switch on its id.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_settings, "field 'mIvSetting'");
        target.mIvSetting = (android.widget.ImageView) view;
    }

    public static void reset(HealthyFilesActivity target) {
        target.mTvTitle = null;
        target.mTvBack = null;
        target.mIvSetting = null;
    }
}
