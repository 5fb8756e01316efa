/*
 * Opens a screen showing the questionnaire layout under an action bar and passes the caller's id
 * as the activityId extra. The title starts blank and is set later through setABarTitle.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class PhaQuestionnaireActivity extends AbsPreBaseActivity
{
    public static void startActivity(Activity activty, String activityId)
    {
        Intent intent = new Intent(activty, PhaQuestionnaireActivity.class);
        intent.putExtra("activityId", activityId);
        activty.startActivity(intent);
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.activity_pha_questionnaire;
    }

    @Override
    protected void init()
    {
    }

    @Override
    protected boolean isOpenActionBar()
    {
        return true;
    }

    @Override
    protected String getActionBarTitle()
    {
        // Blank at first; setABarTitle is the only call in this class that gives the bar a visible
        // title.
        return "";
    }

    public void setABarTitle(String title)
    {
        setActionBarTitle(title);
    }
}
