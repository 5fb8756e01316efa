/*
 * Binds the title, back and settings views of TelephoneHotlineListActivtiy into its fields, and
 * wires the back view to its onClick through a DebouncingOnClickListener; reset clears all three
 * fields when ButterKnife.reset runs in onDestroy.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class TelephoneHotlineListActivtiy$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TelephoneHotlineListActivtiy target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        // The back view is both stored in a field and given the click listener, so one lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
        target.mTvBack = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_settings, "field 'mIvSetting'");
        target.mIvSetting = (ImageView) view;
    }

    public static void reset(TelephoneHotlineListActivtiy target) {
        target.mTvTitle = null;
        target.mTvBack = null;
        target.mIvSetting = null;
    }
}
