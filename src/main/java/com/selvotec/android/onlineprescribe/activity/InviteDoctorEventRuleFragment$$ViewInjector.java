/*
 * Binds the eight views of InviteDoctorEventRuleFragment: seven TextViews for the head, three rule
 * lines, end, foot and statement, plus the invite Button. inject looks each id up as a required
 * view and assigns it to the matching field. reset nulls all eight, so the fragment holds no views
 * after onDestroyView.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InviteDoctorEventRuleFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.InviteDoctorEventRuleFragment target, Object source)
    {
        android.view.View view;
        // Any id missing from the layout makes findRequiredView fail, with the quoted field name
        // in the message.
        view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead'");
        target.mTvHead = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content_0, "field 'mTvContent0'");
        target.mTvContent0 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content_1, "field 'mTvContent1'");
        target.mTvContent1 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content_2, "field 'mTvContent2'");
        target.mTvContent2 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'");
        target.mTvEnd = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite'");
        // btn_invite is the only Button; every other view bound here is a TextView.
        target.mBtnInvite = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.tv_foot, "field 'mTvFoot'");
        target.mTvFoot = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_statement, "field 'mTvStatement'");
        target.mTvStatement = (android.widget.TextView) view;
    }

    public static void reset(com.selvotec.android.onlineprescribe.activity.InviteDoctorEventRuleFragment target)
    {
        // Runs when the fragment's onDestroyView calls ButterKnife.reset(this).
        target.mTvHead = null;
        target.mTvContent0 = null;
        target.mTvContent1 = null;
        target.mTvContent2 = null;
        target.mTvEnd = null;
        target.mBtnInvite = null;
        target.mTvFoot = null;
        target.mTvStatement = null;
    }
}
