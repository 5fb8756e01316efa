/*
 * Binds GroupsListActivity's views for ButterKnife. inject looks up each required view by id in
 * source and stores it in the matching field. It also wires three of the views to the activity's
 * onClick through debouncing listeners. reset clears the stored fields again.
 */
package com.selvotec.android.doctor.groups;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class GroupsListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GroupsListActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so every view
        // here must exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_groups_tips, "field 'mTvTips'");
        target.mTvTips = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_group_bottom_share_send, "field 'mLlBottom'");
        target.mLlBottom = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_groups_tips, "field 'mLlTips'");
        target.mLlTips = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rl_groups_share_article, "field 'mRlShare' and method 'onClick'");
        target.mRlShare = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_groups_send_message, "field 'mRlSendMsg' and method 'onClick'");
        target.mRlSendMsg = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The create-group view only gets a click listener and has no field, which is why reset
        // clears five fields rather than six.
        view = finder.findRequiredView(source, R.id.tv_groups_create_new_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    public static void reset(GroupsListActivity target) {
        // Nulls the view fields so the activity no longer holds them; the listeners set on the
        // views are left in place.
        target.mTvTips = null;
        target.mLlBottom = null;
        target.mLlTips = null;
        target.mRlShare = null;
        target.mRlSendMsg = null;
    }
}
