/*
 * Binds PrescribePatientActivity's views: tv_title goes into mTvTitle, and tv_back gets a
 * debouncing click listener that calls the activity's onClick. reset clears only mTvTitle and
 * leaves the listener on the view.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PrescribePatientActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PrescribePatientActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
    }
    public static void reset(PrescribePatientActivity target) {
        target.mTvTitle = null;
    }
}
