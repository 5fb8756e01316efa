/*
 * Hosts the follow-up plan template library, with its action bar on, a fixed title and content
 * from follow_up_activity_moudle_list; any calling activity opens it through startActivity.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class FollowUpMouldListActivity extends AbsBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.follow_up_activity_moudle_list;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "随访计划模板库";
    }

    /**
     * Does nothing here, so all content comes from the layout.
     */
    @Override
    protected void init() {

    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FollowUpMouldListActivity.class);
        activity.startActivity(intent);
    }
}
