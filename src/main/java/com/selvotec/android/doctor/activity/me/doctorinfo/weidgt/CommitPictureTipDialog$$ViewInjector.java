/*
 * Binds the views of CommitPictureTipDialog to its fields and wires two clickable views to its
 * onViewClicked handler. inject looks up each id in source through the finder, casts the view to
 * the field's type and assigns it. reset clears the same seven fields afterwards.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.weidgt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CommitPictureTipDialog$$ViewInjector {
    /**
     * findRequiredView fails with the quoted description when an id is absent from source, so
     * every id here must exist in the inflated layout.
     */
    public static void inject(ButterKnife.Finder finder, final CommitPictureTipDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.banner_pager, "field 'bannerPager'");
        target.bannerPager = (ViewPager)view;
        view = finder.findRequiredView(source, R.id.indicatorGroup, "field 'indicatorGroup'");
        target.indicatorGroup = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
        target.rlBanner = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (TextView)view;
        // The debouncing listener ignores a click that comes right after one already handled, so a
        // fast double tap calls onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // Shares the handler with the submit button; onViewClicked tells them apart by view id.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = (ImageView)view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Must clear the same fields that inject sets; a field set there but left out here would keep
     * its view after reset.
     */
    public static void reset(CommitPictureTipDialog target) {
        target.tvTitle = null;
        target.bannerPager = null;
        target.indicatorGroup = null;
        target.rlBanner = null;
        target.tvTip = null;
        target.tvSubmit = null;
        target.ivClose = null;
    }
}
