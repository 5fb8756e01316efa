/*
 * Screen listing the user's cooperating experts: it gives the base activity its layout, turns on
 * the action bar and sets its title, and other screens open it through the static starter.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public  class TheGuidanceOfExpertsActivity extends AbsPreBaseActivity
{
    @Override
    protected int getLayoutID()
    {
        return R.layout.pre_theguidanceofexperts_activity;
    }

    @Override
    protected void init()
    {

    }

    /**
     * Builds a plain explicit intent with no extras, so the caller passes no data to this screen.
     */
    public static void startTheGuidanceOfExpertsActivity(Activity activity)
    {
        Intent intent = new Intent(activity, TheGuidanceOfExpertsActivity.class) ;
        activity.startActivity(intent);
    }

    @Override
    protected boolean isOpenActionBar()
    {
        return true;
    }

    @Override
    protected String getActionBarTitle()
    {
        return "我的合作专家";
    }
}
