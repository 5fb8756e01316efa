/*
 * Copies the fragment's four views out of its layout into its fields and sends both button clicks
 * to its onClick. inject has to run after the layout exists, and reset after the view is
 * destroyed, so the fragment holds no views between the two.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

/**
 * Binds views and click handlers for FamilyDoctorInviteListFragment. findRequiredView fails if an id is
 * missing from the layout.
 */
public class FamilyDoctorInviteListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FamilyDoctorInviteListFragment target, Object source) {
        View view;
        // The third argument names the target in the failure message.
        view = finder.findRequiredView(source, R.id.tv_total_count, "field 'mTvTotalCount'");
        // The cast is not checked against the layout, so a view of the wrong type fails here with
        // a ClassCastException.
        target.mTvTotalCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
        target.mTvMessage = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
        target.mTvTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_no_apply, "method 'onClick'");
        // The debouncing listener drops taps that come too close together, in addition to the
        // fragment's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Both buttons share one onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
        // Each button gets its own listener instance, and both call the same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the view fields. Click listeners stay on the views, which are released with the
     * layout.
     */
    public static void reset(FamilyDoctorInviteListFragment target) {
        target.mTvTotalCount = null;
        target.mTvMessage = null;
        target.mListView = null;
        target.mTvTip = null;
    }
}
