/*
 * Connects VoiceToWordActivity to its layout: the title and right-hand text views are assigned,
 * and clicks on the right text and the left icon both go to the activity's onClick through
 * debouncing listeners. tv_right is both a field and a click target. A missing id fails in
 * findRequiredView, and reset clears the two fields while leaving the listeners in place.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class VoiceToWordActivity$$ViewInjector {
    /**
     * When bound through ButterKnife.inject(this), the source is the activity itself.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.flow.VoiceToWordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
    }

    public static void reset(com.selvotec.android.basic.flow.VoiceToWordActivity target) {
        target.tv_title = null;
        target.tv_right = null;
    }
}
