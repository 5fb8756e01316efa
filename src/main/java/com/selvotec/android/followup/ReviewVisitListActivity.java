/*
 * Layout-free activity that only places ReviewVisitListFragment into android.R.id.content under an
 * action bar; stratActivity is its launcher and passes no extras.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 复查复诊: hosts ReviewVisitListFragment, the issued review and visit tasks.
 */
public class ReviewVisitListActivity extends AbsBaseActivity {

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
        return "复查复诊";
    }

    @Override
    protected void init() {
        // replace keeps a single fragment in the content view; commitAllowingStateLoss does not
        // throw after state is saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ReviewVisitListFragment()).commitAllowingStateLoss();
    }

    public static void stratActivity(Activity activity) {
        Intent intent = new Intent(activity, ReviewVisitListActivity.class);
        activity.startActivity(intent);
    }
}
