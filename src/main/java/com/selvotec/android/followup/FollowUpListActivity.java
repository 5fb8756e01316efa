/*
 * Layout-free host: init creates FollowUpListFragment and keeps the instance in mFragment, so the
 * action-bar button labelled 新建 can call its showDialog.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 随访计划: hosts FollowUpListFragment; the right-hand action opens its new-plan dialog.
 */
public class FollowUpListActivity extends AbsBaseActivity {

    /**
     * Assigned only in init; onActionBarRight relies on init having run before the button can be
     * tapped.
     */
    private FollowUpListFragment mFragment;

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "随访计划";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "新建";
    }

    @Override
    protected void onActionBarRight(View view) {
        mFragment.showDialog();
    }

    @Override
    protected void init() {
        mFragment = new FollowUpListFragment();
        // commitAllowingStateLoss does not throw when state is already saved, and the fragment may
        // not be attached yet when this call returns.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FollowUpListActivity.class);
        activity.startActivity(intent);
    }
}
