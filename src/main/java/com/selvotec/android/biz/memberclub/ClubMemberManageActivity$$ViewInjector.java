/*
 * Binds the member screen's tab bar, pager, back button, history button and title to views found
 * in the source by id, and clears them on reset. The back and history views also get a click
 * listener that forwards to the activity's single onClick, which switches on the view id. The
 * title view is only bound and gets no listener.
 */
package com.selvotec.android.biz.memberclub;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ClubMemberManageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ClubMemberManageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) view;
        view = finder.findRequiredView(source, R.id.viewPager_list, "field 'viewPager_list'");
        target.viewPager_list = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
        target.tv_back = (TextView) view;
        // Wraps the activity's onClick in a debouncing listener, so back-to-back clicks are
        // dropped before they reach the activity.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'onClick'");
        target.tv_history = (TextView) view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        // The title needs no listener, so it is cast straight from the lookup.
        target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    public static void reset(ClubMemberManageActivity target) {
        target.tabLayout = null;
        target.viewPager_list = null;
        target.tv_back = null;
        target.tv_history = null;
        target.tv_title = null;
    }
}
