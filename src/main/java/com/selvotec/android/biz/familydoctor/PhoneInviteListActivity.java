/*
 * Shows PhoneInviteListFragment under an action bar. Both ways out, the action-bar left button and
 * the back key, go to the fragment's clearNewWhenExit instead of finishing here. The fragment is
 * kept in mFragment so both exits can reach it.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 邀请开通电话咨询服务的患者列表. Leaving the screen goes through
 * PhoneInviteListFragment.clearNewWhenExit, which finishes the activity.
 */
public class PhoneInviteListActivity extends AbsBaseActivity {

    /**
     * Set in init. onKeyDown checks it for null and falls back to default back handling if init
     * has not run.
     */
    private PhoneInviteListFragment mFragment;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneInviteListActivity.class));
    }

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
        return "邀请患者";
    }

    @Override
    protected void init() {
        mFragment = new PhoneInviteListFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActionBarLeft(View view) {
        // super is not called, so the default left-button behaviour is replaced entirely.
        mFragment.clearNewWhenExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the back key, which stops the default finish. Any other key, or
        // a back press before init, goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null) {
            mFragment.clearNewWhenExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
