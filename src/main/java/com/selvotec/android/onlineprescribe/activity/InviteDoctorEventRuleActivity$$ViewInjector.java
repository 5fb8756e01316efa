/*
 * Binds R.id.iv_left of InviteDoctorEventRuleActivity into mIvLeft as a required view in inject,
 * and clears that field in reset.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InviteDoctorEventRuleActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.InviteDoctorEventRuleActivity target, Object source)
    {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
        target.mIvLeft = (android.widget.ImageView) view;
    }

    public static void reset(com.selvotec.android.onlineprescribe.activity.InviteDoctorEventRuleActivity target)
    {
        target.mIvLeft = null;
    }
}
