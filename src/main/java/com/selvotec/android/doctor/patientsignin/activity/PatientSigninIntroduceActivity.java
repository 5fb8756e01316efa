/*
 * Shows a screen with an action bar titled with a fixed Chinese string and the layout
 * ptt_activity_patient_signin_introduce. Other screens open it through the static startActivity,
 * which puts a url string into the intent under the key URL. init has an empty body.
 */
package com.selvotec.android.doctor.patientsignin.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class PatientSigninIntroduceActivity extends AbsBaseActivity{

    /**
     * Extra key under which startActivity stores the url; whoever reads the extra must use this
     * same key.
     */
    public static final String URL = "url";

    /**
     * Launches from the given activity, so from must be a live activity; url may be null and is
     * stored as given.
     */
    public static void startActivity(Activity from, String url){
        Intent intent = new Intent(from, PatientSigninIntroduceActivity.class);
        intent.putExtra(URL, url);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_patient_signin_introduce;
    }

    @Override
    protected String getActionBarTitle() {
        return "患者报到攻略";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void init() {
    }
}
