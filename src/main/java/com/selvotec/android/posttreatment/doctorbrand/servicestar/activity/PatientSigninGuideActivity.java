/*
 * Action-bar screen for the patient sign-in guide, titled from a string resource; the launcher
 * passes a URL in the intent under the URL key. init does nothing, and this class itself never
 * reads the URL extra.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class PatientSigninGuideActivity extends AbsBaseActivity {

    /**
     * Intent extra key for the URL string that the launcher stores.
     */
    public static final String URL = "url";

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, PatientSigninGuideActivity.class);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_patient_signin_guide;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.brand_signin_guide_title);
    }
}
