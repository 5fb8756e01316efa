/*
 * Opens the doctor group home for lower-level doctors by placing DoctorPactBelowFragment straight
 * into the window's content view, under an action bar with a fixed title.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 医师团首页（基层医生）：发起医师团、邀请专家、收到的邀请（DoctorPactBelowFragment）
 */
public class DoctorPactBelowActivity extends AbsPreBaseActivity {
    private static final String FRAGMENT_TAG = "DoctorPactBelowFragment";

    public static void startPactBelowActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DoctorPactBelowActivity.class));
    }

    @Override
    protected int getLayoutID() {
        // Goes with placing the fragment in android.R.id.content, not in a container of its own.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "医师团";
    }

    @Override
    protected void init() {
        // After recreation the restored fragment is found by its tag, so a second copy is never
        // stacked on top of it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DoctorPactBelowFragment(), FRAGMENT_TAG).commit();
        }
    }
}
