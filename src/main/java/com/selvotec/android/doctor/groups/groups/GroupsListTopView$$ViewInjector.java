/*
 * Wires a GroupsListTopView to its inflated layout. inject looks up two views and stores them in
 * the target's fields. It then attaches a click listener to each of four clickable areas, and
 * every listener forwards to the target's single onClick, which tells them apart by view id.
 * ButterKnife.inject runs it after the layout is inflated, and reset nulls the two fields again.
 */
package com.selvotec.android.doctor.groups.groups;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.doctor.R;

public class GroupsListTopView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GroupsListTopView target, Object source) {
        // findRequiredView fails with the quoted field or method description when the id is absent
        // from source, so every id here must exist in the inflated layout.
        View view = finder.findRequiredView(source, R.id.iv_share_me_point, "field 'mMyPatientShare'");
        target.mMyPatientShare = (ImageView) view;
        View view2 = finder.findRequiredView(source, R.id.banner_view, "field 'mBannerView'");
        target.mBannerView = (BannerView) view2;
        View view3 = finder.findRequiredView(source, R.id.rl_share_me, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = finder.findRequiredView(source, R.id.rl_attention, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = finder.findRequiredView(source, R.id.ll_header_search, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = finder.findRequiredView(source, R.id.rl_transfer_list, "method 'onClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public static void reset(GroupsListTopView target) {
        target.mMyPatientShare = null;
        target.mBannerView = null;
    }
}
