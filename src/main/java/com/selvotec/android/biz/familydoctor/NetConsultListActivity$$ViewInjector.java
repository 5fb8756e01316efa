/*
 * Binds the four title-bar views of NetConsultListActivity to its fields and connects the back
 * view's click to backClick; reset nulls the same four fields.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class NetConsultListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.NetConsultListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'backClick'");
        target.tvBack = (TextView) view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so backClick is
        // not run twice for one double tap.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.backClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
        target.tvSetting = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'riv_settingslTitle'");
        target.riv_settingslTitle = (RelativeLayout) view;
    }

    /**
     * Only the fields are nulled; the click listener set by inject stays attached to the back
     * view.
     */
    public static void reset(com.selvotec.android.biz.familydoctor.NetConsultListActivity target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.tvSetting = null;
        target.riv_settingslTitle = null;
    }
}
