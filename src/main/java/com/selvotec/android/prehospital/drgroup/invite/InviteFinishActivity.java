/*
 * Host screen shown after an invitation is sent. It supplies the layout and action bar, and both
 * the action-bar left button and the back key then start HomeActivity.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class InviteFinishActivity extends AbsPreBaseActivity {


    InviteDao mInviteDao;

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_invite_finish;
    }

    @Override
    protected void init() {
        mInviteDao = InviteDao.getInstance();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }


    @Override
    protected void onActionBarLeft(View view) {
        // After the base handling runs, HomeActivity is started as well.
        super.onActionBarLeft(view);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        return "组建合作网络";
    }

    /**
     * Static entry point, so callers need not build the intent themselves.
     */
    public static void startActitity(Activity activity) {
        Intent intent = new Intent(activity, InviteFinishActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, HomeActivity is started, so back leads home.
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
}
