/*
 * Layout-free activity that only places NoticeRemindListFragment into android.R.id.content under
 * an action bar; stratActivity is its launcher and passes no extras.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 通知提醒: hosts NoticeRemindListFragment, the issued reminders.
 */
public class NoticeRemindListActivity extends AbsBaseActivity {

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
        return "通知提醒";
    }

    @Override
    protected void init() {
        // Creates a new fragment instance on each call; commitAllowingStateLoss does not throw
        // after state is saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NoticeRemindListFragment()).commitAllowingStateLoss();
    }

    public static void stratActivity(Activity activity) {
        Intent intent = new Intent(activity, NoticeRemindListActivity.class);
        activity.startActivity(intent);
    }
}
