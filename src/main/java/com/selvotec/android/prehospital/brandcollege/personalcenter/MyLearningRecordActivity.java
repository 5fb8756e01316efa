/*
 * Hosts MyLearningRecordFragment under a fixed tag in the window's content area.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 学习历史：已学 / 未学课程两页（MyLearningRecordFragment）
 */
public class MyLearningRecordActivity extends AbsPreBaseActivity {
    private static final String FRAGMENT_TAG = "MyLearningRecordFragment";

    /**
     * Takes no extras; the fragment needs none from the intent.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyLearningRecordActivity.class));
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
        return "学习历史";
    }

    @Override
    protected void init() {
        // Checks the tag so a restored fragment is reused after recreation rather than stacked
        // with a new copy. No reference is kept, because this activity never calls the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MyLearningRecordFragment(), FRAGMENT_TAG).commit();
        }
    }
}
