/*
 * Shows ShareAccountFragment full screen under an action bar with a fixed title. startActivity
 * launches it with no extras.
 */
package com.selvotec.android.prehospital.drmyaccount.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 分享我的名片：医生信息、二维码和各分享渠道（ShareAccountFragment）
 */
public class ShareActivity extends AbsPreBaseActivity {
    private static final String FRAGMENT_TAG = "ShareAccountFragment";

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }

    @Override
    protected int getLayoutID() {
        // There is no layout of its own; the fragment fills android.R.id.content.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "分享我的名片";
    }

    @Override
    protected void init() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // After recreation the tagged fragment is already restored, so a new one is added only
        // when none is found.
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ShareAccountFragment(), FRAGMENT_TAG).commit();
        }
    }
}
