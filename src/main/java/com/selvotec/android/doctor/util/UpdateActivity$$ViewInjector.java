/*
 * Binds UpdateActivity's views from its layout and sends their clicks to the activity's handlers.
 * inject looks up each view by id, stores it in the matching package-visible field and wraps the
 * clickable ones in DebouncingOnClickListener. reset clears the field references again. Both
 * tv_update and tv_update_fail go to onUpateClick. tv_install and tv_update_fail only get click
 * handlers and are never stored in fields.
 */
package com.selvotec.android.doctor.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class UpdateActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UpdateActivity target, Object source) {
        View view;
        // findRequiredView throws when an id is missing from the source, and the quoted text names
        // the field or method in the message. A layout change that drops any of these ids
        // therefore fails here, at inject time.
        view = finder.findRequiredView(source, R.id.tv_status_str, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onUpateClick'");
        target.tvUpdate = (TextView) view;
        // The debouncing wrapper drops further clicks that arrive before it re-enables, so quick
        // repeat taps do not start two downloads. onUpateClick also runs its own double-click
        // check.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onUpateClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_later, "field 'tvLater' and method 'onLaterClick'");
        target.tvLater = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onLaterClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_status_update, "field 'llStatusUpdate'");
        target.llStatusUpdate = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_status_init, "field 'llStatusInit'");
        target.llStatusInit = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_update_progress, "field 'tvUpdateProgress'");
        target.tvUpdateProgress = (TextView) view;
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.ll_update_fail, "field 'llFail'");
        target.llFail = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_finish, "field 'llFinish'");
        target.llFinish = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_install, "method 'onInstallClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onInstallClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_update_fail, "method 'onUpateClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onUpateClick(p0);
                    }
                }
        );
    }

    /**
     * Only the stored view fields are nulled; the click listeners set in inject stay on the views.
     */
    public static void reset(UpdateActivity target) {
        target.tvStatus = null;
        target.tvTip = null;
        target.tvUpdate = null;
        target.tvLater = null;
        target.llStatusUpdate = null;
        target.llStatusInit = null;
        target.tvUpdateProgress = null;
        target.progressbar = null;
        target.llFail = null;
        target.llFinish = null;
    }
}
