/*
 * Hosts the task-manager screen with an action bar whose left button closes it.
 * startDocTaskManagerActivity puts the activityId extra in the intent, and DocTaskManagerFragment
 * reads it from there.
 */
package com.selvotec.android.pharma.activities.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class DocTaskManagerActivity extends AbsBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.pha_task_manager_activity;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View v) {
        finish();
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.task_manager);
    }

    /**
     * The activityId extra is read back by DocTaskManagerFragment.init to request the task names.
     */
    public static void startDocTaskManagerActivity(final Activity activity, final String activityId) {
        Intent intent = new Intent(activity, DocTaskManagerActivity.class);
        intent.putExtra("activityId", activityId);
        activity.startActivity(intent);
    }
}
