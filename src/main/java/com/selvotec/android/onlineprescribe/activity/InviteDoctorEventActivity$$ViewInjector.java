/*
 * Binds and clears the back ImageView of InviteDoctorEventActivity: inject looks up R.id.iv_left
 * as a required view and stores it in mIvLeft, and reset sets it to null.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InviteDoctorEventActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.InviteDoctorEventActivity target, Object source)
    {
        android.view.View view;
        // findRequiredView fails, naming the quoted field, when the layout lacks this id.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
        target.mIvLeft = (android.widget.ImageView) view;
    }

    public static void reset(com.selvotec.android.onlineprescribe.activity.InviteDoctorEventActivity target)
    {
        target.mIvLeft = null;
    }
}
