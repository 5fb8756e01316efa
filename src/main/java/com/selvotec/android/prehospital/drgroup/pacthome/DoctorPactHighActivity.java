/*
 * Opens the doctor group home for higher-level doctors by placing DoctorPactFragment straight into
 * the window's content view, under an action bar with a fixed title.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 医师团首页（上级医生）：覆盖地区地图和邀请入口（DoctorPactFragment 内的 DoctorPactHighFragment）
 */
public class DoctorPactHighActivity extends AbsPreBaseActivity {
    private static final String FRAGMENT_TAG = "DoctorPactFragment";

    public static void startPactHighActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DoctorPactHighActivity.class));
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
                    .replace(android.R.id.content, new DoctorPactFragment(), FRAGMENT_TAG).commit();
        }
    }
}
