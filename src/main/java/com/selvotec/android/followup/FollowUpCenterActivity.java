/*
 * Hosts the follow-up center screen, with the action bar shown, a title from a string resource and
 * content from the follow_up_a_center layout; any calling activity opens it through startActivity.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

/**
 * 随访中心
 */
public class FollowUpCenterActivity extends AbsBaseActivity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FollowUpCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.follow_up_a_center;
    }

    @Override
    protected void init() {
        // Drops the window's own background so that only the layout's background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.follow_up_center);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }
}
