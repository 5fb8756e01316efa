/*
 * Binds the web view and the reload layout into PatientVoteWarningWebViewActivity and routes
 * clicks on the reload layout to its onReloadClick. The click goes through ButterKnife's
 * DebouncingOnClickListener, which ignores a second click that arrives before the first one is
 * handled. reset clears both fields but leaves the listener attached to the view.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientVoteWarningWebViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteWarningWebViewActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wb_showweb, "field 'wb_showweb'");
        target.wb_showweb = (WebView)view;
        view = finder.findRequiredView(source, R.id.layout_reload_dynamic, "field 'layout_reload_dynamic' and method 'onReloadClick'");
        target.layout_reload_dynamic = (RelativeLayout)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReloadClick(p0);
            }
        });
    }

    public static void reset(com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteWarningWebViewActivity target) {
        target.wb_showweb = null;
        target.layout_reload_dynamic = null;
    }
}
