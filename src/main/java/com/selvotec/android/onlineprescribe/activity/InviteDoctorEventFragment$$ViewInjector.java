/*
 * Binds the three views of InviteDoctorEventFragment by id: tv_reward, btn_share and tv_rule go to
 * mTvReward, mBtnShare and mTvRule, each looked up as a required view. reset sets all three back
 * to null when the fragment calls ButterKnife.reset in onDestroyView.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InviteDoctorEventFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.InviteDoctorEventFragment target, Object source)
    {
        android.view.View view;
        // The source here is the fragment's root view, passed in by ButterKnife.inject(this,
        // view).
        view = finder.findRequiredView(source, R.id.tv_reward, "field 'mTvReward'");
        target.mTvReward = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'");
        target.mBtnShare = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.tv_rule, "field 'mTvRule'");
        target.mTvRule = (android.widget.TextView) view;
    }

    public static void reset(com.selvotec.android.onlineprescribe.activity.InviteDoctorEventFragment target)
    {
        target.mTvReward = null;
        target.mBtnShare = null;
        target.mTvRule = null;
    }
}
