/*
 * Shows the screen for choosing whom to remind, using the given layout and an action bar with a
 * cancel button on the left. init adds nothing to what the base activity sets up.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * <p>Description: 选择需要提醒的人 <p>
 */
public class Tips2CreateConversationActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_drgroup_patient_tips_2_conversation_activity;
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
        return "选择提醒的人";
    }

    @Override
    protected String getActionBarLeftTitle() {
        return "取消";
    }


    /**
     * Starts the screen with no extras and without requesting a result, so the caller gets nothing
     * back from it.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, Tips2CreateConversationActivity.class);
        activity.startActivity(intent);
    }
}
