/*
 * Activity without a layout of its own: init places DocFollowUpInfoFragment into
 * android.R.id.content, and startActivity builds the intent that carries the plan id.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * One follow-up plan's patients: hosts DocFollowUpInfoFragment, which reads the "planId" extra.
 */
public class DocFollowUpInfoActivity extends AbsBaseActivity {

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
    protected void init() {
        // replace, not add, so a repeated init still leaves one fragment in android.R.id.content;
        // commitAllowingStateLoss does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new DocFollowUpInfoFragment()).commitAllowingStateLoss();
    }

    public static void startActivity(Activity activity, String planId) {
        Intent intent = new Intent(activity, DocFollowUpInfoActivity.class);
        intent.putExtra("planId", planId);
        activity.startActivity(intent);
    }
}
