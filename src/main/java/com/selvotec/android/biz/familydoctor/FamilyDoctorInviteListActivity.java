/*
 * Hosts the invite list fragment and sends both ways of leaving, the action bar back arrow and the
 * back key, to the fragment, which decides when the activity finishes.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 邀请开通家庭医生(医生会员)服务的患者列表. Leaving the screen goes through
 * FamilyDoctorInviteListFragment.clearNewWhenExit, which finishes the activity.
 */
public class FamilyDoctorInviteListActivity extends AbsBaseActivity {

    private static final String EXTRA_FD_WEB_VIEW = "fdWebView";

    private FamilyDoctorInviteListFragment mFragment;

    /**
     * @param fdWebView 开通医生会员服务页面的地址, opened by the apply button
     */
    public static void startActivity(Activity activity, String fdWebView) {
        Intent intent = new Intent(activity, FamilyDoctorInviteListActivity.class);
        intent.putExtra(EXTRA_FD_WEB_VIEW, fdWebView);
        activity.startActivity(intent);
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
        // A missing intent gives an empty address; a missing extra gives null.
        String fdWebView = getIntent() == null ? "" : getIntent().getStringExtra(EXTRA_FD_WEB_VIEW);
        mFragment = FamilyDoctorInviteListFragment.newInstance(fdWebView);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActionBarLeft(View view) {
        // Does not call super, which leaves closing the screen to the fragment.
        mFragment.clearNewWhenExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null) {
            mFragment.clearNewWhenExit();
            // Back is consumed here, so the default finish cannot run before the fragment's server
            // call has answered.
            return true;
        }
        // Other keys, and back before init has run, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
